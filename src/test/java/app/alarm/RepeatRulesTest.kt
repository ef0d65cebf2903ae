/*
 * Unit tests of RepeatingDelay.nextRepeatTime, each starting from the same fixed Wednesday morning
 * and checking the next time every repeat type gives.
 */
package app.alarm

import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import delay.DelayRange
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class RepeatRulesTest {
    // Wednesday 2026-12-16 09:00
    private val wednesday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 9, 0, 0) }

    private fun next(type: RepeatType, range: DelayRange = DelayRange()): Calendar =
        Calendar.getInstance().apply { timeInMillis = RepeatingDelay(type, range).nextRepeatTime(wednesday.timeInMillis) }

    /**
     * Whole days between the result and the base, truncated by the integer division by 86,400,000
     * ms.
     */
    private fun daysLater(c: Calendar) = ((c.timeInMillis - wednesday.timeInMillis) / 86_400_000L).toInt()

    @Test
    fun eachRepetitionGivesItsNextDate() {
        assertEquals(7, daysLater(next(RepeatType.EVERY_WEEK)))
        assertEquals(1, daysLater(next(RepeatType.EVERYDAY)))
        assertEquals(Calendar.JANUARY, next(RepeatType.EVERY_MONTH).get(Calendar.MONTH))
        assertEquals(2027, next(RepeatType.EVERY_YEAR).get(Calendar.YEAR))
        assertEquals(wednesday.timeInMillis + 3_600_000L, next(RepeatType.EVERY_HOUR).timeInMillis)
        assertEquals(wednesday.timeInMillis, next(RepeatType.NONE).timeInMillis)
    }

    @Test
    fun weekDaysGoToTheNextChosenDayAndWrapToNextWeek() {
        val monFri = DelayRange(1, mutableListOf(Calendar.MONDAY, Calendar.FRIDAY))
        // From Wednesday with Monday and Friday chosen, the next is Friday, two days on.
        assertEquals(Calendar.FRIDAY, next(RepeatType.WEEKEND_DAYS, monFri).get(Calendar.DAY_OF_WEEK))
        assertEquals(2, daysLater(next(RepeatType.WEEKEND_DAYS, monFri)))
        val onlyWednesday = DelayRange(1, mutableListOf(Calendar.WEDNESDAY))
        // With only Wednesday chosen, the same day does not count, so the next one is a week
        // later.
        assertEquals(7, daysLater(next(RepeatType.WEEKEND_DAYS, onlyWednesday)))
        val onlyMonday = DelayRange(1, mutableListOf(Calendar.MONDAY))
        // With only Monday chosen the days wrap past the weekend: Wednesday to Monday is 5 days.
        assertEquals(5, daysLater(next(RepeatType.WEEKEND_DAYS, onlyMonday)))
    }

    @Test
    fun customIntervalCountsInItsUnit() {
        // The DelayRange count times the custom unit: 3 days, 2 weeks (14 days), or 2 months,
        // which from December reaches February.
        assertEquals(3, daysLater(next(RepeatType.CUSTOM, DelayRange(3, customType = CustomRepeatType.EVERYDAY))))
        assertEquals(14, daysLater(next(RepeatType.CUSTOM, DelayRange(2, customType = CustomRepeatType.EVERY_WEEK))))
        assertEquals(Calendar.FEBRUARY, next(RepeatType.CUSTOM, DelayRange(2, customType = CustomRepeatType.EVERY_MONTH)).get(Calendar.MONTH))
    }
}
