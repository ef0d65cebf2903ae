/*
 * Success callback for category actions that picks its reaction from caseIndex. Both paths post a
 * toast through AlarmEventLogger, then write a result whose type tells observers which action
 * finished.
 */
package app.reminder.callbacks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.alarm.AlarmEventLogger
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class CategoryActionSuccessLambda(
    private val action: ViewModelCategoryAction,
    private val context: Context,
    private val resultLiveData: MutableLiveData<Any>,
    private val caseIndex: Int
) : () -> Unit {

    private fun showResult() {

        when (caseIndex) {

            // Update finished: an empty String marks success.
            0 -> {

                AlarmEventLogger.postOnMainThread(action.toaster, context.getString(R.string.update_successful))

                resultLiveData.value = ""

            }

            // delete finished
            else -> {

                AlarmEventLogger.postOnMainThread(action.toaster, context.getString(R.string.delete_successfully))

                resultLiveData.value = true

                // Reload so the deleted category leaves the list.
                action.loadCategories()
            }

        }

    }

    override fun invoke() {

        showResult()
    }


}
