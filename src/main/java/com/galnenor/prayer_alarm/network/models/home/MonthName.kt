/*
 * Holds a month's number with English and Arabic names, and picks a display name from the saved
 * app language.
 */
package com.galnenor.prayer_alarm.network.models.home

import app.alarm.AppConfig
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm

data class MonthName(
    val number: Int?,
    val en: String?,
    val ar: String?
) {
    fun getName(): String {
        // Reads the stored language and picks the name for it
        return when (ApplicationPrayerAlarm.sharedLanHelper.getPreferences().getLanguage()) {
            AppConfig.bangla -> {
                // If the lookup by number gives null, the English name is used, then an empty
                // string; any other language, Arabic included, gets English.
                AppUtils.bengaliMonths[number] ?: en ?: ""
            }
            else -> en?:""
        }
    }
}
