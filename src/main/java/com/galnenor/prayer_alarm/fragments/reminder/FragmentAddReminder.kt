package com.galnenor.prayer_alarm.fragments.reminder

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.binding.FragmentAddReminderBinding
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import app.alarm.LogUtil
import common.gone
import common.isView
import common.setClickAction
import common.visible
import app.reminder.ui.AddReminderBaseFragment
import java.util.Date

class FragmentAddReminder : AddReminderBaseFragment<FragmentAddReminderBinding>() {
    companion object{
        const val DEFAULT_VALUE = 0
    }

    private val TAG = "FragmentAddReminder"
    private lateinit var presenter: LogUtil
    private val addReminderViewModel by viewModels<ViewModelAddReminder>()
    private val dateTimeViewModel by viewModels<ViewModelDateTimeSelector>()
    private val hashTagViewModel by viewModels<ViewModelHashTag>()

    override fun setupViews() {

        binding.btnChangeDate.setClickAction {
            TimePickerBottomSheetFragment().show(parentFragmentManager,
                Constants.ARG_TIME_PICKER_BOTTOM_SHEET)
        }

        binding.btnSetPriority.setClickAction {
            if (binding.layoutSetPriority.isView)
                binding.layoutSetPriority.gone()
            else
                binding.layoutSetPriority.visible()
        }

        binding.btnPriorityHigh.setClickAction {
            setPriority(ReminderPriorityFlag.HIGH)
        }
        binding.btnPriorityMedium.setClickAction {
            setPriority(ReminderPriorityFlag.MEDIUM)
        }
        binding.btnPriorityLow.setClickAction {
            setPriority(ReminderPriorityFlag.LOW)
        }

        binding.btnAddTag.setClickAction {
            AddHashTagDialogFragment().show(parentFragmentManager, AddHashTagDialogFragment.TAG)

            // The tag error is hidden once the user opens the tag dialog.
            showHideErrorField(false)

        }

        binding.btnAdvanceReminder.setClickAction {
            AdvancedReminderFragment()
                .show(requireActivity().supportFragmentManager, AdvancedReminderFragment.TAG)
        }

        binding.btnRepeat.setClickAction {
            RepeatDialogFragment().show(parentFragmentManager, Constants.ARG_REPEATER_BOTTOMSHEET)
        }

        binding.btnAddReminder.setClickAction { save() }
    }

    override fun observeData() {

        dateTimeViewModel.dateChanged.observe(this) {}
        hashTagViewModel.selectedTags.observe(this) {}

        addReminderViewModel.saveState.observe(this) {}
        addReminderViewModel.reminder.observe(this){}
    }

    override fun onStop() {
        dateTimeViewModel
        super.onStop()
    }

    override fun readArguments(bundle: Bundle) {
        val categoryId = bundle.getInt("arg_reminder_category_id")
        // -1 marks "no reminder passed", meaning a new reminder is being created.
        val reminderId = bundle.getLong("arg_reminder_id", -1)

        with(addReminderViewModel) {
            // A blank reminder is only created when nothing is loaded yet and no id was passed
            when (reminder.value == null && reminderId == -1L) {
                true -> {
                    // Defaults for a new reminder: empty text, high priority, no tags, and both
                    // timestamps set to now.
                    reminder.value = Reminder(
                        categoryId = categoryId,
                        title = "",
                        description = "",
                        priority = ReminderPriorityFlag.HIGH,
                        hashTag = emptyList(),
                        repeatedAt = Date(),
                        timingVariation = DEFAULT_VALUE,
                        repeater = RepeatingDelay(),
                        reminderSound = DEFAULT_VALUE,
                        createdAt = Date()
                    )
                }

                false -> {
                    // An existing reminder is loaded by id; the Long id is narrowed to Int for the
                    // DAO call, and a failed lookup leaves reminder unchanged.
                    execute(
                        repository.reminderDao().getReminderById(reminderId.toInt()),
                        { reminder.value = it },
                        { }
                    )
                }
            }
        }
    }

   override fun inflateBinding(inflater: LayoutInflater): FragmentAddReminderBinding {
       return FragmentAddReminderBinding.inflate(layoutInflater)
    }
}
