/*
 * Edits one prayer's quiet mode held in quiteModeData. Each edit changes that model in place and
 * then reassigns it so that observers redraw. loadPrayerAlarms builds or updates the five
 * per-prayer modes from the alarm table. saveSettings and disableMode set status, then
 * applyQuiteMode starts or stops quiteModeHandler by that status and stores the model through
 * mPref. The lateinit fields must be set first.
 */
package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.LogUtil
import app.alarm.scheduler.QuiteModeScheduler
import app.alarm.wiring.ViewModelBase
import app.prayer.viewmodel.QuiteModePrefsProvider
import app.prayer.viewmodel.QuiteModeSyncFunction
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import app.prefs.ReminderPreferencesHolder
import store.AlarmRepository
import java.util.Date

class ViewModelQuiteMode : ViewModelBase() {
    val tag = "ViewModelQuiteMode"
    var alarmScheduler: AlarmRepository? = null

    /**
     * Each of the five is built only on its first value read, by a QuiteModePrefsProvider given
     * this view model and its own code.
     */
    val fajarQuiteMode =
        lazy(QuiteModePrefsProvider(this, 2))
    val dhuhrQuiteMode = lazy(
        QuiteModePrefsProvider(
            this,
            1
        )
    )
    val asrQuiteMode =
        lazy(QuiteModePrefsProvider(this, 0))
    val maghribQuiteMode =
        lazy(QuiteModePrefsProvider(this, 4))
    val ishaQuiteMode =
        lazy(QuiteModePrefsProvider(this, 3))

    val quiteModeData: MutableLiveData<QuiteModeModel?> = MutableLiveData()
    lateinit var mPref: ReminderPreferencesHolder
    lateinit var logger: LogUtil
    lateinit var quiteModeHandler: QuiteModeScheduler

    /**
     * Nothing happens while no model is loaded, and reassigning the same object is what notifies
     * observers.
     */
    fun selectMode(mode: QuiteMode) {
        quiteModeData.value = quiteModeData.value?.apply {
            this.mode = mode
        }
    }

    fun adjustPrayerTimeOffset(offset: Int) {
        val currentOffset = quiteModeData.value?.prayerTimeOffset ?: 0
        // With no waqtAdjustTime the bound is 30, so from offset 10 a step of +25 gives 35 and is
        // dropped whole rather than clamped.
        val maxOffset = quiteModeData.value?.waqtAdjustTime?.minuets ?: 30

        val newOffset = currentOffset + offset
        if (newOffset !in (-maxOffset..maxOffset)) {
            // Ignore invalid adjustment
            return
        }
        // Without a prayer time the alarm falls back to the current time, offset not applied
        val prayerTime = quiteModeData.value?.prayerTime
        // The offset in minutes becomes milliseconds, so an offset of -10 gives the prayer time
        // minus 600000 ms.
        val updatedTime =
            if (prayerTime != null) prayerTime.time + (newOffset * 60 * 1000) else Date().time

        quiteModeData.value = quiteModeData.value?.apply {
            prayerTimeOffset = newOffset
            alarmTime = Date(updatedTime)
        }
    }

    fun toggleRepeatDay(day: Int) {
        val current = quiteModeData.value?.repeatDays
        current?.let {
            // This adds the day if absent and removes it otherwise; the list changes in place, so
            // the reassignment below signals the change.
            if (!it.contains(day)) it.add(day) else it.remove(day)
        }
        quiteModeData.value = quiteModeData.value
    }

    fun hasRepeatDay(day: Int): Boolean = quiteModeData.value?.repeatDays?.contains(day) ?: false

    fun enableRepeatDays() {
        // An empty list gets day 1, so turning repeat on never leaves zero days selected.
        if (quiteModeData.value?.repeatDays?.isEmpty() == true) {
            quiteModeData.value?.repeatDays?.add(1)
        }
        quiteModeData.value = quiteModeData.value
    }

    /** Switches the shown prayer's quiet mode on as an automatic one, then schedules and stores it. */
    fun saveSettings() {
        quiteModeData.value = quiteModeData.value?.apply {
            status = true
            modeType = QuiteModeType.AUTO
        }
        applyQuiteMode()
    }

    /** Switches the shown prayer's quiet mode off, cancels its alarms and stores it. */
    fun disableMode() {
        quiteModeData.value = quiteModeData.value?.apply { status = false }
        applyQuiteMode()
    }

    fun applyQuiteMode() {
        quiteModeHandler.apply {
            quiteModeData.value?.let { data ->
                if (data.status) {
                    start(data)
                } else {
                    stop(data)
                }
            }
        }
        mPref.save(quiteModeData.value)
    }

    /**
     * Reads the prayer alarms; QuiteModeSyncFunction then builds the five quiet modes from them the
     * first time and afterwards moves them with the prayer times.
     */
    fun loadPrayerAlarms() {
        subscribe(alarmScheduler!!.alarmDao().alarms, QuiteModeSyncFunction(this, 0), QuiteModeSyncFunction(this, 1))
    }
}
