/*
 * Computes the next ring time for a prayer alarm or a custom alarm and registers it with
 * AlarmManager as an exact wake-up that also fires in Doze idle. Each alarm owns one broadcast
 * PendingIntent to ReceiverPrayerAlarm, keyed by its alarmId as request code. schedule, snooze and
 * cancel therefore all address the same slot, and a later call replaces or clears the earlier one.
 * The lateinit dependencies must be set before any method runs. schedule writes the chosen instant
 * back into the alarm's alarmTime and alarmStatus, and saving them is left to the caller.
 */
package app.alarm.scheduler

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.alarm.LogUtil
import app.alarm.combineWithToday
import app.alarm.AppUtils.formatDate
import app.alarm.AppUtils.parseDate
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import java.util.Calendar
import java.util.Date
import app.prefs.LocalPreferences

class PrayerAlarmScheduler(val application: Application) {
    val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * These fields are assigned from outside after construction; reading one that was never set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var localPref: LocalPreferences
    lateinit var toaster: app.alarm.AlarmEventLogger
    lateinit var logger: LogUtil
    lateinit var permissionHandler: app.alarm.scheduler.PermissionChecker

    /**
     * Returns false and leaves the alarm untouched when permissions are missing. Otherwise it
     * schedules and returns true, with alarmStatus true and alarmTime holding the scheduled
     * instant.
     */
    fun schedule(alarm: PrayerAlarm): Boolean = with(alarm) {
        if (!permissionHandler.checkPermissions()) return false

        if (isAlarmForPrayer) {
            // Only the clock time of prayerTime is used; its date is dropped and today's date is
            // used instead. prayerTime!! throws for a prayer alarm with no prayer time.
            val alarmCalTime = Calendar.getInstance()
            alarmCalTime.timeInMillis = prayerTime!!.time
            val alarmHour = alarmCalTime.get(Calendar.HOUR_OF_DAY)
            val alarmMin = alarmCalTime.get(Calendar.MINUTE)
            val alarmSec = alarmCalTime.get(Calendar.SECOND)
            logger.logDebug("PrayerAlarmHandler", "prayer: hour=$alarmHour min=$alarmMin sec=$alarmSec")

            val todayAlarmTime = Calendar.getInstance()
            todayAlarmTime.timeInMillis = System.currentTimeMillis()
            todayAlarmTime[Calendar.HOUR_OF_DAY] = alarmHour
            todayAlarmTime[Calendar.MINUTE] = alarmMin
            todayAlarmTime[Calendar.SECOND] = alarmSec

            logger.logDebug("PrayerAlarmHandler", "alarm-today: ${Date(todayAlarmTime.timeInMillis)}")
            // prayerTimeOffset is in minutes, and null counts as 0. For example, a 05:10 prayer
            // with an offset of -10 rings at 05:00, and with +5 at 05:15.
            todayAlarmTime.timeInMillis = todayAlarmTime.timeInMillis + (prayerTimeOffset ?: 0) * 60000
            logger.logDebug("PrayerAlarmHandler", "alarm-today:offset ${Date(todayAlarmTime.timeInMillis)}")

            val alarmTimeToSchedule: Long

            // Prayer time already passed today, or today is not a selected day, on a repeating
            // alarm: the stored time is first moved to today's clock time so nextAlarmDate counts
            // weekdays from today, not from the stale date.
            if (isRepeatable() && (System.currentTimeMillis() > todayAlarmTime.timeInMillis || alarmRepeatDays?.contains(todayAlarmTime[Calendar.DAY_OF_WEEK]) != true)) {
                this.alarmTime = Date(todayAlarmTime.timeInMillis)
                val nextTime = nextAlarmDate(this)
                alarmTimeToSchedule = nextTime.time
            } else {
                // This branch is reached by a non-repeating alarm, or by a repeating one still
                // ahead today on a selected day. Only the non-repeating case can have passed here.
                // It moves to the same clock time tomorrow, so 05:00 checked at 06:00 becomes
                // 05:00 the next day.
                if (System.currentTimeMillis() > todayAlarmTime.timeInMillis) {
                    todayAlarmTime.add(Calendar.DATE, 1)
                }
                alarmTimeToSchedule = todayAlarmTime.timeInMillis
            }

            logger.logDebug("PrayerAlarmHandler", "alarm-schedule: ${Date(alarmTimeToSchedule)}")

            // alarmId!! throws if the alarm has no id yet. The bundle carries that id so the
            // receiver can tell which alarm fired.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTimeToSchedule,
                buildPendingIntent(application, alarmId!!, Bundle().apply { putInt("b_alarm_id", alarmId!!) })
            )
            // The scheduled instant is stored back so the next call and the caller work from the
            // time actually armed, not from the prayer time.
            alarmTime = Date(alarmTimeToSchedule)

            logger.logDebug("PrayerAlarmHandler", "alarm-schedule+offset: $${Date(todayAlarmTime.timeInMillis)}")
            alarmStatus = true
            logger.logDebug("PrayerAlarmHandler", "start: id=$alarmId, title=$alarmTitle, status =$alarmStatus, time=$alarmTimeIn12 date=$dateStr")
            return true
        }

