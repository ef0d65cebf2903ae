package delay

import androidx.annotation.Keep
import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType

/**
 * Range of a repetition: every [count] units, on the chosen week [days]
 * (Calendar.SUNDAY..SATURDAY), in units of [customType] for a custom repeat.
 */
@Keep
data class DelayRange(
    var count: Int = 1,
    var days: MutableList<Int> = mutableListOf(),
    var customType: CustomRepeatType = CustomRepeatType.EVERYDAY
) {
    /** The repeat interval; the same value as [count]. */
    var interval: Int
        get() = count
        set(value) { count = value }

    /** The unit of a custom repetition; the same value as [customType]. */
    var type: CustomRepeatType
        get() = customType
        set(value) { customType = value }

    /** The chosen week days; the same list as [days]. */
    val weekDays: MutableList<Int> get() = days
}
