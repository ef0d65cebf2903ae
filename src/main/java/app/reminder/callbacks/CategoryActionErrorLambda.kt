/*
 * Logs a failed category action's Throwable under the view model's tag and posts its message as a
 * String to the result LiveData.
 */
package app.reminder.callbacks

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class CategoryActionErrorLambda(
    private val action: ViewModelCategoryAction,
    private val resultLiveData: MutableLiveData<Any>,
    private val caseIndex: Int
) : (Throwable) -> Unit {

    private fun handleError(err: Throwable) {

        action.logger.error(action.tag, err)

        // A null message posts the text "null".
        resultLiveData.value = err.message.toString()

    }

    override fun invoke(p1: Throwable) {

        handleError(p1)
    }

}
