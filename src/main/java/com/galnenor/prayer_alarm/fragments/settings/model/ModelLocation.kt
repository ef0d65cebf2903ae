/*
 * A selectable country row matched against search text by country_name.
 */
package com.galnenor.prayer_alarm.fragments.settings.model

import androidx.annotation.Keep

@Keep
data class ModelLocation(
    val id: Int,
    val country_name: String,
    val country_code: String,
) : BaseAdapterModel() {
    override var isChecked: Boolean = false

    override fun checkStrContain(value: String): Boolean {
        return country_name.lowercase().contains(value.lowercase())
    }

    /**
     * The value is copied once at construction, so setting name later never changes country_name
     * or what the search matches.
     */
    override var name: String = country_name
}
