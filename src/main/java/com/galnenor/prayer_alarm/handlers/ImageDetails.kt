/*
 * Describes one image entry in push metadata: its URL, description and redirect link, each of
 * which may be null.
 */
package com.galnenor.prayer_alarm.handlers

import androidx.annotation.Keep

@Keep
data class ImageDetails(
    val image_url: String?,
    val image_description: String?,
    val redirect_url: String?
){
    /**
     * Gives the same text as a data class's generated form, listing all three fields.
     */
    override fun toString(): String {
        return "ImageDetails(image_url=$image_url, image_description=$image_description, redirect_url=$redirect_url)"
    }
}
