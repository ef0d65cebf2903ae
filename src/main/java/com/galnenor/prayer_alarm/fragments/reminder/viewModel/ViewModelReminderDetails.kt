/*
 * Drives a category's reminder list. loadCategory and deleteReminder each return a new LiveData
 * that their subscription callbacks fill. A successful delete reloads the category taken from
 * catReminders, so catReminders must be set beforehand. sortReminders reorders the adapter's items
 * in place.
 */
package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import android.content.Context
import e8.ReminderListAdapter
import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import app.lambdas.DispatchLambda
import app.reminder.callbacks.ReminderDetailsErrorLambda
import app.reminder.db.ReminderCallable
import io.reactivex.rxjava3.core.Completable
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.ReminderRepository
import app.alarm.scheduler.ReminderScheduler
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelReminderDetails : BaseViewModel() {
    val tag = "ViewModelReminderDetail"
    lateinit var logger: LogUtil
    lateinit var toaster: AlarmEventLogger
    lateinit var reminderRepo: ReminderRepository
    lateinit var categoryRepo: CategoryRepository
    lateinit var settingsRepo: ReminderScheduler

    lateinit var catReminders: CategoryWiseReminder

    val adapterReminder = ReminderListAdapter(false)
    val hasReminders: MutableLiveData<Boolean> = MutableLiveData()
    val reminderLiveData: MutableLiveData<Reminder?> = MutableLiveData()
    val isLoaded: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Each call creates a new LiveData, so callers must keep the returned instance. Errors are
     * logged and leave it without a value.
     */
    fun loadCategory(categoryId: Int): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        subscribe(categoryRepo.getCategory(categoryId), DispatchLambda(15, this, liveData), ReminderDetailsErrorLambda(this, 0))
        return liveData
    }

    /**
     * Cancels the reminder's alarms and deletes it; the returned LiveData tells whether the delete
     * went through.
     */
    fun deleteReminder(context: Context, reminder: Reminder): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        // This runs synchronously before the delete is subscribed, so it takes effect even if the
        // delete later fails.
        ReminderScheduler.snoozeReminder(settingsRepo, reminder)
        // On error, the throwable is logged and result becomes false. On success, result becomes
        // true, and loadCategory runs again when the category has an id; the LiveData it returns
        // is not kept here.
        subscribeMaybe(
            Completable.fromAction { ReminderCallable(reminderRepo.reminderDao, reminder, 0).call() },
            { error: Throwable -> logger.logThrowable(tag, error); result.value = false },
            { result.value = true; catReminders.category.id?.let { loadCategory(it) } }
        )
        return result
    }

    /** Orders the listed reminders by their time, the earliest first. */
    fun sortReminders() {
        // sortBy is stable, so reminders with equal remindDate keep their relative order.
        // notifyDataSetChanged then redraws the whole list, because any item may have moved.
        adapterReminder.items.sortBy { it.remindDate }
        adapterReminder.notifyDataSetChanged()
    }


}
