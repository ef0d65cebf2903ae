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
import app.state.LazyState
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload

/**
 * Home screen state. Every lateinit field must be assigned before it is read, or reading it throws
 * UninitializedPropertyAccessException.
 */
class ViewModelHome : ViewModelBase() {

    lateinit var dataStore: LocalPreferences
    lateinit var logger: LogUtil
    lateinit var prayerTime: PrayerTimePayload


    lateinit var notifier: PrayerAlarmScheduler

    lateinit var alarmScheduler: ReminderRepository

    lateinit var preferences: TickerController

    lateinit var repository: HomeDependencies

    val loadingState: MutableLiveData<Any>
    val prayerTimes: ArrayList<Any>
    val adapterItems: ArrayList<Any>
    val nextPrayer: LazyState
    val adapter: ReminderAdapterListener
    val selectedDate: LazyState
    val reminder: LazyState
    val errorMessage: MutableLiveData<Any>
    val errorEvent: MutableLiveData<Any>

    init {
        prayerTimes = ArrayList()
        loadingState = MutableLiveData()
        // this is handed out while init is still running, so selectedDate, reminder and the error
        // LiveData are not yet assigned at this point.
        nextPrayer = LazyState(HomeTaskLambda(this, 0))
        adapterItems = ArrayList()
        // adapterItems must be assigned before this line because the adapter is built from it.
        adapter = ReminderAdapterListener(adapterItems, true).apply {
            onAlarmToggle = HomeAlarmCallbacks(this@ViewModelHome, 2)
        }

        selectedDate = LazyState(HomeTaskLambda(this, 2))

        reminder = LazyState(
            HomeTaskLambda(
                this,
                1
            )
        )
        errorMessage = MutableLiveData()
        errorEvent = MutableLiveData()
    }
}
