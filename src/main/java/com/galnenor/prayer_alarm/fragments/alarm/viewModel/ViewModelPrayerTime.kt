/*
 * Shows one prayer on its detail screen. fetchPrayerTime first publishes the ModelPrayerTime held
 * in argument to liveData. It then loads the alarm that shares the prayer's id into alarm, and on
 * each ticker emission writes the time left to loading. Both subscriptions go into disposables,
 * which onCleared clears. argument, repository, settings and logger must all be set before
 * fetchPrayerTime runs, or reading them throws UninitializedPropertyAccessException.
 */
package com.galnenor.prayer_alarm.fragments.alarm.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.alarm.scheduler.PrayerAlarmScheduler
import store.AlarmRepository
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.remainingTime
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ViewModelPrayerTime : ViewModel() {

    val loader = lazy { this.argument }
    public lateinit var argument: ModelPrayerTime

    lateinit var repository: AlarmRepository

    lateinit var dataSource: PrayerAlarmScheduler

    lateinit var settings: TickerController

    lateinit var logger: LogUtil

    public var alarm: PrayerAlarm? = null
    public val disposables = CompositeDisposable()
    public val liveData = MutableLiveData<Any>()

    override fun onCleared() {
        // clear() disposes the lookup and the ticker subscription, so neither writes to live data
        // after the view model is gone.
        disposables.clear()
    }
    /** The countdown to the prayer ("01h 05m 09s "), refreshed on every tick. */
    val loading = MutableLiveData<String>()

    /**
     * Shows the prayer passed in, loads its alarm (the prayer alarm has the prayer's id) and
     * starts the countdown.
     */
    fun fetchPrayerTime() {
        liveData.value = argument
        // The lookup runs on an IO thread, and alarm stays null until it emits. A failed lookup is
        // only logged and leaves alarm as it was.
        repository.getAlarmById(argument.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alarm = it }, { logger.logThrowable("ViewModelPrayerTime", it) })
            .let { disposables.add(it) }
        settings.start()
        // The results are moved to the main thread because a MutableLiveData's value may only be
        // set there.
        settings.buildObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading.value = argument.prayerTimeDate.remainingTime() }
            .let { disposables.add(it) }
    }
}
