/*
 * Runs the category deletion behind the confirmation dialog opened by CategoryListLambda and
 * reports its outcome. Mode 1 builds two database tasks from the checked entries, runs them in
 * order through the view model and observes a result LiveData with a mode-0 instance. Mode 0 turns
 * the Boolean it receives into a success or failure alert and closes the confirmation dialog.
 */
package app.reminder.ui

import android.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.database.dao.ReminderCategoryListWriter
import app.reminder.callbacks.CategoryActionSuccessLambda
import app.reminder.callbacks.CategoryListLambda
import cn.pedant.SweetAlert.SweetAlertDialog
import io.reactivex.rxjava3.core.Completable
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.CategoryListActionFragment
import tasks.ReminderDaoListAction

class DeleteCategoryLambda(
    val fragment: CategoryListActionFragment,
    val dialog: AlertDialog,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit {
        when (mode) {
            0 -> {
                // The cast fails for anything other than a Boolean posted to the result LiveData.
                val success = p1 as Boolean
                val alert = SweetAlertDialog(fragment.requireContext(), 0)
                alert.setContentText(fragment.getString(if (success) R.string.delete_successfully else R.string.delete_failed))
                alert.setConfirmText(fragment.getText(if (success) R.string.ok else R.string.retry).toString())
                alert.setCancelText("")
                alert.setConfirmClickListener(null)
                alert.setCancelable(false)
                if (success) {
                    alert.setCancelClickListener(null)
                    alert.changeAlertType(2)
                    // On success the alert is not cancelable, and its dismissal also dismisses the
                    // confirmation dialog.
                    alert.setOnDismissListener { dialog.dismiss() }
                } else {
                    alert.setCancelable(true)
                    alert.changeAlertType(1)
                    // On failure the alert can be cancelled, and cancelling it is routed to
                    // DismissOnCancelListener with the confirmation dialog.
                    alert.setOnCancelListener(DismissOnCancelListener(dialog, 1))
                }
                alert.show()
                // The confirmation dialog is dismissed right away in both cases, so the alert
                // listeners above only repeat that dismissal, which does nothing on an already
                // dismissed dialog.
                dialog.dismiss()
            }
            else -> {
                val viewModel = fragment.viewModel
                val checked = fragment.viewModel.getCheckedReminders()
                val context = fragment.requireContext()
                val result = MutableLiveData<Any>()
                val categoryRepo = viewModel.categoryRepo
                val deleteTasks = arrayOfNulls<Completable>(2)
                val reminderDao = categoryRepo.reminderDao
                // !! throws if any checked category has a null id, before either task is built.
                val categoryIds = checked.map { it.category.id!! }.toList()
                deleteTasks[0] = Completable.fromCallable(ReminderDaoListAction(7, reminderDao, categoryIds))
                val categoryDao = categoryRepo.categoryDao
                deleteTasks[1] = Completable.fromCallable(ReminderCategoryListWriter(categoryDao, checked.map { it.category }, 1))
                // concatArray starts the category task only after the reminder task completes, and
                // an error in the first ends the chain without running the second.
                viewModel.subscribeMaybe(
                    Completable.concatArray(*deleteTasks.requireNoNulls()),
                    CategoryListLambda(viewModel, 3),
                    CategoryActionSuccessLambda(viewModel, context, result, 1)
                )
                val resultObserver = DeleteCategoryLambda(fragment, dialog, 0)
                // Observed with the view lifecycle, so delivery stops once the fragment's view is
                // destroyed.
                result.observe(fragment.viewLifecycleOwner, Observer { resultObserver(it) })
            }
        }
    }
}
