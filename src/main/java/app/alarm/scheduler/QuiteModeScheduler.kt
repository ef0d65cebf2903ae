/*
 * Arms and disarms quite mode for a QuiteModeModel as an exact wake-up broadcast to
 * ReceiverPrayerAlarm. The broadcast carries the action action.quite_mode plus the model id and a
 * QuiteModeAction value. start picks the next start time, schedules it under request code id, and
 * writes status and alarmTime back into the model. stop cancels by rebuilding matching
 * PendingIntents. nextRepeatDate does the weekday step for repeating models.
 */
package app.alarm.scheduler

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alarm.LogUtil
import app.alarm.QuiteModeAction
import app.alarm.combineWithToday
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import java.util.Calendar
import java.util.Date

class QuiteModeScheduler(val application: Application) {

    val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    lateinit var logger: LogUtil
    lateinit var permissionHandler: app.alarm.scheduler.PermissionChecker

    fun start(model: QuiteModeModel) = with(model) {
        // With missing permissions nothing is scheduled and the model is left unchanged; start
        // returns nothing either way.
        if (!permissionHandler.checkPermissions()) return@with

        val todayAlarmDate = alarmTime.combineWithToday()
        val alarmCalTime = Calendar.getInstance().apply {
            timeInMillis = todayAlarmDate.time
        }

        // For a repeating model, today's time is kept while it has not passed (equal counts as
        // ahead) and its weekday is selected; otherwise the next selected day is used. A one-off
        // whose time has passed moves one day on, so 22:00 checked at 23:00 becomes 22:00
        // tomorrow.
        val newAlarmTime = when {
            isRepeatable -> {
                if (System.currentTimeMillis() <= alarmCalTime.timeInMillis && repeatDays.contains(alarmCalTime[Calendar.DAY_OF_WEEK])) {
                    alarmCalTime.timeInMillis
                } else {
                    nextRepeatDate(this, todayAlarmDate.time).time
                }
            }

            else -> {
                if (System.currentTimeMillis() > alarmCalTime.timeInMillis) {
                    todayAlarmDate.time + 86400000L // 1 day in milliseconds
                } else {
                    alarmCalTime.timeInMillis
                }
            }
        }

        schedule(
            newAlarmTime,
            buildPendingIntent(application, id, id, QuiteModeAction.ACTIONSTART)
        )

        status = true
        alarmTime = Date(newAlarmTime)
        logger.logDebug("QuiteModeHandler", "AlarmStarted: $this ")
    }

    fun stop(model: QuiteModeModel) = with(model) {
        // Extras are not part of PendingIntent matching. The ACTIONSTOP intent built under request
        // code id therefore also matches the alarm that start armed. The second cancel clears the
        // alarm under request code id + 8947 in the same way.
        val pendingIntent = buildPendingIntent(application, id, id, QuiteModeAction.ACTIONSTOP)
        alarmManager.cancel(pendingIntent)
        alarmManager.cancel(buildPendingIntent(application, id + 8947, id, QuiteModeAction.ACTIONSTOP))
        status = false
    }

    fun schedule(time: Long, intent: PendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent)
        logger.logDebug("QuiteModeHandler", "Scheduled: ${Date(time)}")
    }

    companion object {
        fun buildPendingIntent(
            application: Application,
            requestCode: Int,
            modelId: Int,
            action: QuiteModeAction
        ): PendingIntent {
            val intent = Intent(application, ReceiverPrayerAlarm::class.java).apply {
                this.action = "action.quite_mode"
                putExtra("b_q_mode_id", modelId)
                putExtra("b_q_mode_action", action.value)
            }

            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

            return PendingIntent.getBroadcast(application, requestCode, intent, flags)
        }

        /**
         * The next selected day after today; a lone selected weekday equal to today gives the same
         * day next week.
         */
        fun nextRepeatDate(model: QuiteModeModel, alarmTime: Long): Date {
            val cal = Calendar.getInstance().apply {
                timeInMillis = alarmTime
            }

            val today = cal[Calendar.DAY_OF_WEEK]
            // Days are sorted before searching, so indexOf and find work on the sorted copy rather
            // than on repeatDays directly.
            val alarmDays = model.repeatDays.sorted()

            // With no days selected, it falls back to the same clock time one day later.
            if (alarmDays.isEmpty()) {
                cal.add(Calendar.DATE, 1)
                return cal.time
            }

            val indexOfDay = alarmDays.indexOf(today)
            val alarmDay =
                if (indexOfDay == -1) alarmDays.find { it > today } ?: alarmDays.first()
                else if (indexOfDay < alarmDays.size - 1) alarmDays[indexOfDay + 1] else alarmDays.first()

            // Example: today is Saturday (7) with days [1, 4]. 7 is not in the list and nothing is
            // above it, so alarmDay wraps to 1, and 7 - (7 - 1) = 1 day gives Sunday.
            val day = when {
                today > alarmDay -> 7 - (today - alarmDay)
                today == alarmDay -> 7
                else -> alarmDay - today
            }

            cal.add(Calendar.DATE, day)
            return Date(cal.timeInMillis)
        }
    }
}
