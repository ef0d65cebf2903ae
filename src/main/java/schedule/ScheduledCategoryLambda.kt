package schedule

import androidx.lifecycle.MutableLiveData
import app.alarm.scheduler.ReminderScheduler
import app.reminder.callbacks.ReminderUpdateLambda
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder

/**
 * Gets the "Scheduled" category when an edited reminder is saved: a completed reminder goes back
 * to that category, the reminder's alarms are set again from its new time, and the row is updated.
 * kind only tags the call.
 */
class ScheduledCategoryLambda(
    private val reminder: Reminder,
    private val viewModel: ViewModelAddReminder,
    private val resultLiveData: MutableLiveData<Boolean>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // An empty result leaves scheduled null, and the category then stays unchanged.
        val scheduled = (value as List<*>).firstOrNull() as ReminderCategory?
        if (reminder.isComplete) {
            scheduled?.id?.let { reminder.categoryId = it }
            reminder.isComplete = false
        }
        // The row is updated after these calls, so the fields they change on reminder are stored
        // with it.
        val handler = viewModel.priorityRepo
        ReminderScheduler.snoozeReminder(handler, reminder)
        handler.schedule(false, reminder)
        viewModel.subscribe(
            viewModel.repository.reminderDao.update(reminder),
            ReminderUpdateLambda(handler, viewModel, 0),
            ReminderUpdateLambda(handler, viewModel, 1)
        )
        // Reported at once, before the update completes.
        resultLiveData.value = true
    }
}
