/*
 * Handles the controls and data callbacks of CategoryListActionFragment, one behaviour per mode.
 * Modes 2 and 3 go back, 4 opens AddCategoryBottomSheet to edit the single checked category, 5
 * asks for delete confirmation, and any other click mode starts moving reminders to the view
 * model's selectedId. In invoke, mode 0 refreshes the toolbar from the checked list whenever a
 * true flag arrives, and mode 1 toggles the passed category. The mode-0 rules keep btnEdit visible
 * only with exactly one checked entry, which is what mode 4 relies on.
 */
package app.reminder.ui

import android.app.AlertDialog
import android.view.View
import app.binding.DeleteCategoryDialogBinding
import androidx.navigation.fragment.findNavController
import app.alarm.AlarmEventLogger
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.fragments.reminder.CategoryListActionFragment
import io.reactivex.rxjava3.core.Completable
import tasks.ReminderDaoAction
import app.alarm.AppUtils

class CategoryListLambda(
    val fragment: CategoryListActionFragment,
    val mode: Int
) : Function1<Any?, Unit> {

    fun onClick(view: View) {
        when (mode) {
            2 -> fragment.findNavController().navigateUp()
            3 -> fragment.findNavController().navigateUp()
            4 -> {
                // first() throws on an empty list; the edit button is shown only while exactly one
                // entry is checked.
                val categoryId = fragment.viewModel.getCheckedReminders().first().category.id
                val sheet = AddCategoryBottomSheet()
                // Assigned before show so that the sheet's onCreate sees it and loads this
                // category.
                sheet.categoryId = categoryId
                sheet.show(fragment.parentFragmentManager, "UpdateCategory")
            }
            5 -> {
                val dialogBinding = DeleteCategoryDialogBinding.inflate(fragment.layoutInflater)
                val dialog = AlertDialog.Builder(fragment.requireContext(), R.style.CustomAlertDialog)
                    .setCancelable(false)
                    .setView(dialogBinding.root)
                    .create()
                // Save hands off to DeleteCategoryLambda mode 1, whose result observer later
                // dismisses this dialog.
                AppUtils.setOnSingleClickListener(dialogBinding.btnSave, DeleteCategoryLambda(fragment, dialog, 1))
                AppUtils.setOnSingleClickListener(dialogBinding.btnClose, DialogDismissAction(dialog, 1))
                dialog.show()
            }
            else -> {
                // Reached for modes other than 2 to 5; the source is the first checked entry's
                // category id and the target is selectedId, and either may be null here.
                val viewModel = fragment.viewModel
                val context = fragment.requireContext()
                val reminderRepo = viewModel.reminderRepo
                val targetCategoryId = viewModel.selectedId
                val checked = viewModel.getCheckedReminders()
                val firstReminder = checked.firstOrNull()
                val categoryId = firstReminder?.category?.id
                val reminderDao = reminderRepo.reminderDao
                val moveAction = ReminderDaoAction(reminderDao, categoryId, targetCategoryId?.toInt(), 2)
                // The error callback is the callbacks-package CategoryListLambda, not this class;
                // the completion lambda posts the moved toast.
                viewModel.subscribeMaybe(
                    Completable.fromCallable(moveAction),
                    app.reminder.callbacks.CategoryListLambda(viewModel, 6),
                    { AlarmEventLogger.postOnMainThread(viewModel.toaster, context.getString(R.string.reminder_moved_successfully)) }
                )
                // The screen closes right after the move is started, not after it finishes.
                fragment.findNavController().navigateUp()
            }
        }
    }

    override fun invoke(p1: Any?): Unit {
        when (mode) {
            0 -> {
                val changed = p1 as Boolean
                if (changed) {
                    val binding = fragment.binding
                    val isMoveMode = fragment.viewModel.singleSelect
                    // Done-move needs both single-select mode and at least one checked entry.
                    binding.ibDoneMove.isEnabled = isMoveMode && fragment.viewModel.getCheckedReminders().isNotEmpty()

                    fragment.adapterCategory.notifyDataSetChanged()

                    fragment.binding.tvTitle.text = if (fragment.viewModel.singleSelect) {
                        fragment.getText(R.string.choose_category_to_move)
                    } else {
                        // For example, three checked entries give "3 " followed by the selected
                        // string.
                        fragment.viewModel.getCheckedReminders().size.toString() + " " + fragment.getText(R.string.selected)
                    }

                    fragment.binding.btnEdit.visibility =
                        if (fragment.viewModel.getCheckedReminders().size != 1) View.GONE else View.VISIBLE

                    val deleteButton = fragment.binding.ibDelete
                    deleteButton.isEnabled = fragment.viewModel.getCheckedReminders().isNotEmpty()
                    // 63 of 255 leaves the disabled delete icon at about a quarter opacity.
                    deleteButton.imageAlpha = if (fragment.viewModel.getCheckedReminders().isNotEmpty()) 255 else 63
                }
            }
            1 -> fragment.viewModel.toggleCategory(p1 as CategoryWiseReminder)
            else -> onClick(p1 as View)
        }
    }
}