        // Custom alarm scheduling
        // A repeating alarm whose stored time has passed (e.g. after the device was off for days)
        // counts its weekdays from today, so the next time is never in the past.
        if (isRepeatable() && alarmTime.time < System.currentTimeMillis()) alarmTime = alarmTime.combineWithToday()
        val alarmCalTime = Calendar.getInstance()
        alarmCalTime.timeInMillis = alarmTime.time

        val newTime: Long = if (isRepeatable()) {
            // The stored time is kept only if it is still ahead and falls on a selected weekday.
            // Otherwise nextAlarmDate picks the next selected day after the stored date and keeps
            // its clock time.
            val cal = if (System.currentTimeMillis() < alarmTime.time && alarmRepeatDays?.contains(alarmCalTime[Calendar.DAY_OF_WEEK]) == true)
                alarmTime
            else
                nextAlarmDate(this)
            cal.time
        } else {
            // For a non-repeating alarm, the stored hour and minute are laid on today's date, and
            // the HH:mm format drops the seconds. If that time is not ahead it is pushed by
            // 86,400,000 ms (one day), so 07:30 checked at 08:00 rings at 07:30 tomorrow.
            val today = Date()
            val todayDateStr = formatDate(today, "dd-MM-yyyy")
            val alarmTimeStr = formatDate(alarmTime, "HH:mm")
            val parsedAlarmTime = parseDate("$todayDateStr $alarmTimeStr", "dd-MM-yyyy HH:mm")

            if (System.currentTimeMillis() < parsedAlarmTime.time)
                parsedAlarmTime.time
            else
                parsedAlarmTime.time + 86400000L
        }

        // The times computed here are only logged; newTime is what gets scheduled.
        if (isRepeatable() && System.currentTimeMillis() > alarmTime.time && alarmRepeatDays?.contains(alarmCalTime[Calendar.DAY_OF_WEEK]) == true) {
            nextAlarmDate(this).time
        } else {
            if (System.currentTimeMillis() > alarmTime.time) {
                val todayStr = formatDate(Date(), "dd-MM-yyyy")
                val timeStr = formatDate(alarmTime, "HH:mm")
                val timeInToday = parseDate("$todayStr $timeStr", "dd-MM-yyyy HH:mm")

                val timeInTodayMillis = if (timeInToday.time < System.currentTimeMillis())
                    timeInToday.time + 86400000L
                else
                    timeInToday.time

                logger.logDebug("PrayerAlarmHandler", "New Alarm => Time Is less: dateStr = $todayStr, timeStr=$timeStr, timeInToday=$timeInToday, alrmTime= $timeInTodayMillis")
            } else {
                alarmTime.time
            }
        }

