/*
 * Lets the user fill in a new reminder or edit an existing one. readArguments either seeds the add
 * view model with a blank reminder or subscribes to load the one whose id was passed. Button
 * clicks and the LiveData of three view models (add/edit, date-time and hashtag) are forwarded to
 * AddReminderCallback or a similar handler with a numeric code. finishScreen and
 * getAddReminderViewModel give those handlers a way back into the fragment.
 */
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
import app.reminder.ui.AddReminderCallback
import app.reminder.callbacks.ReminderAddLambda
import app.permission.handler.LiveDataObserver
import androidx.navigation.fragment.findNavController
import java.util.Date

class FragmentAddReminder : AddReminderBaseFragment<FragmentAddReminderBinding>() {
    companion object{
        const val DEFAULT_VALUE = 0
    }

    val TAG = "FragmentAddReminder"
    lateinit var logger: LogUtil
    /**
     * Private, so the callbacks reach it through getAddReminderViewModel, whose JVM name is
     * addReminderViewModelOf.
     */
    private val addReminderViewModel by viewModels<ViewModelAddReminder>()
    val dateTimeViewModel by viewModels<ViewModelDateTimeSelector>()
    val hashTagViewModel by viewModels<ViewModelHashTag>()

    override fun setupViews() {

        binding.btnChangeDate.setClickAction {
            AddReminderCallback(this, 3).invoke(it)
        }

        binding.btnSetPriority.setClickAction {
            // Toggles the priority panel: a visible panel is hidden, a hidden one shown.
            if (binding.layoutSetPriority.isView)
                binding.layoutSetPriority.gone()
            else
                binding.layoutSetPriority.visible()
        }

        // All three priority buttons go through setPriority, which turns the level into a callback
        // code.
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
            AddReminderCallback(this, 8).invoke(it)

            // After the add-tag callback runs, the reminder name error is hidden.
            showHideErrorField(false)

        }

        binding.btnAdvanceReminder.setClickAction {
            AddReminderCallback(this, 10).invoke(it)
        }

        binding.btnRepeat.setClickAction {
            AddReminderCallback(this, 12).invoke(it)
        }

        // save() passes btnSave, not this button, to the code 15 callback.
        binding.btnAddReminder.setClickAction { save() }
    }

    override fun observeData() {

        // Each observer forwards the new value to a handler with its own code; dateChanged carries
        // no date, since the picked date is kept in dateTimeViewModel.initDate.
        dateTimeViewModel.dateChanged.observe(viewLifecycleOwner, LiveDataObserver(this, 3))
        hashTagViewModel.selectedTags.observe(viewLifecycleOwner) { AddReminderCallback(this, 0).invoke(it) }

        addReminderViewModel.saveState.observe(viewLifecycleOwner) { AddReminderCallback(this, 1).invoke(it) }
        addReminderViewModel.reminder.observe(viewLifecycleOwner) { AddReminderCallback(this, 2).invoke(it) }
    }

    override fun onStop() {
        dateTimeViewModel
        super.onStop()
    }

    override fun readArguments(bundle: Bundle) {
        val categoryId = bundle.getInt("arg_reminder_category_id")
        // A missing category id reads as 0, and a missing reminder id falls back to -1, the
        // no-reminder marker tested below.
        val reminderId = bundle.getLong("arg_reminder_id", -1)

        with(addReminderViewModel) {
            // A blank reminder is only created when nothing is loaded yet and no id was passed
            when (reminder.value == null && reminderId == -1L) {
                true -> {
                    // The blank reminder starts at HIGH priority with empty name, description and
                    // tags, zero offset and completion count, a default RepeatingDelay, and both
                    // dates set to now.
                    reminder.value = Reminder(
                        categoryId = categoryId,
                        name = "",
                        description = "",
                        priority = ReminderPriorityFlag.HIGH,
                        hashTags = emptyList(),
                        remindDate = Date(),
                        remindOffset = DEFAULT_VALUE,
                        repeatingDelay = RepeatingDelay(),
                        completionCount = DEFAULT_VALUE,
                        createdAt = Date()
                    )
                }

                false -> {
                    // Otherwise the reminder is fetched through the repository DAO with the Long
                    // id narrowed by toInt, and ReminderAddLambda codes 0 and 1 serve as the two
                    // subscription handlers.
                    subscribe(
                        repository.reminderDao().getReminderById(reminderId.toInt()),
                        ReminderAddLambda(this, 0),
                        ReminderAddLambda(this, 1)
                    )
                }
            }
        }
    }

   override fun inflateBinding(inflater: LayoutInflater): FragmentAddReminderBinding {
       return FragmentAddReminderBinding.inflate(layoutInflater)
    }

    /** The add / edit view model, as the add-reminder callbacks read it. */
    @JvmName("addReminderViewModelOf")
    fun getAddReminderViewModel() = addReminderViewModel

    private fun setPriority(priority: ReminderPriorityFlag) {
        // The when is exhaustive over the three flags: HIGH gives code 5, MEDIUM 6 and LOW 7, each
        // invoked with btnSetPriority.
        AddReminderCallback(this, when (priority) {
            ReminderPriorityFlag.HIGH -> 5
            ReminderPriorityFlag.MEDIUM -> 6
            ReminderPriorityFlag.LOW -> 7
        }).invoke(binding.btnSetPriority)
    }

    private fun save() {
        AddReminderCallback(this, 15).invoke(binding.btnSave)
    }

    private fun showHideErrorField(show: Boolean) {
        // true shows the error text; false removes it from the layout with GONE.
        binding.errEtReminderName.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** Leaves the screen once the reminder is saved. */
    fun finishScreen() {
        findNavController().navigateUp()
    }
}
