/*
 * Three reminder priority levels, whose names @Keep protects from shrinker renaming.
 */
package com.galnenor.prayer_alarm.fragments.reminder.model

import androidx.annotation.Keep

@Keep
enum class ReminderPriorityFlag {
    HIGH, MEDIUM, LOW;
}
