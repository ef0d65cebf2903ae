/*
 * Routes ViewModelHashTag results by callId: id 4 replaces the full tag list from a non-empty
 * result and sets allTags, id 2 copies the result into selectedTags, and every other id, including
 * 0, 1, 3 and 5, logs the data as a throwable.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag

class HashTagCallback(private val viewModel: ViewModelHashTag, private val callId: Int) : (Any) -> Unit {
    override fun invoke(data: Any) {
        when (callId) {
            4 -> (data as List<*>).also {
                    viewModel.logger.logDebug(viewModel.tag, it.toString())
                    if (it.isNotEmpty()) {
                        // The !! requires hashTags to already hold a list; an empty result skips
                        // the clear, so the old tags stay.
                        viewModel.hashTags.value!!.clear()
                        viewModel.hashTags.value!!.addAll(it as List<ReminderHashTag>)
                        viewModel.allTags.value = true
                    }
                }
            2 -> (data as List<*>).also {
                // toMutableList makes a new list, so later edits to selectedTags leave the
                // incoming list untouched.
                viewModel.selectedTags.value = (it as List<ReminderHashTag?>).toMutableList()
            }

            // The cast means a value here that is not a Throwable fails with ClassCastException.
            0 -> {
                        viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
                    }
            1 -> {
                        viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
            }

            3 -> {
                        viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
                    }

            5 -> {
                        viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
                    }
            else -> {
                        viewModel.logger.logThrowable(viewModel.tag, data as Throwable)
                    }
        }
    }
}
