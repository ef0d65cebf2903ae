/*
 * Base for selectable list rows, with a name, a checked flag and a text-match test.
 */
package com.galnenor.prayer_alarm.fragments.settings.model

import androidx.annotation.Keep

@Keep
abstract class BaseAdapterModel {
    abstract fun checkStrContain(value: String): Boolean
    abstract var name: String
    abstract var isChecked: Boolean
}
