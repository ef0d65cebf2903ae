/*
 * Pairs a repeat type with a delay range; isSelected is transient and outside equals, so
 * serializers that honour transient skip it.
 */
package com.galnenor.prayer_alarm.fragments.reminder.model

import androidx.annotation.Keep
import delay.DelayRange

@Keep
data class RepeatingDelay(
    var type: RepeatType = RepeatType.NONE,
    var repeating: DelayRange = DelayRange()
) {
    @Transient
    var isSelected: Boolean = false
}
