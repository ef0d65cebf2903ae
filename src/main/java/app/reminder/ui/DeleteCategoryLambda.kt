package app.reminder.ui

import android.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import categorydb.CategoryListCallable
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.CategoryListActionFragment
import dialogs.AlertDialogBuilder
import operators.CompletableTask
import reactive.CompletableBase
import repository.CategoryDeleteCallback
import repository.CategoryResultCallback
import tasks.ReminderDaoListAction
import app.alarm.AppUtils

/**
 * Mode 0 shows the outcome of a delete; any other mode starts the delete.
 */
class DeleteCategoryLambda(
    val fragment: CategoryListActionFragment,
    val dialog: AlertDialog,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit {
        when (mode) {
            0 -> {
                val success = p1 as Boolean
                val alert = AlertDialogBuilder(fragment.requireContext(), 0)
                alert.setContentMessage(fragment.getString(if (success) R.string.delete_successfully else R.string.delete_failed))
                alert.setConfirmText(fragment.getText(if (success) R.string.ok else R.string.retry).toString())
                // An empty cancel text leaves the alert with the confirm button only.
                alert.setCancelText("")
                alert.confirmListener = null
                alert.setCancellable(false)
                if (success) {
                    alert.cancelListener = null
                    alert.changeAlertType(2, false)
                    alert.setOnDismissListener(DismissOnDismissListener(dialog))
                } else {
                    // A failed delete can be cancelled, and cancelling also closes the dialog
                    // through DismissOnCancelListener.
                    alert.setCancellable(true)
                    alert.changeAlertType(1, false)
                    alert.setOnCancelListener(DismissOnCancelListener(dialog, 1))
                }
                alert.show()
                // The confirm dialog is closed right away; after a success it is closed again when
                // the alert is dismissed.
                dialog.dismiss()
            }
            else -> {
                val viewModel = fragment.viewModel
                val checked = fragment.viewModel.getCheckedReminders()
                val context = fragment.requireContext()
                val result = MutableLiveData<Boolean>()
                val categoryRepo = viewModel.getCategoryRepo()
                val deleteTasks = arrayOfNulls<CompletableBase>(2)
                val reminderDao = categoryRepo.reminderDao
                // !! throws if any selected category has a null id.
                val categoryIds = AppUtils.toCategories(checked).map { it.id!! }.toList()
                // The reminders of these categories are handled before the categories themselves,
                // in the order of this array.
                deleteTasks[0] = CompletableTask(ReminderDaoListAction(7, reminderDao, categoryIds), 0)
                val categoryDao = categoryRepo.categoryDao()
                deleteTasks[1] = CompletableTask(CategoryListCallable(categoryDao, AppUtils.toCategories(checked), 1), 0)
                viewModel.runCompletable(
                    CompletableTask(deleteTasks, 2),
                    CategoryResultCallback(viewModel, 3),
                    CategoryDeleteCallback(viewModel, context, result, 1)
                )
                val resultObserver = DeleteCategoryLambda(fragment, dialog, 0)
                // The observer is tied to the view lifecycle, so a result that arrives after the
                // view is destroyed is not shown.
                result.observe(fragment.viewLifecycleOwner, Observer { resultObserver(it) })
            }
        }
    }
}
