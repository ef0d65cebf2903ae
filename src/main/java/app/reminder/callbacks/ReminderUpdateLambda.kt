/*
 * Logs the outcome of a reminder update through the scheduler's logger. Case 0 logs the number
 * received as "updated-<count>", and any other index logs the value as a Throwable.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder
import app.alarm.scheduler.ReminderScheduler

class ReminderUpdateLambda(
    private val reminderHandler: ReminderScheduler,
    private val viewModel: ViewModelAddReminder,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (caseIndex) {

            0 -> {

                val count = (value as Number).toInt()

                reminderHandler.logger.debug(viewModel.tag, "updated-$count")

            }

            else -> {

                val ex = value as Throwable

                reminderHandler.logger.error(viewModel.tag, ex)

            }

        }

    }

}
