/*
 * Schedules a reminder as up to two exact wake-up broadcasts to ReceiverReminderEvent. The main
 * alarm uses request code id. When remindOffset is positive, an advance alarm fires remindOffset
 * minutes earlier under id + 987654321, flagged b_reminder_is_advance. schedule looks at the
 * repeat type and which of the two times have passed, then either arms them, rolls them forward
 * through nextRepeatTime, or closes a one-off reminder, and finally writes the main time back into
 * remindDate. snooze moves the main slot ten minutes ahead, and snoozeReminder clears both slots.
 */
package app.alarm.scheduler

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.alarm.nextRepeatTime
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.receivers.ReceiverReminderEvent
import java.util.Calendar
import java.util.Date
import app.prefs.LocalPreferences

class ReminderScheduler(val application: Application) {
    val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    lateinit var localPref: LocalPreferences
    lateinit var toaster: app.alarm.AlarmEventLogger
    lateinit var logger: app.alarm.LogUtil
    lateinit var permissionHandler: app.alarm.scheduler.PermissionChecker

    /**
     * Returns false when permissions are missing or a one-off reminder is already due, and true
     * once the main alarm is armed. It changes remindDate, isSetAsAlarm, completionCount and
     * possibly categoryId on the reminder, and saving them is left to the caller.
     */
    fun Reminder.schedule(enableCompletion: Boolean): Boolean {
        if (!permissionHandler.checkPermissions()) return false

        logger.logDebug("ReminderHandler", "reminderDate: $remindDate")

        var newAlarmTime = remindDate.time
        // remindOffset is in minutes. For example, remindDate 10:00 with remindOffset 15 gives an
        // advance time of 09:45.
        val reminderOffsetTime = remindDate.time - remindOffset * 60000L
        logger.logDebug("ReminderHandler", "reminderDate+offset: $${Date(reminderOffsetTime)}")

        // The advance flag set on this bundle is left out of the main alarm's copy.
        val bundle = Bundle().apply { putInt("b_reminder_id", id!!.toInt()) }

        var normalAlarmStartScheduled = true

        when {
            repeatingDelay.type == RepeatType.NONE -> {
                // A one-off reminder whose due time is now or already past is closed rather than
                // armed. Nothing is scheduled and false is returned.
                if (newAlarmTime <= System.currentTimeMillis()) {
                    isComplete = true
                    isSetAsAlarm = false
                    categoryId = -1
                    if (enableCompletion) completionCount += 1
                    return false
                } else {
                    // The advance alarm is set only while its time is still ahead; the main alarm
                    // is armed after the when block.
                    if (remindOffset > 0 && reminderOffsetTime > System.currentTimeMillis()) {
                        bundle.putBoolean("b_reminder_is_advance", true)
                        schedule(
                            reminderOffsetTime,
                            buildPendingIntent(application, id!!.toInt() + 987654321, bundle)
                        )
                    }
                }
            }

            // This branch covers a repeating reminder whose advance time has passed. If the main
            // time is still ahead, only the main alarm is armed; otherwise both alarms roll on to
            // the next repeat.
            reminderOffsetTime <= System.currentTimeMillis() -> {
                if (newAlarmTime > System.currentTimeMillis()) {
                    normalAlarmStartScheduled = true
                } else {
                    val nextTime =
                        repeatingDelay.nextRepeatTime(reminderOffsetTime)
                    if (remindOffset > 0) {
                        bundle.putBoolean("b_reminder_is_advance", true)
                        schedule(
                            nextTime,
                            buildPendingIntent(application, id!!.toInt() + 987654321, bundle)
                        )
                    }

                    schedule(
                        nextTime + remindOffset * 60000L,
                        buildPendingIntent(application, id!!.toInt(), Bundle(bundle).apply { remove("b_reminder_is_advance") })
                    )
                    // The main alarm is already armed here, so the shared step below is skipped.
                    // newAlarmTime still carries the rolled time into remindDate.
                    normalAlarmStartScheduled = false
                    newAlarmTime = nextTime + remindOffset * 60000L
                }
            }

            else -> {
                // This branch covers a repeating reminder whose advance time is still ahead, so
                // both alarms keep their stored times.
                if (remindOffset > 0) {
                    bundle.putBoolean("b_reminder_is_advance", true)
                    schedule(
                        reminderOffsetTime,
                        buildPendingIntent(application, id!!.toInt() + 987654321, bundle)
                    )
                }
            }
        }

        if (normalAlarmStartScheduled) {
            schedule(newAlarmTime, buildPendingIntent(application, id!!.toInt(), Bundle(bundle).apply { remove("b_reminder_is_advance") }))
        }

        // This sets the existing Date object in place, so anything else holding the same
        // remindDate sees the new time.
        remindDate.time = newAlarmTime
        isSetAsAlarm = true
        if (enableCompletion) completionCount += 1
        logger.logDebug(
            "ReminderHandler",
            "start: id=$id, title=$name, status =$isSetAsAlarm, time=$reminderDateTimeIn12 "
        )
        return true
    }

