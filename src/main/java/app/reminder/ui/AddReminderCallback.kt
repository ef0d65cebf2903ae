/*
 * Implements every action of the add-reminder screen as one function object, with the
 * constructor's innerClass code choosing the behaviour when invoke is called. Codes 0, 1, 2, 9,
 * 11, 13 and 14 take a value (hash tags, a success flag, a Reminder, a chosen offset, a repeat
 * delay) and update the view model or binding. Any other code treats the argument as a clicked
 * View and runs handleClick. Several click paths open sheets or start saves and hand them a new
 * AddReminderCallback with another code, so results return here: code 10 pairs with 9, 12 with 11,
 * and saving with 13 or 14. All paths share state through the fragment's view model reminder and
 * its binding.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.snackbar.MultiClickListener
import app.fragments.CategoryItemModel
import app.fragments.HashTagFragment
import app.fragments.SelectReminderTimeFragment
import com.google.android.material.chip.Chip
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import app.observer.ObserverAdapter
import app.alarm.AppUtils
import app.binding.FragmentAddReminderBinding
import kotlin.random.Random
import java.util.Date

// One callback type for the add-reminder screen; innerClass selects which action it performs.
class AddReminderCallback(
    val fragment: FragmentAddReminder,
    val innerClass: Int
) : (Any?) -> Unit {

    /**
     * Reads fragment.binding on every call instead of keeping a copy, so each step uses whatever
     * binding the fragment holds at that moment.
     */
    private fun binding(): FragmentAddReminderBinding {
        return fragment.binding
    }

    /**
     * Reached from invoke only for codes it does not handle itself; the unmatched branch at the
     * end treats every remaining code, such as 15, as the save button.
     */
    private fun handleClick(view: View) {
        when (innerClass) {
            3 -> {
                // With no reminder loaded the picker starts at the current time.
                val preSelectedDate = fragment.getAddReminderViewModel()
                    .reminder.value?.remindDate
                    ?: Date()

                // Open Time Picker
                val timePickerBottomSheet = TimePickerSheet()
                val bundle = Bundle()
                bundle.putString(
                    "arg_timepicker_init_time",
                    AppUtils.formatDateTime(preSelectedDate)
                )
                timePickerBottomSheet.arguments = bundle
                // The fragment's toString() serves as the tag for each sheet this class shows.
                timePickerBottomSheet.show(fragment.childFragmentManager, fragment.toString())
            }
            4 -> {
                // Toggles the priority panel: a visible panel is hidden through AppUtils, any
                // other state (invisible or gone) is made visible.
                if (binding().layoutSetPriority.visibility == View.VISIBLE) {
                    AppUtils.hideView(binding().layoutSetPriority)
                } else {
                    binding().layoutSetPriority.visibility = View.VISIBLE
                }
            }
            // Codes 5, 6 and 7 differ only in the flag they set; each then closes the panel, so
            // one choice is made per opening.
            5 -> {
                fragment.getAddReminderViewModel()
                    .setPriority(ReminderPriorityFlag.HIGH)
                AppUtils.hideView(binding().layoutSetPriority)

            }
            6 -> {
                fragment.getAddReminderViewModel()
                    .setPriority(ReminderPriorityFlag.MEDIUM)
                AppUtils.hideView(binding().layoutSetPriority)

            }
            7 -> {
                fragment.getAddReminderViewModel()
                    .setPriority(ReminderPriorityFlag.LOW)
                AppUtils.hideView(binding().layoutSetPriority)

            }
            8 -> {
                val selectHashTagDialog = HashTagFragment()
                selectHashTagDialog.show(fragment.childFragmentManager, fragment.toString())
            }
            10 -> {
                // Falls back to offset 0 when no reminder is loaded, so the option with offset 0,
                // if any, is the one shown as selected.
                val currentOffset = fragment.getAddReminderViewModel()
                    .reminder.value?.remindOffset ?: 0

                // The sheet's choice comes back through code 9, which writes the offset into the
                // reminder.
                val selectReminderTimeFragment = SelectReminderTimeFragment().apply {
                    onTimeSelected = AddReminderCallback(
                        fragment,
                        9
                    )
                }
                // reminderTimes is reached through the class, not the new instance, so the flags
                // are set on that shared list before show; every entry is rewritten, leaving
                // exactly the entries whose offset equals currentOffset selected.
                for (option in SelectReminderTimeFragment.reminderTimes) {
                    option.selected = option.offset == currentOffset
                }
                selectReminderTimeFragment.show(
                    fragment.childFragmentManager,
                    fragment.toString()
                )
            }
            12 -> {
                // Open Repeat Select Dialog
                val repeatingDelay = fragment.getAddReminderViewModel()
                    .reminder.value?.repeatingDelay
                // The chosen delay comes back through code 11; the current delay, possibly null,
                // is passed in so the sheet can show it.
                val repetitionSheet = RepetitionSheet().apply {
                    onDelaySelected = AddReminderCallback(
                        fragment,
                        11
                    )
                    delay = repeatingDelay
                }
                repetitionSheet.show(fragment.childFragmentManager, fragment.toString())
            }
            else -> {
                // Both fields are trimmed, so a name of only spaces counts as empty and shows the
                // error instead of saving.
                val reminderName = binding().etReminderName.text.toString().trim()
                val reminderDesc = binding().etReminderDesc.text.toString().trim()

                if (reminderName.isEmpty()) {
                    binding().errEtReminderName.visibility = View.VISIBLE

                } else if (fragment.getAddReminderViewModel().isEditing()) {
                    // Sync to DB
                    val syncToDb = fragment.getAddReminderViewModel()
                        .updateReminder(
                            reminderName,
                            reminderDesc,
                            fragment.requireContext()
                        )

                    // The update result is observed with the fragment as lifecycle owner and
                    // routed to code 13, which closes the screen when the value is true.
                    syncToDb.observe(
                        fragment,
                        ObserverAdapter(
                            16,
                            AddReminderCallback(
                                fragment,
                                13
                            )
                        )
                    )

                } else {
                    // New reminders take the same route as updates but report through code 14;
                    // both end in handleResult.
                    val createInDb = fragment.getAddReminderViewModel()
                        .createReminder(
                            reminderName,
                            reminderDesc,
                            fragment.requireContext()
                        )
                    createInDb.observe(
                        fragment,
                        ObserverAdapter(
                            16,
                            AddReminderCallback(
                                fragment,
                                14
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Each branch unwraps result with !!, so a null result throws instead of being treated as
     * failure. Code 1 reloads the reminder's tags after a change; 13 and 14 finish the screen on
     * true and do nothing on false.
     */
    private fun handleResult(result: Boolean?) {
        when (innerClass) {
            1 -> {
                if (result!!) {
                    // Reload the hash tags of the current reminder
                    val hashTagViewModel = fragment.hashTagViewModel
                    val reminder = fragment.getAddReminderViewModel().reminder.value
                    // Passes the reminder's stored tag names, or null when no reminder is loaded.
                    hashTagViewModel.loadHashTagsByNames(reminder?.hashTags)
                }
            }

            13 -> if (result!!) {
                fragment.finishScreen()
            }

            else -> if (result!!) {
                fragment.finishScreen()
            }
        }
    }

    /**
     * Every value branch returns, so only codes outside 0, 1, 2, 9, 11, 13 and 14 reach the click
     * handler at the end.
     */
    override fun invoke(p1: Any?) {
        when (innerClass) {
            0 -> {
                // The list itself is unwrapped with !! below, so a null list throws; an empty list
                // hides the chip group and leaves the reminder and any old chips unchanged.
                @Suppress("UNCHECKED_CAST")
                val hashTags = p1 as List<ReminderHashTag>?

                binding().chipGroupHashTag.visibility =
                        if (hashTags!!.isEmpty()) View.GONE else View.VISIBLE

                if (hashTags.isNotEmpty()) {
                    val viewModel = fragment.getAddReminderViewModel()
                    // Keep Distinct
                    val tags = hashTags.map { it.name }.distinct()
                    // Assigning the value back, not only mutating it, lets the reminder's
                    // observers see the new tag names.
                    viewModel.reminder.value = viewModel.reminder.value?.also {
                        it.hashTags = tags
                    }

                    // Delete Existing Chips
                    if (hashTags.isNotEmpty()) {
                        // Old chips are cleared before the new ones are added, so the group
                        // mirrors this list.
                        binding().chipGroupHashTag
                            .removeAllViews()
                    }

                    // Add Tags to Chip Group
                    for (i in hashTags.indices) {
                        val tag = hashTags[i]

                        // Inflate from resources
                        val view: View? = fragment.layoutInflater
                            .inflate(R.layout.item_chip_for_hash_tag, null, false)
                        if (view == null) {
                            throw NullPointerException("rootView")
                        }
                        val chip: Chip = view as Chip
                        // nextInt(12222, 49998) returns 12222 to 49997, and i + 1 is added; for i
                        // = 0 and a draw of 12222 the id is 12223.
                        chip.id =
                            Random.nextInt(12222, 49998) + (i + 1)
                        // Chips are shown checked and not clickable; only the close icon acts, and
                        // its listener gets this chip's tag.
                        chip.isClickable = false
                        chip.isChecked = true
                        chip.isCloseIconVisible = true
                        val chipLayout = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        chip.setOnCloseIconClickListener(
                            MultiClickListener(
                                4
                                ,
                                fragment, tag)
                        )

                        chip.text = tag.name
                        binding().chipGroupHashTag
                            .addView(
                                chip,
                                chipLayout
                            )

                    }
                }


                return Unit
            }
            1 -> {
                handleResult(p1 as Boolean?)
                return Unit
            }
            2 -> {
                val reminder = p1 as Reminder?
                if (reminder != null) {

                    // Name and description are copied into the inputs only while editing, so text
                    // typed into a new reminder is not overwritten.
                    if (fragment.getAddReminderViewModel().isEditing()) {

                        binding().etReminderName.setText(reminder.name)
                        binding().etReminderDesc.setText(reminder.description)
                    }

                    //Set Priority
                    val tvPriority = binding().tvPriority
                    // Label, label colour and the colour filter on the priority icon all take the
                    // reminder's flag resources, so they match.
                    AppUtils.setTextRes(tvPriority, reminder.flagTextRes)
                    tvPriority.setTextColor(ContextCompat.getColor(tvPriority.context, reminder.flagColorRes))

                    binding().ivPriorityColor.setColorFilter(ContextCompat.getColor(fragment.requireContext(), reminder.flagColorRes))

                    //Set Selected Option
                    when (reminder.priority) {
                        // Each branch gives all three buttons the flag at the start, and only the
                        // current priority also gets the close icon at the end; a priority outside
                        // these three leaves the buttons as they are.
                        ReminderPriorityFlag.HIGH -> {
                            binding().btnHigh.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0,
                                    R.drawable.ic_round_close_24, 0)
                            binding().btnMedium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                            binding().btnLow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                        }
                        ReminderPriorityFlag.MEDIUM -> {
                            binding().btnHigh.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                            binding().btnMedium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0,
                                    R.drawable.ic_round_close_24, 0)
                            binding().btnLow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                        }
                        ReminderPriorityFlag.LOW -> {
                            binding().btnHigh.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                            binding().btnMedium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0, 0,
                                    0)
                            binding().btnLow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flagbanner_filled, 0,
                                    R.drawable.ic_round_close_24, 0)
                        }
                        else -> {}
                    }

                    //Set remind date
                    val dateStr = reminder.fullMonthDateStr
                    // The full-month date string goes through AppUtils.localizeAmPm before it is
                    // shown.
                    binding().tvDate.text = AppUtils.localizeAmPm(dateStr)


                    // Set Repetition
                    val remindingText = reminder.selectedRepeatNameRes(fragment.requireContext())
                    binding().tvRepeat.text = remindingText

                    binding().tvTime.text = fragment.getText(reminder.timeInText)

                    // The save button reads update while editing and create otherwise, matching
                    // the choice in the save branch.
                    val saveButtonStr = if (fragment.getAddReminderViewModel()
                            .isEditing()

                    ) R.string.update else R.string.create

                    binding().btnSave.setText(saveButtonStr)
                }
                return Unit
            }
            9 -> {
                // A null item is ignored and the offset stays as it was.
                val item = p1 as CategoryItemModel?
                if (item != null) {
                    val reminderData = fragment.getAddReminderViewModel().reminder
                    reminderData.value = reminderData.value?.also {
                        it.remindOffset = item.offset
                    }
                }

                return Unit
            }
            11 -> {
                // The cast is not nullable, so a null delay throws here.
                val delay = p1 as RepeatingDelay
                val reminderData = fragment.getAddReminderViewModel().reminder
                reminderData.value = reminderData.value?.also {
                    // Only a remind date already in the past is moved: its time is combined with
                    // today and then advanced by nextRepeatTime for the new delay, so a future
                    // date is kept as it is.
                    if (it.remindDate.time < System.currentTimeMillis()) {
                        it.remindDate = Date(
                                AppUtils.nextRepeatTime(
                                        delay,
                                        AppUtils.combineWithToday(it.remindDate).time
                                )
                        )
                    }
                    // The delay is stored after any date change, within the same also block.
                    it.repeatingDelay = delay
                }

                return Unit
            }
            // Codes 13 and 14 both go to handleResult, which finishes the screen on true.
            13 -> {
                handleResult(p1 as Boolean?)
                return Unit
            }
            14 -> {
                handleResult(p1 as Boolean?)
                return Unit
            }
        }
        // This cast throws when a code with no branch above gets an argument that is not a View.
        handleClick(p1 as View)
        return Unit
    }
}
