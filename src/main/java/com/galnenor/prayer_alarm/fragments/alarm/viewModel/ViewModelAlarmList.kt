package com.galnenor.prayer_alarm.fragments.alarm.viewModel

import app.alarm.wiring.ViewModelBase
import app.alarm.ui.ReminderAdapterListener
import app.alarm.scheduler.PrayerAlarmScheduler
import store.AlarmRepository
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.alarm.dao.AlarmQueryTask
import app.alarm.wiring.PrintErrorLambda
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm

/**
 * Holds the alarm list and the adapter that renders it; the dependencies are lateinit and must be
 * assigned before any of them is read.
 */
class ViewModelAlarmList : ViewModelBase() {
    lateinit var logger: LogUtil

    lateinit var dataSource: PrayerAlarmScheduler

    lateinit var settings: AlarmEventLogger

    lateinit var repository: AlarmRepository

    /**
     * The adapter is built on this same list, so items added here are what the adapter shows.
     */
    public val items = ArrayList<PrayerAlarm>()
    public val adapter = ReminderAdapterListener(items, false)
    /** True while there is no custom alarm; the screen shows its empty image then. */
    private val emptyList = MutableLiveData<Boolean>()

    /**
     * Loads the custom alarms (those with no prayer time) into the adapter, oldest first, and
     * returns the empty-state live data.
     */
    fun alarmList(): MutableLiveData<Boolean> {
        val single = RxRoom.createSingle(
            AlarmQueryTask(repository.alarmDao(), RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl where prayerTime is null order by createdAt asc", 0), 0)
        )
        subscribe(single, { alarms: List<PrayerAlarm> ->
            items.clear()
            items.addAll(alarms)
            adapter.notifyDataSetChanged()
            emptyList.value = items.isEmpty()
        }, PrintErrorLambda)
        return emptyList
    }
}
