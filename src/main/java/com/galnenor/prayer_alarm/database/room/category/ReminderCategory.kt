package com.galnenor.prayer_alarm.database.room.category

import androidx.annotation.Keep

import com.galnenor.prayer_alarm.ApplicationPrayerAlarm

import app.alarm.AppUtils
import app.alarm.AppConfig as Language

import java.util.Date

@Keep
data class ReminderCategory(
    var id: Int? = null,
    var name: String,
    var isDefault: Boolean,
    var createdAt: Date = Date()
) {
    /**
     * Matches the stored name exactly and case-sensitively, unlike nameLocal, which lowercases
     * before comparing.
     */
    val isCompleted: Boolean
        get() = name == "Completed"

    val nameLocal: String
        get() {
            var local = name
            val digits: Map<*, *> = AppUtils.bengaliDigits
            // Reads the stored language on every read, though the result is unused; skipped when
            // sharedLanHelper is null.
            ApplicationPrayerAlarm.sharedLanHelper?.preferences()?.getLanguage()
            // The language is fixed to English here, so the Bangla names below are not used
            val language = Language.english
            // Since language is English, this branch never runs and the stored name is always
            // returned.
            if (language == Language.bangla) {
                when (name.lowercase()) {
                    "completed" -> local = "সম্পন্ন"
                    "scheduled" -> local = "তালিকাভুক্ত"
                    "priorities" -> local = "অগ্রাধিকারগুলি"
                }
            }

            return local
        }
}
