package app.coroutines

import android.content.Context
import app.alarm.AlarmEventLogger
import app.reminder.callbacks.HashTagCallback
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails

/**
 * Result callback of a reminder write or query; [kind] picks the body and [first] and [second] are
 * the values it captured. Kind 9 gets the reminders that use a hash tag and deletes the tag only
 * when none does; kind 10 reports a reminder marked done and reloads its category.
 */
class DispatchLambda(
    private val owner: Any,
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Any kind other than 9 takes the else branch, so its owner must be a
        // ViewModelReminderDetails.
        when (kind) {
            9 -> {
                val viewModel = owner as ViewModelHashTag
                val tag = first as ReminderHashTag
                val context = second as Context
                // The result must be a non-null List, or the cast throws. The tag is deleted only
                // when no reminder uses it; otherwise only a message is shown.
                if ((result as List<*>).isEmpty()) {
                    viewModel.subscribeMaybe(
                        viewModel.hashTagRepo.hashTagDao.delete(tag),
                        HashTagCallback(viewModel, 6),
                        {
                            // The tag is gone: it leaves the selection and the picker's list.
                            viewModel.selectedTags.value = viewModel.selectedTags.value?.apply { remove(tag) }
                            // This assumes hashTags already holds a list; a null value throws
                            // here.
                            viewModel.hashTags.value.remove(tag)
                            viewModel.tagsUpdated.value = true
                        }
                    )
                } else {
                    AlarmEventLogger.postOnMainThread(viewModel.toaster, context.getString(R.string.tag_in_use))
                }
            }
            else -> {
                val viewModel = owner as ViewModelReminderDetails
                // second is not read in this branch.
                val context = first as Context
                AlarmEventLogger.postOnMainThread(viewModel.toaster, context.getString(R.string.reminder_marked_done))
                // The category is reloaded only when it has an id; otherwise only the message is
                // shown.
                viewModel.catReminders.category.id?.let { viewModel.loadCategory(it) }
            }
        }
    }
}
