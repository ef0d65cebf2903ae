/*
 * Repeat units for custom reminders, each with its length in milliseconds where that length is
 * fixed and a label string resource.
 */
package com.galnenor.prayer_alarm.fragments.reminder.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.galnenor.prayer_alarm.R

@Keep
enum class CustomRepeatType(val milSec: Long) {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000; EVERY_WEEK is seven times this.
     */
    EVERYDAY(86_400_000L),
    EVERY_WEEK(604_800_000L),
    EVERY_MONTH(0),//no fixed duration
    EVERY_YEAR(0);//no fixed duration

    @StringRes
    fun getTextTypeRes(): Int = when (this) {
        EVERYDAY -> R.string.days
        EVERY_WEEK -> R.string.week
        EVERY_MONTH -> R.string.month
        EVERY_YEAR -> R.string.year
    }
}
