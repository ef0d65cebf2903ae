/*
 * A selectable language row whose shown name reads and writes language_name.
 */
package com.galnenor.prayer_alarm.fragments.settings.model

import androidx.annotation.Keep

@Keep
data class ModelLanguage(
    val id: Int,
    var language_name: String,
    val lan_key: String
) : BaseAdapterModel() {
    override var isChecked: Boolean = false

    override fun checkStrContain(value: String): Boolean {
        // Case and outer spaces are ignored on both sides, so a blank query matches every
        // language.
        return language_name.lowercase().trim().contains(value.lowercase().trim())
    }

    override var name: String
        get() = language_name
        set(value) {
            this.language_name = value
        }
}
