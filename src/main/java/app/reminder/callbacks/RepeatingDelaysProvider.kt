/*
 * Supplies the repeating delay choices as a list from u1_2.P: a default RepeatingDelay first, then
 * one entry per repeat type from EVERY_HOUR through CUSTOM, each with DelayRange(1, 6).
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import delays.DelayRange
import z5.u1_2

object RepeatingDelaysProvider : () -> List<RepeatingDelay> {
    /**
     * New RepeatingDelay objects are built on every call.
     */
    override fun invoke() = u1_2.P(
        RepeatingDelay(),
        RepeatingDelay(RepeatType.EVERY_HOUR, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.EVERYDAY, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.EVERY_WEEK, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.EVERY_MONTH, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.EVERY_YEAR, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.WEEKEND_DAYS, DelayRange(1, 6)),
        RepeatingDelay(RepeatType.CUSTOM, DelayRange(1, 6))
    )
}