        // Only newTime from above decides when the alarm rings.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            newTime,
            buildPendingIntent(application, alarmId!!, Bundle().apply { putInt("b_alarm_id", alarmId!!) })
        )

        alarmStatus = true
        alarmTime = Date(newTime)
        logger.logDebug("PrayerAlarmHandler", "start: id=$alarmId, title=$alarmTitle, status =$alarmStatus, time=$alarmTimeIn12 date=$dateStr")
        return true
    }

    /**
     * Returns the next selected weekday strictly after alarmTime's date, at alarmTime's clock
     * time. It always moves at least one day. With no selected days it returns the current time
     * plus one day, which drops the stored clock time.
     */
    fun nextAlarmDate(alarm: PrayerAlarm): Date {
        val cal = Calendar.getInstance()
        cal.timeInMillis = alarm.alarmTime.time

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. The sorted list therefore starts at
        // Sunday, and wrapping to first() reaches the earliest selected day of the next week.
        val today = cal[Calendar.DAY_OF_WEEK]
        val alarmDays = alarm.getSelectedDays.sorted()

        if (alarmDays.isEmpty()) {
            cal.timeInMillis = System.currentTimeMillis()
            cal.add(Calendar.DATE, 1)
            return cal.time
        }

        // Example: today is Friday (6) with days [2, 4]. 6 is not in the list and no day is above
        // 6, so alarmDay wraps to 2 (Monday), and 7 - (6 - 2) = 3 days lands on Monday. Today
        // Monday (2) with the same days picks 4 and adds 2.
        val indexOfDay = alarmDays.indexOf(today)
        val alarmDay = if (indexOfDay == -1) {
            alarmDays.find { it > today } ?: alarmDays.first()
        } else {
            if (indexOfDay < alarmDays.size - 1) alarmDays[indexOfDay + 1] else alarmDays.first()
        }

        val day = when {
            today > alarmDay -> 7 - (today - alarmDay)
            // This case is reached only when today is the sole selected day, so the alarm moves a
            // full week ahead.
            today == alarmDay -> 7
            else -> alarmDay - today
        }

        cal.add(Calendar.DATE, day)
        logger.logDebug("PrayerAlarmHandler", "alarm-NextDay: " + Date(cal.timeInMillis))
        return Date(cal.timeInMillis)
    }

    /**
     * Arms the alarm's slot ten minutes from now, with a snooze flag in the bundle. The request
     * code and Intent match the regular alarm, and extras are ignored in matching, so this
     * replaces the pending ring for this id instead of adding a second one. alarmTime and
     * alarmStatus are not changed.
     */
    fun snooze(alarm: PrayerAlarm) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.add(Calendar.MINUTE, 10)
        val newTime = cal.timeInMillis
        val alarmPendingIntent = buildPendingIntent(application, alarm.alarmId!!, Bundle().apply {
            putInt("b_alarm_id", alarm.alarmId!!)
            putBoolean("b_alarm_is_snooze", true)
        })
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, newTime, alarmPendingIntent)

        logger.logDebug("PrayerAlarmHandler", "snooze: id=${alarm.alarmId}, title=${alarm.alarmTitle}, status =${alarm.alarmStatus}, time=" + formatDate(Date(cal.timeInMillis), "hh:mm a"))
        app.alarm.AlarmEventLogger.postOnMainThread(toaster, "Alarm Snooze for 10 minutes")
    }

    /**
     * Rebuilding an equal PendingIntent is enough for AlarmManager.cancel to match. It clears
     * whichever regular or snoozed ring is pending for this id, and only alarmStatus changes.
     */
    fun cancel(alarm: PrayerAlarm) = with(alarm) {
        val pendingIntent = buildPendingIntent(application, alarmId!!, Bundle().apply { putInt("b_alarm_id", alarmId!!) })
        alarmManager.cancel(pendingIntent)
        alarmStatus = false
        logger.logDebug("PrayerAlarmHandler", "stop: id=$alarmId, title=$alarmTitle, status =$alarmStatus, time=$alarmTimeIn12")
    }

    /** Schedules a repeating custom alarm again after it was stopped. */
    fun repeat(alarm: PrayerAlarm) = schedule(alarm)

    /** Schedules a repeating prayer alarm again after it was stopped. */
    fun repeatPrayerAlarm(alarm: PrayerAlarm) = schedule(alarm)

    /** The notification's and the full-screen alarm's snooze. */
    fun resumeAlarm(alarm: PrayerAlarm) = snooze(alarm)

    /**
     * After a reboot or a date change: every alarm that is on is scheduled again; the caller
     * writes the list back, since schedule() moves alarmTime.
     */
    fun addAllAlarms(alarms: List<PrayerAlarm>) {
        // Alarms that are switched off are skipped. A false result from schedule, for example from
        // missing permissions, is ignored.
        alarms.filter { it.alarmStatus }.forEach { schedule(it) }
    }

    companion object {
        fun buildPendingIntent(application: Application, requestCode: Int, bundle: Bundle?): PendingIntent {
            val intent = Intent(application, ReceiverPrayerAlarm::class.java)
            // The bundle travels nested under b_alarm_data, so the alarm id sits inside that
            // bundle rather than directly on the Intent.
            intent.putExtra("b_alarm_data", bundle)

            // From Android 12 a mutability flag is required; FLAG_UPDATE_CURRENT is set as well,
            // so existing extras are replaced.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            return PendingIntent.getBroadcast(application, requestCode, intent, flags)
        }
    }
}
