/*
 * Describes a named time window, tests whether a moment lies inside it, gives its length in
 * milliseconds and formats it as a lowercase "hh:mma" range.
 */
package com.galnenor.prayer_alarm.fragments.home.model

import androidx.annotation.Keep
import app.alarm.AppUtils
import java.util.Date

@Keep
data class ModelForbiddenPrayerTime(val name: String, val startTime: Date, val endTime: Date) {

    /**
     * Both ends are inclusive, so a window whose start is after its end contains no moment.
     */
    fun checkInBetween(current: Date): Boolean {
        return current <= endTime && current >= startTime
    }

    val difference: Long
        get() = endTime.time - startTime.time

    val differenceTimeStr : String
        get() = if (startTime > endTime) {
            "${AppUtils.formatDate(endTime, "hh:mma").lowercase()} - ${AppUtils.formatDate(startTime, "hh:mma").lowercase()}"
        } else {
            "${AppUtils.formatDate(startTime, "hh:mma").lowercase()} - ${AppUtils.formatDate(endTime, "hh:mma").lowercase()}"
        }
    }
