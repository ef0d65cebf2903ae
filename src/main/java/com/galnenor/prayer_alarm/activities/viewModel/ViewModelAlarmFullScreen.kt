package com.galnenor.prayer_alarm.activities.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alarm.LogUtil
import app.alarm.dao.AlarmDao
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds the ringing alarm of FullScreenAlarmActivity; the fields are set by SwitchingProvider.
 */
class ViewModelAlarmFullScreen : ViewModel() {
    lateinit var logger: LogUtil
    lateinit var prayerDao: AlarmDao

    /** The alarm once loaded; null before, or when the id is not found. */
    var prayerAlarm: PrayerAlarm? = null

    /** Receives the alarm when it has loaded, so the screen draws it. */
    val alarmLiveData = MutableLiveData<PrayerAlarm?>()

    /**
     * Cleared in onCleared, so a late result never reaches a cleared view model.
     */
    private val disposables = CompositeDisposable()
    private val tag = ViewModelAlarmFullScreen::class.java.simpleName

    fun loadAlarm(alarmId: Int) {
        // The query runs on the io scheduler. The result is delivered on the main thread because
        // LiveData.value may only be set there.
        prayerDao.getAlarm(alarmId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alarm ->
                prayerAlarm = alarm
                // The same alarm goes into prayerAlarm for drop checks and into the LiveData for
                // drawing. On error both keep their earlier values, and the error is logged.
                alarmLiveData.value = alarm
            }, { logger.logThrowable(tag, it) })
            .apply { disposables.add(this) }
    }

    override fun onCleared() {
        // clear() disposes the pending load but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }
}
