package com.galnenor.prayer_alarm.fragments.home.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.listeners.HomeAlarmCallbacks
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.ui.ReminderAdapterListener
import app.alarm.wiring.ViewModelBase
import app.home.prayer.HomeDependencies
import app.home.prayer.HomeTaskLambda
import app.prefs.LocalPreferences
import app.reminder.callbacks.ReminderRepository
import app.ui.adapter.PrayerTimeAdapter
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload

/**
 * Home screen state. Every lateinit field must be assigned before it is read, or reading it throws
 * UninitializedPropertyAccessException.
 */
class ViewModelHome : ViewModelBase() {

    lateinit var localPreferences: LocalPreferences
    lateinit var logger: LogUtil
    var payload: PrayerTimePayload? = null


    lateinit var prayerAlarmScheduler: PrayerAlarmScheduler

    lateinit var reminderRepository: ReminderRepository

    lateinit var tickerController: TickerController

    lateinit var homeDependencies: HomeDependencies

    val prayerTimeData: MutableLiveData<PrayerTimePayload?>
    val prayerTimes: ArrayList<ModelPrayerTime>

    /** Built on first use, after prayerTimes, from HomeTaskLambda kind 0. */
    val prayerAdapter: PrayerTimeAdapter by lazy { HomeTaskLambda(this, 0)() as PrayerTimeAdapter }
    val alarms: ArrayList<PrayerAlarm>
    val adapter: ReminderAdapterListener
    val rawList: Lazy<MutableLiveData<List<Reminder>>>
    val timeLiveData: Lazy<MutableLiveData<String>>
    val emptyState: MutableLiveData<Boolean>
    val currentPrayer: MutableLiveData<ModelPrayerTime?>

    init {
        prayerTimes = ArrayList()
        prayerTimeData = MutableLiveData()
        alarms = ArrayList()
        // alarms must be assigned before this line because the adapter is built from it.
        adapter = ReminderAdapterListener(alarms, true).apply {
            onAlarmToggle = HomeAlarmCallbacks(this@ViewModelHome, 2)
        }

        @Suppress("UNCHECKED_CAST")
        rawList = lazy { HomeTaskLambda(this, 2)() as MutableLiveData<List<Reminder>> }

        @Suppress("UNCHECKED_CAST")
        timeLiveData = lazy {
            HomeTaskLambda(
                this,
                1
            )() as MutableLiveData<String>
        }
        emptyState = MutableLiveData()
        currentPrayer = MutableLiveData()
    }

    /** The enabled custom alarms' adapter. */
    val alarmAdapter get() = adapter

    /** The home's dependencies, under the name the alarm callbacks use. */
    val repository get() = homeDependencies

    /** The ticker, under the name the home tasks use. */
    val timeRunner get() = tickerController

    /** The prayer alarm scheduler, under the name the alarm callbacks use. */
    val alarmManager get() = prayerAlarmScheduler

    /** Nothing on the home screen shows a loading state; the callbacks call this when a task ends. */
    fun hideLoading() {}
}
