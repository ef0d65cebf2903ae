/*
 * Error callback for adding a reminder: logs the value as a Throwable and posts false to the
 * result LiveData so observers see the failure.
 */
package app.reminder.callbacks

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder

class ReminderAddErrorLambda   constructor(
	private val viewModel: ViewModelAddReminder, private val resultLiveData: MutableLiveData<Boolean>, private val caseIndex: Int
) : (Any) -> Unit {

	private fun handleError(it: Throwable) {

		viewModel.logger.error(viewModel.tag, it)

		resultLiveData.value = false

	}

	override fun invoke(p1: Any) {

		handleError(p1 as Throwable)
	}
}
