package app.alarm.wiring

import app.alarm.TimeUtils
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder
import prefs.ReminderPreferencesHolder
import reactive.ItemCallback
import java.util.Date

/**
 * kind selects how accept treats target: 0 calls a function, 1 updates a ViewModelReminder,
 * anything else registers the preference listener.
 */
class ValueConsumer(
    val target: Any,
    val kind: Int,
) : ItemCallback {

    /**
     * A plain function gets kind 0.
     */
    constructor(target: Function1<*, *>) : this(target, 0)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as Function1<Any, *>).invoke(value)
            1 -> (target as ViewModelReminder).apply {
                // For kind 1 the value must be a Long, otherwise the cast throws.
                val millis = value as Long
                logger.log(tag, "Reminder Ticking. $millis")
                // With no current reminder, the current time is shown instead.
                mLTime.i(TimeUtils.fromDate(currentReminder?.remindDate ?: Date()))
            }
            else -> (target as ReminderPreferencesHolder).let { holder ->
                holder.preference.registerOnSharedPreferenceChangeListener(holder.listener)
            }
        }
    }
}
