package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import adapter.ReminderListAdapter
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import app.reminder.callbacks.CategoryRepository
import repository.ReminderRepository
import app.alarm.scheduler.ReminderScheduler
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelReminderDetails : BaseViewModel() {
    private val tag = "ViewModelReminderDetail"
    lateinit var logger: LogUtil
    lateinit var toaster: AlarmEventLogger
    lateinit var reminderRepo: ReminderRepository
    lateinit var catRepo: CategoryRepository
    lateinit var settingsRepo: ReminderScheduler

    lateinit var catReminders: CategoryWiseReminder

    val isLoading = ReminderListAdapter(false)
    val categoryLiveData: MutableLiveData<List<ReminderCategory?>?> = MutableLiveData()
    val reminderLiveData: MutableLiveData<List<Reminder?>?> = MutableLiveData()
    val statusLiveData: MutableLiveData<Any?> = MutableLiveData()


    /**
     * Each call creates a new LiveData, so callers must keep the returned instance. Errors are
     * ignored and leave it without a value.
     */
    fun loadCategory(categoryId: Int): MutableLiveData<List<ReminderCategory?>?> {
        val liveData = MutableLiveData<List<ReminderCategory?>?>()
        observe(catRepo.getCategory(categoryId), { category ->
            liveData.value = category
        }, { error ->
        })
        return liveData
    }


}
