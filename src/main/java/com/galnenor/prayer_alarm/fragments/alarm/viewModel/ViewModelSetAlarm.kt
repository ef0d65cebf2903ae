/*
 * Backs the add and edit alarm screen. alarm(id) sets the PrayerAlarm being edited, and the day
 * toggles, the repeat switch and adjustTime keep the form state in live data. saveAlarm copies
 * that state into alarm and queries all alarms, handing the result to the success or failure
 * handler. createAlarm runs the same query without copying form fields. updateAlarm writes alarm
 * back through a Completable. selectedDays holds one mutable list that is changed in place and
 * then assigned to itself so its observers are notified. alarm must be set, normally by alarm(id),
 * before the other methods read it.
 */
package com.galnenor.prayer_alarm.fragments.alarm.viewModel

import android.app.Application
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Completable
import app.alarm.wiring.ViewModelBase
import androidx.room.rxjava3.RxRoom
import app.alarm.dao.AlarmQueryTask
import app.alarm.dao.AlarmWriteTask
import handlers.AlarmUpdateSuccess
import androidx.room.RoomSQLiteQuery
import app.alarm.scheduler.RingtoneHandler
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.PrayerAlarmScheduler
import store.AlarmRepository
import store.CreateAlarmFailure
import app.alarm2.SaveAlarmLambda
import store.SaveAlarmFailure
import store.SaveAlarmSuccess
import app.alarm.AlarmEventLogger
import app.alarm.AppUtils
import app.alarm.LogUtil
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import java.util.Date
import io.reactivex.rxjava3.core.Single
import app.alarm.wiring.PrintErrorLambda
import repository.AlarmLoadCallback

class ViewModelSetAlarm(application: Application) : ViewModelBase() {

    public val selectedDays = MutableLiveData<MutableList<Int>>(mutableListOf())
    public val timeText = MutableLiveData<String>()
    public val repeatEnabled = MutableLiveData<Boolean>(false)
    public val isSelected = MutableLiveData<Boolean?>(false)
    /**
     * Minutes added to the prayer time by adjustTime. Steps of one minute keep it between -30 and
     * 30.
     */
    var minuteOffset: Int = 0
    lateinit var argumentData: ModelPrayerTime
    lateinit var alarm: PrayerAlarm
    var isEnabled = false
    var isBusy = false
    var listener: PermissionChecker? = null
    var snoozeAble: Boolean = true
    var vibration: Boolean = true
    lateinit var ringtoneHandler: RingtoneHandler
    var ringtone: ModelRingtone? = null

    lateinit var useCase: PrayerAlarmScheduler

    lateinit var settings: AlarmEventLogger

    lateinit var repository: AlarmRepository

    lateinit var logger: LogUtil

    /**
     * A repeating alarm needs at least one day, so an empty list gets day 1. A null list is left
     * alone. The self-assignment notifies observers even when nothing changed.
     */
    fun ensureRepeatDaysSelected() {
        if (selectedDays.value?.isEmpty() == true) {
            selectedDays.value?.add(1)
        }
        selectedDays.value = selectedDays.value
    }

    companion object {
        // Looks up the alarm ringtone behind the given uri and stores it on the view model
        @JvmStatic
        fun resolveRingtone(alarm: ViewModelSetAlarm, realUri: Uri) {
            // The TYPE_ALARM type limits the cursor to alarm sounds. A uri that is not among them
            // gives position -1, and ringtone then keeps its previous value.
            val r = RingtoneManager(alarm.ringtoneHandler.application)
            r.setType(RingtoneManager.TYPE_ALARM)
            val position = r.getRingtonePosition(realUri)
            if (position != -1) {
                val rCursor = r.cursor
                rCursor.moveToPosition(position)
                // Column 0 holds the ringtone id and column 1 its title. A null in either makes
                // the !! below throw.
                val ringtoneId: String? = rCursor.getString(0)
                val realTitle: String? = rCursor.getString(1)
                rCursor.close()
                alarm.ringtone = ModelRingtone(
                    ringtoneId!!,
                    realTitle!!,
                    realUri.toString()
                )
            }
        }
    }

    /**
     * Copies the form into alarm. The sound source is replaced only when a ringtone was picked;
     * otherwise the alarm keeps its current sound. The returned live data is filled by
     * SaveAlarmSuccess or SaveAlarmFailure once the query finishes.
     */
    public fun saveAlarm(context: Context?, alarmTitle: String, alarmTime: String): MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()

        val alarm = this.alarm
        alarm.alarmTitle = alarmTitle
        alarm.alarmSnoozeAble = snoozeAble
        alarm.alarmVibration = vibration
        val ringtone = ringtone
        if (ringtone != null) {
            alarm.alarmSoundSrc = ringtone.srcUri
        }

        // Today's date is joined with alarmTime and parsed as dd-MM-yyyy hh:mm a. alarmTime must
        // therefore look like 07:15 PM, and the stored time is that clock time on today's date.
        val calendar = AppUtils.parseDate(
            AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + alarmTime,
            "dd-MM-yyyy hh:mm a"
        )
        alarm.alarmTime = calendar

