/*
 * Reminder callback in which case 0 receives a loaded Reminder and every other case logs the value
 * as a Throwable.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder

class ReminderAddLambda(
    private val viewModel: ViewModelAddReminder,
    private val caseIndex: Int
) : (Any?) -> Unit {

    private fun handleError(it: Throwable) {

        viewModel.logger.error(viewModel.tag, it)

    }

    override fun invoke(any: Any?) {

        when (caseIndex) {
            0 -> {

                val reminder = any as Reminder

                viewModel.reminder.value = reminder

                // Set after the reminder, so observers of saveState can read the new value.
                viewModel.saveState.value = true

            }

            else -> handleError(any as Throwable)

        }

    }

}
