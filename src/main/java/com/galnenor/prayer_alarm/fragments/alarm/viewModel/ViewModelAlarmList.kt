package com.galnenor.prayer_alarm.fragments.alarm.viewModel

import base.BaseViewModel
import listeners.ReminderAdapterListener
import app.alarm.scheduler.PrayerAlarmScheduler
import store.AlarmRepository
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

/**
 * Holds the alarm list and the adapter that renders it; the dependencies are lateinit and must be
 * assigned before any of them is read.
 */
class ViewModelAlarmList : BaseViewModel() {
    lateinit var logger: LogUtil

    lateinit var dataSource: PrayerAlarmScheduler

    lateinit var settings: AlarmEventLogger

    lateinit var repository: AlarmRepository

    /**
     * The adapter is built on this same list, so items added here are what the adapter shows.
     */
    public val items = ArrayList<Any>()
    public val adapter = ReminderAdapterListener(items, false)
}
