/*
 * RxJava Consumer that works by kind. Kind 0, the secondary constructor's default, passes the
 * value to a one-argument function. Kind 1 handles a tick for ViewModelReminder. Other kinds
 * register the holder's preference listener, the reverse of TaskRunnable kind 1.
 */
package app.alarm.wiring

import com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder
import app.prefs.ReminderPreferencesHolder
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date

class ValueConsumer(
    val target: Any,
    val kind: Int,
) : Consumer<Any> {

    constructor(target: Function1<*, *>) : this(target, 0)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as Function1<Any, *>).invoke(value)
            1 -> (target as ViewModelReminder).apply {
                // The value must be a Long; it is only logged and does not feed into mLTime.
                val millis = value as Long
                logger.log(tag, "Reminder Ticking. $millis")
                // Uses the reminder's remindDate, or the current time when there is no reminder,
                // in epoch milliseconds.
                mLTime.value = (reminder?.remindDate ?: Date()).time
            }
            else -> (target as ReminderPreferencesHolder).let { holder ->
                holder.prefs.registerOnSharedPreferenceChangeListener(holder.listener)
            }
        }
    }
}
