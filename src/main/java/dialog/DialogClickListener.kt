package dialog

import androidx.lifecycle.MutableLiveData
import app.reminder.callbacks.ReminderUpdateLambda
import cn.pedant.SweetAlert.SweetAlertDialog
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder

/**
 * Confirm button of the "reminder already complete" dialog: the new reminder, which scheduling
 * marked complete, is stored as it is and the save is reported done. kind only tags the call.
 */
class DialogClickListener(
    private val viewModel: ViewModelAddReminder,
    private val reminder: Reminder,
    private val resultLiveData: MutableLiveData<Boolean>,
    private val kind: Int
) : SweetAlertDialog.OnSweetClickListener {

    override fun onClick(dialog: SweetAlertDialog) {
        // The update runs through subscribe; ReminderUpdateLambda kind 0 handles its success, kind
        // 1 its failure.
        viewModel.subscribe(
            viewModel.repository.reminderDao.update(reminder),
            ReminderUpdateLambda(viewModel.priorityRepo, viewModel, 0),
            ReminderUpdateLambda(viewModel.priorityRepo, viewModel, 1)
        )
        // Reported at once, not from the update's result.
        resultLiveData.value = true
        // Dismissed only after the update is started and the result is set.
        dialog.dismiss()
    }
}
