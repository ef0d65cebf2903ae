/*
 * A selectable ringtone row: its name is title, and srcStr holds the sound's uri as text.
 */
package com.galnenor.prayer_alarm.fragments.settings.model

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class ModelRingtone(
    val id: String,
    var title: String,
    val srcStr: String
) : BaseAdapterModel() {
    override var isChecked: Boolean = false
    /**
     * The playing flag is not a constructor property, so data-class equality and copy ignore it.
     */
    var isPlaying: Boolean = false
    /**
     * The string is parsed again on every read, so a malformed srcStr yields a Uri that is not
     * cached.
     */
    val srcUri: Uri
        get() = Uri.parse(srcStr)

    override fun checkStrContain(value: String): Boolean {
        return title.lowercase().trim().contains(value.lowercase().trim())
    }

    override var name: String
        get() = title
        set(value) {
            this.title = value
        }
}