    /** Java-visible form of [schedule]: schedules [reminder], counting a completion when asked. */
    fun schedule(enableCompletion: Boolean, reminder: Reminder): Boolean = reminder.schedule(enableCompletion)

    /**
     * Arms the main slot ten minutes from now. Because it shares request code id and an equal
     * Intent with the main alarm, it replaces any pending main alarm. The advance slot and
     * remindDate are not touched.
     */
    fun snooze(reminder: Reminder) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.add(Calendar.MINUTE, 10)
        val newTime = cal.timeInMillis

        val bundle = Bundle().apply { putInt("b_reminder_id", reminder.id!!.toInt()) }
        schedule(
            newTime,
            buildPendingIntent(application, reminder.id!!.toInt(), bundle)
        )

        logger.logDebug(
            "ReminderHandler",
            "snooze: id=${reminder.id}, title=${reminder.name}, status =${reminder.isSetAsAlarm}, time= ${reminder.reminderDateTimeIn12}"
        )
        app.alarm.AlarmEventLogger.postOnMainThread(toaster, "Event Snooze for 10 minutes")
    }

    /**
     * An exact RTC_WAKEUP alarm that still fires in Doze idle. A pending alarm with a matching
     * PendingIntent is replaced rather than duplicated.
     */
    fun schedule(time: Long, intent: PendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            time,
            intent
        )
    }

    companion object {
        fun buildPendingIntent(
            application: Application,
            requestCode: Int,
            bundle: Bundle?
        ): PendingIntent {
            // The bundle sits nested under b_reminder_data, so the reminder id and the advance
            // flag are read from inside it.
            val intent = Intent(application, ReceiverReminderEvent::class.java).apply {
                putExtra("b_reminder_data", bundle)
            }

            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            return PendingIntent.getBroadcast(application, requestCode, intent, flags)
        }

        /**
         * Cancels both the main slot (id) and the advance slot (id + 987654321) and marks the
         * reminder as not set. Extras play no part in matching, so these plain bundles still find
         * the advance alarm's flagged intent.
         */
        fun snoozeReminder(scheduler: ReminderScheduler, reminder: Reminder) {
            val cancelAlarm = buildPendingIntent(
                scheduler.application,
                (reminder.id!!.toInt()),
                Bundle().apply { putInt("b_reminder_id", reminder.id!!.toInt()) }
            )
            scheduler.alarmManager.cancel(cancelAlarm)
            scheduler.alarmManager.cancel(
                buildPendingIntent(
                    scheduler.application,
                    (reminder.id!!.toInt() + 987654321),
                    Bundle().apply { putInt("b_reminder_id", reminder.id!!.toInt()) }
                )
            )

            reminder.isSetAsAlarm = false
            scheduler.logger.logDebug(
                "ReminderHandler",
                "snooze: id=${reminder.id}, title=${reminder.name}, status =${reminder.isSetAsAlarm}, time= ${reminder.reminderDateTimeIn12}"
            )
        }
    }
}
