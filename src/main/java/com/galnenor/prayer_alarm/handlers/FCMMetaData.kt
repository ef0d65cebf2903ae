/*
 * Holds the optional list of image entries decoded from a push notification's metadata JSON.
 */
package com.galnenor.prayer_alarm.handlers

import androidx.annotation.Keep

@Keep
data class FCMMetaData(val images: List<ImageDetails>? = null)