        val selectedDays = selectedDays.value
        // toList stores a copy, so later toggles on the form do not change the saved days. A null
        // list stores null.
        alarm.alarmRepeatDays = selectedDays?.toList()

        val single = RxRoom.createSingle(
            AlarmQueryTask(repository.alarmDao(), RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl order by createdAt asc", 0), 0)
        )
        this.subscribe(single,
            SaveAlarmSuccess(this, liveData, context, alarmTitle), SaveAlarmFailure(this, liveData, 2)
        )

        return liveData
    }

    /**
     * Unlike saveAlarm, the form fields are not copied here. The raw alarmTime and title go to
     * SaveAlarmLambda together with the query result.
     */
    public fun createAlarm(context: Context?, title: String, alarmTime: String): MutableLiveData<Any> {
        val storage = MutableLiveData<Any>()
        val single = RxRoom.createSingle(
            AlarmQueryTask(
                repository.alarmDao(),
                RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl order by createdAt asc", 0),
                0
            )
        )
        this.subscribe(
            single,
            SaveAlarmLambda(alarmTime, storage, this, title, context),
            CreateAlarmFailure(this, 1))
        return storage
    }

    /** Writes the alarm back; [saved], when given, receives "" once the row is written. */
    public fun updateAlarm(saved: MutableLiveData<Any>? = null) {
        val repository = repository
        val alarm = alarm
        // Reading repository and alarm into locals first makes a missing lateinit value fail at
        // the call, not inside the write task.
        val observable = Completable.fromCallable(
            AlarmWriteTask(repository.alarmDao(), alarm, 0),
            )
        this.subscribeMaybe(
            observable, null,
            AlarmUpdateSuccess(this, 10, saved))
    }

    // The offset is kept within 30 minutes either side of the prayer time
    public fun adjustTime(i: Int) {
        // A step away from zero is refused once the bound is reached. At 30, +1 is refused but -1
        // gives 29; at -30, -1 is refused.
        if (minuteOffset < 30 || i <= 0) {
            if (minuteOffset > -30 || i >= 0) {
                minuteOffset += i
                val selectedPrayer = alarm.prayerTime
                // With prayer time 05:00 and offset -10, this is 05:00 minus 600000 ms, shown as
                // 04:50 AM. Without a prayer time, the current time is shown and the offset is
                // ignored.
                val targetTime = if (selectedPrayer != null) selectedPrayer.time + (minuteOffset * 60000) else System.currentTimeMillis()
                timeText.value = AppUtils.formatDate(Date(targetTime), "hh:mm a")
            }
        }
    }

    /**
     * A day already in the list is removed, otherwise it is added. repeatEnabled then follows
     * whether any day is left, so removing the last day turns repeat off.
     */
    public fun toggleRepeatDay(day: Int) {
        val currentList = selectedDays.value
        if (currentList != null && !currentList.contains(day)) {
            this.selectedDays.value?.add(day)
        } else {
            this.selectedDays.value?.remove(day)
        }
        repeatEnabled.value = this.selectedDays.value?.isNotEmpty()
        selectedDays.value = this.selectedDays.value
    }

    public fun setRepeatEnabled(enabled: Boolean) {
        this.repeatEnabled.value = enabled
        // Turning repeat on leaves the day list as it is, possibly empty. Turning it off empties
        // the list.
        if (!enabled) {
            this.selectedDays.value?.clear()
            selectedDays.value = this.selectedDays.value
        }
    }
    /**
     * The alarm of the add/edit screen: the stored one for an id, or a new enabled alarm at the
     * current time for id 0; once loaded it is kept, so the form survives a trip to the ringtone
     * screen. The live data receives true once it is ready.
     */
    fun alarm(alarmId: Int): MutableLiveData<Boolean> {
        val ready = MutableLiveData<Boolean>()
        // alarm is lateinit, so reading it before assignment throws. Catching that exception is
        // how a first load is told apart from a return to the form.
        val loaded = try { alarm } catch (e: UninitializedPropertyAccessException) { null }
        if (loaded != null) {
            ready.value = true
        } else if (alarmId == 0) {
            alarm = PrayerAlarm(alarmTitle = "", alarmTime = Date(), alarmStatus = true)
            ready.value = true
        } else {
            // A stored alarm loads asynchronously, so ready has no value yet when it is returned.
            // Errors go to PrintErrorLambda rather than to the callback.
            subscribe(repository.getAlarmById(alarmId), AlarmLoadCallback(this, 1, ready), PrintErrorLambda)
        }
        return ready
    }

    /** Loads the alarm of the set-prayer-alarm screen and hands it to onLoaded. */
    fun loadAlarm(single: Single<PrayerAlarm>, onLoaded: (PrayerAlarm) -> Unit, onError: (Throwable) -> Unit) {
        subscribe(single, onLoaded, onError)
    }

    /** Asks for the permissions an exact, full-screen alarm needs; the activity shows the dialogs. */
    fun checkPermissions() = listener?.checkPermissions()
}
