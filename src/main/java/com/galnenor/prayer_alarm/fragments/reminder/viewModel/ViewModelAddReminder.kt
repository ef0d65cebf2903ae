package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import app.reminder.callbacks.ReminderAddErrorLambda
import app.reminder.callbacks.ReminderSaveLambda
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.ReminderRepository
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.ReminderScheduler
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelAddReminder : BaseViewModel() {
    lateinit var logger: LogUtil
    val tag = "ViewModelAddReminder"
    lateinit var toaster: AlarmEventLogger

    //  ui observable
    val saveState: MutableLiveData<Any?> = MutableLiveData()
    val reminder: MutableLiveData<Reminder?> = MutableLiveData(null)

    lateinit var reminderDao: PermissionChecker
    lateinit var categoryRepo: CategoryRepository
    lateinit var repository: ReminderRepository
    lateinit var priorityRepo: ReminderScheduler

    /**
     * A reminder counts as being edited only once it carries an id; a null reminder or a null id
     * means a new one.
     */
    fun isEditing(): Boolean =
        reminder.value?.id != null

    fun setPriority(priority: ReminderPriorityFlag) {
        // With no reminder loaded the apply is skipped and the value stays null. Reassigning the
        // same object makes observers fire again after the in-place change.
        reminder.value = reminder.value?.apply {
            this.priority = priority
        }
    }

    /**
     * Saves the reminder being edited as a new one with this name and description, unless another
     * reminder has the name; the result is true once it is saved.
     */
    fun createReminder(name: String, description: String, context: Context): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val newReminder = reminder.value!!.apply {
            this.name = name
            this.description = description
        }
        subscribe(repository.findByName(newReminder), ReminderSaveLambda(this, newReminder, context, result), ReminderAddErrorLambda(this, result, 0))
        return result
    }

    /**
     * Saves the changes of the reminder being edited, with this name and description, unless
     * another reminder has the name; the result is true once it is saved and rescheduled.
     */
    fun updateReminder(name: String, description: String, context: Context): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val edited = reminder.value!!.apply {
            this.name = name
            this.description = description
        }
        subscribe(repository.findByName(edited), ReminderSaveLambda(edited, this, context, result, 2), ReminderAddErrorLambda(this, result, 1))
        return result
    }


}
