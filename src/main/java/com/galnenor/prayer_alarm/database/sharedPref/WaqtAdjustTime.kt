/*
 * Each prayer constant carries an Int minuets value; MAGHRIB's is zero.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import androidx.annotation.Keep

@Keep
enum class WaqtAdjustTime(val minuets: Int) {
    FAJR(40),
    DHUHR(80),
    ASR(40),
    MAGHRIB(0),
    ISHA(60),
}
