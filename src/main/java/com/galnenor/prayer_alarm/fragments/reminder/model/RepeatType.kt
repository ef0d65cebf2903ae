package com.galnenor.prayer_alarm.fragments.reminder.model

import androidx.annotation.Keep

/**
 * How a reminder repeats; the constant order is the one the switch maps index by ordinal.
 */
@Keep
enum class RepeatType {
    /**
     * Reordering or inserting a constant changes the index each one maps to.
     */
    NONE, EVERY_HOUR, EVERYDAY, EVERY_WEEK, EVERY_MONTH, EVERY_YEAR, WEEKEND_DAYS, CUSTOM;
}
