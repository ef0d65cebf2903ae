package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.c0_2
import app.alarm.LogUtil
import app.alarm.scheduler.QuiteModeScheduler
import app.alarm.wiring.ReminderRepository
import app.prayer.viewmodel.QuiteModePrefsProvider
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import prefs.ReminderPreferencesHolder
import repository.AlarmRepository
import state.LazyState
import java.util.Date

class ViewModelQuiteMode : ReminderRepository() {
    val tag = "ViewModelQuiteMode"
    var alarmScheduler: AlarmRepository? = null

    /**
     * Each command gets its own provider index, so the index passed here decides which quiet-mode
     * setting it handles.
     */
    val modeCommand =
        LazyState(QuiteModePrefsProvider(this, 2))
    val offsetCommand = LazyState(
        QuiteModePrefsProvider(
            this,
            1
        )
    )
    val statusCommand =
        LazyState(QuiteModePrefsProvider(this, 0))
    val repeatDayCommand =
        LazyState(QuiteModePrefsProvider(this, 4))
    val timeCommand =
        LazyState(QuiteModePrefsProvider(this, 3))

    val quiteModeData: c0_2<QuiteModeModel> = c0_2()
    lateinit var mPref: ReminderPreferencesHolder
    var logger: LogUtil? = null
    lateinit var quiteModeHandler: QuiteModeScheduler

    fun updateMode(mode: QuiteMode) {
        quiteModeData.i(quiteModeData.d()?.apply {
            this.mode = mode
        })
    }

    fun adjustPrayerTimeOffset(offset: Int) {
        val currentOffset = quiteModeData.d()?.prayerTimeOffset ?: 0
        // The allowed range is symmetric: with the default of 30, offsets run from -30 to 30
        // minutes.
        val maxOffset = quiteModeData.d()?.waqtAdjustTime?.minuets ?: 30

        val newOffset = currentOffset + offset
        // A step that would leave the range is dropped whole, not clamped, so the stored offset
        // stays unchanged.
        if (newOffset !in (-maxOffset..maxOffset)) {
            // Ignore invalid adjustment
            return
        }
        // Without a prayer time the alarm falls back to the current time, offset not applied
        val prayerTime = quiteModeData.d()?.prayerTime
        val updatedTime =
            if (prayerTime != null) prayerTime.time + (newOffset * 60 * 1000) else Date().time

        quiteModeData.i(quiteModeData.d()?.apply {
            prayerTimeOffset = newOffset
            alarmTime = Date(updatedTime)
        })
    }

    fun toggleRepeatDay(day: Int) {
        val current = quiteModeData.d()?.repeatDays
        current?.let {
            // Toggles the day: adds it when absent, removes it when present.
            if (!it.contains(day)) it.add(day) else it.remove(day)
        }
        // Re-posts the same model so observers see the changed repeat days.
        quiteModeData.i(quiteModeData.d())
    }

    fun hasRepeatDay(day: Int): Boolean = quiteModeData.d()?.repeatDays?.contains(day) ?: false

    fun ensureRepeatDaysNotEmpty() {
        // Day 1 is added only when the list exists and is empty, so at least one repeat day stays
        // set.
        if (quiteModeData.d()?.repeatDays?.isEmpty() == true) {
            quiteModeData.d()?.repeatDays?.add(1)
        }
        quiteModeData.i(quiteModeData.d())
    }

    fun applyQuiteMode() {
        quiteModeHandler.apply {
            quiteModeData.d()?.let { data ->
                if (data.status) {
                    start(data)
                } else {
                    stop(data)
                }
            }
        }
        // Saved after scheduling, and saved even when no model is present.
        mPref.saveQuiteModeModel(quiteModeData.d())
    }
}
