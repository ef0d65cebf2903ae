package com.galnenor.prayer_alarm.fragments.alarm.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import disposable.DisposableGroup
import app.alarm.scheduler.PrayerAlarmScheduler
import state.LazyState
import store.AlarmRepository
import app.alarm.LogUtil
import app.alarm.TickerController

class ViewModelPrayerTime : ViewModel() {

    /**
     * The lambda reads argument only when the loader asks for it, so argument must be assigned
     * first.
     */
    val loader = LazyState { this.argument }
    public lateinit var argument: ModelPrayerTime

    lateinit var repository: AlarmRepository

    lateinit var dataSource: PrayerAlarmScheduler

    lateinit var settings: TickerController

    lateinit var logger: LogUtil

    public lateinit var alarm: PrayerAlarm
    /**
     * Every subscription added here is disposed together when the view model is cleared.
     */
    public val disposables = DisposableGroup(0)
    public val liveData = MutableLiveData<Any>()

    /**
     * Runs once the owning screen is gone for good, so any pending work stops and can no longer
     * post to liveData.
     */
    override fun onCleared() {
        disposables.disposeAll()
    }
}
