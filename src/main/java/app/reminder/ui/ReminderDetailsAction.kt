/*
 * Drives the reminder details sheet: one class serves as the click handler for its four buttons
 * and as the observer that fills the sheet from a Reminder, chosen by the index fixed at
 * construction. Indexes 0 to 3 cast the argument to View and open the add-reminder screen, mark
 * the reminder done, open the move list, or ask to delete it. Any other index casts the argument
 * to Reminder and binds it to the sheet's views. Every button reads the current reminder from the
 * view model's reminderLiveData. When that value is null, edit and move still navigate and dismiss
 * with empty arguments, while done and delete do nothing.
 */
package app.reminder.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.alarm.AppUtils
import app.binding.DeleteCategoryDialogBinding
import app.coroutines.DispatchLambda
import app.reminder.callbacks.ReminderDetailsErrorLambda
import app.alarm.scheduler.ReminderScheduler
import app.reminder.db.ReminderCallable
import android.widget.TextView
import androidx.lifecycle.Observer
import app.lambdas.DispatchLambda as ResultDialogLambda
import io.reactivex.rxjava3.core.Single
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder

class ReminderDetailsAction(
    val fragment: ReminderDetailsSheet,
    val index: Int
) : (Any?) -> Unit {

    fun onClick(view: View) {
        when (index) {
            // The id is widened to Long for the bundle; if the reminder or its id is null, the
            // screen opens with no arguments.
            0 -> {
                val navController = NavHostFragment.findNavController(fragment)
                val args = Bundle().apply {

                    fragment.mReminderDetailsVM.reminderLiveData.value?.let { reminder ->
                        reminder.id?.let {
                            putLong("arg_reminder_id", it.toLong())
                        }
                    }
                }
                AppUtils.navigateIfDestination(
                    navController,
                    R.id.action_navigation_reminder_details_to_fragmentAddReminder,
                    args
                )

                fragment.dismissSheet()
            }

            1 -> {
                fragment.mReminderDetailsVM.reminderLiveData.value?.let { reminder ->
                    val detailsVM = fragment.mReminderDetailsVM
                    val context = fragment.requireContext()
                    // The reminder is changed in place, so the object held by the LiveData already
                    // shows it done, with category -1, before it is scheduled and saved.
                    reminder.isComplete = true
                    reminder.categoryId = -1
                    ReminderScheduler.snoozeReminder(detailsVM.settingsRepo, reminder)
                    // Single.fromCallable wraps the database write, and the view model's subscribe
                    // receives it with DispatchLambda for success and ReminderDetailsErrorLambda
                    // for failure.
                    val task = ReminderCallable(detailsVM.reminderRepo.reminderDao, reminder, 1)
                    detailsVM.subscribe(
                        Single.fromCallable(task),
                        DispatchLambda(detailsVM, context, reminder, 10),
                        ReminderDetailsErrorLambda(detailsVM, 2)
                    )
                    // The sheet is closed right after the work is handed off, not from the success
                    // lambda.
                    fragment.dismissSheet()
                }
            }

            2 -> {
                val navController = NavHostFragment.findNavController(fragment)

                val args = Bundle().apply {

                    fragment.mReminderDetailsVM.reminderLiveData.value?.let { reminder ->

                        reminder.id?.let {

                            // All three move keys are set only when the reminder has an id;
                            // otherwise the bundle stays empty.
                            putBoolean("arg_move_status", true)

                            putLong(
                                "arg_move_reminder_id",
                                it.toLong()
                            )

                            // The reminder's present category goes along, which is -1 if it was
                            // marked done earlier on the same object.
                            putInt(
                                "arg_move_reminder_cat_id",
                                reminder.categoryId
                            )
                        }
                    }
                }

                AppUtils.navigateIfDestination(
                    navController,
                    R.id.action_navigation_reminder_details_to_categoryListActionFragment,
                    args
                )

                fragment.dismissSheet()
            }

            else -> {
                fragment.mReminderDetailsVM.reminderLiveData.value?.let { reminder ->

                    val binding =
                        DeleteCategoryDialogBinding.inflate(fragment.layoutInflater)

                    // The dialog cannot be cancelled by back press or an outside tap, so only its
                    // buttons close it. Its message is the localized question with the -name-
                    // placeholder replaced by the reminder's name.
                    val dialog = AlertDialog.Builder(
                        fragment.requireContext(),
                        R.style.CustomAlertDialog
                    )
                        .setCancelable(false)
                        .setView(binding.root)
                        .create()

                    (binding.content as TextView).text =
                        fragment
                            .getString(
                                R.string.are_you_sure_to_delete_the_name_reminder
                            )
                            .replace("-name-", reminder.name)

                    // The result is observed with the fragment as lifecycle owner, so the observer
                    // is dropped if the sheet is destroyed first.
                    AppUtils.setClickAction(binding.btnYes) {
                        fragment.mReminderDetailsVM.deleteReminder(
                            fragment.requireContext(),
                            reminder
                        ).observe(fragment, Observer { ResultDialogLambda(8, fragment, dialog)(it) })
                        // The result dialog closes the confirm dialog, and the sheet after a delete.
                    }

                    // Cancelling closes only the confirm dialog; the sheet stays open.
                    AppUtils.setClickAction(binding.btnNo, DialogDismissAction(dialog, 0))

                    dialog.show()
                }
            }
        }
    }

    // indexes 0..3 handle button clicks, any other binds the observed reminder
    override fun invoke(o: Any?) {
        when (index) {
            // Index 3 has no branch of its own in onClick, so it falls into the else there and
            // shows the delete dialog.
            0, 1, 2, 3 -> onClick(o as View)
            else -> {
                // Any index outside 0..3 must receive a Reminder, or this cast throws.
                val reminder = o as Reminder

                // hide done and move buttons for a completed list
                fragment.binding.btnDone.visibility =
                    if (!fragment.mReminderDetailsVM.catReminders.isCompleted) View.VISIBLE else View.GONE
                fragment.binding.btnMove.visibility =
                    if (!fragment.mReminderDetailsVM.catReminders.isCompleted) View.VISIBLE else View.GONE

                // When the flag is set, the whole bottom option bar is hidden, whatever
                // visibilities were set above; ReminderDetailsObserver opens the sheet with the
                // flag false.
                if (fragment.useParentOwner) {
                    AppUtils.gone(fragment.binding.layoutBottomOption)
                }

                with(fragment.binding) {
                    tvName.text = reminder.name
                    tvDescription.text = reminder.description
                    imgFlag.setColorFilter(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            reminder.flagColorRes
                        )
                    )
                    tvRepeat.setText(
                        reminder.selectedRepeatNameRes(
                            fragment.requireContext()
                        )
                    )
                    tvTime.text = AppUtils.localizeAmPm(
                        reminder.reminderDateTimeIn12
                    )
                    // timeInText is a string resource id, resolved through getText.
                    tvTimeInText.text = fragment.getText(reminder.timeInText)
                    tvHashTags.text = reminder.hashTagStr
                    // Marks the tag line as selected, which a TextView needs before a marquee
                    // ellipsize will scroll.
                    tvHashTags.isSelected = true
                }
            }
        }
    }
}
