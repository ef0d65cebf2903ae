package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import app.reminder.callbacks.CategoryRepository
import repository.ReminderRepository
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.ReminderScheduler
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelAddReminder : BaseViewModel() {
    lateinit var logger: LogUtil
    private val tag = "ViewModelAddReminder"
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
    val isEditing: Boolean
        get() = reminder.value?.id != null

    fun setPriority(priority: ReminderPriorityFlag) {
        // With no reminder loaded the apply is skipped and the value stays null. Reassigning the
        // same object makes observers fire again after the in-place change.
        reminder.value = reminder.value?.apply {
            this.priority = priority
        }
    }


}
