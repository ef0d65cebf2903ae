/*
 * Logs a throwable for ViewModelReminderDetails; ids 0 and 1 log under the view model's tag, while
 * any other id logs under the fixed tag "ReminderList".
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails

class ReminderDetailsErrorLambda(private val viewModel: ViewModelReminderDetails, private val callId: Int) : (Any) -> Unit {
    override fun invoke(data: Any) {
        when (callId) {
            0 -> viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
            1 -> viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
            else -> viewModel.logger.logThrowable("ReminderList", data as Throwable)
        }
    }
}
