/*
 * Robolectric tests of reminders from scheduling to ringing: the scheduler sets alarms on the
 * shadow alarm manager, the receiver turns a fired intent into a start of ServiceReminderEvent,
 * and the service's notification, complete action and snooze decide what is set next. The
 * component, scheduler and shadow alarm manager are getters, so each use reads them afresh from
 * the application.
 */
package app.alarm.scheduler

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import app.alarm.wiring.AppComponent
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import com.galnenor.prayer_alarm.activities.FullScreenEventActivity
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.receivers.ReceiverReminderEvent
import com.galnenor.prayer_alarm.services.ServiceReminderEvent
import delay.DelayRange
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class ReminderRingingTest {
    private val app = ApplicationProvider.getApplicationContext<ApplicationPrayerAlarm>()
    private val component get() = app.generatedComponent() as AppComponent
    private val scheduler get() = component.reminderScheduler.get() as ReminderScheduler
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * One week in milliseconds: 7 × 24 × 3,600,000 = 604,800,000.
     */
    private val week = 7 * 24 * 3_600_000L

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(
            Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT,
            Manifest.permission.POST_NOTIFICATIONS
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * A high-priority reminder with the fixed id 7, which the snooze test reads back from the
     * alarm's bundle; the repeat type and the advance offset in minutes vary per test.
     */
    private fun reminder(at: Long, type: RepeatType, offset: Int = 0) = Reminder(
        categoryId = 2, name = "Water plants", description = "", priority = ReminderPriorityFlag.HIGH,
        hashTags = listOf("#home", "#garden"), remindDate = Date(at), remindOffset = offset,
        repeatingDelay = RepeatingDelay(type, DelayRange()), completionCount = 0, createdAt = Date()
    ).apply { id = 7 }

    /**
     * Checks before each idle, up to 1500 rounds about 10 ms apart, and ends with an assertion so
     * a timeout fails on the condition itself.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun alarmFiresTheServiceRingsAndCompleteSchedulesNextWeek() {
        val dao = component.getSettingsDao()
        val at = System.currentTimeMillis() + 60_000
        // The id is cleared so the insert assigns one, by which the row is later read back.
        val weekly = reminder(at, RepeatType.EVERY_WEEK).apply { id = null }
        weekly.id = dao.insert(weekly).subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(scheduler.schedule(false, weekly))
        val alarm = alarms.nextScheduledAlarm!!
        // With no offset, the reminder gets an alarm exactly at its remind time.
        assertEquals(at, alarm.triggerAtTime)

        // the alarm fires when its time has come: the receiver starts the service, which posts
        // the notification whose full-screen page is FullScreenEventActivity
        val rang = System.currentTimeMillis() - 60_000
        // The remind date is moved a minute into the past and stored before the alarm fires; the
        // next week is counted from this time, as the final check shows.
        weekly.remindDate = Date(rang)
        dao.update(weekly).subscribeOn(Schedulers.io()).blockingGet()
        ReceiverReminderEvent().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val start = shadowOf(app).nextStartedService
        val controller = Robolectric.buildService(ServiceReminderEvent::class.java, start).create().startCommand(0, 1)
        waitFor { shadowOf(controller.get()).lastForegroundNotification != null }
        val page = shadowOf(shadowOf(controller.get()).lastForegroundNotification.fullScreenIntent).savedIntent
        assertEquals(FullScreenEventActivity::class.java.name, page.component!!.className)

        // complete: the next alarm is a week later and the row counts one completion
        val complete = Intent(app, ServiceReminderEvent::class.java).setAction("action.notification.stop")
            .putExtra("b_reminder_data", start.getBundleExtra("b_reminder_data"))
        controller.withIntent(complete).startCommand(0, 2)
        // Other alarms may still be recorded, so the latest trigger is taken: rang plus
        // 604,800,000 ms.
        assertEquals(rang + week, alarms.scheduledAlarms.maxOf { it.triggerAtTime })
        waitFor { dao.getReminder(weekly.id!!.toInt()).subscribeOn(Schedulers.io()).blockingGet().completionCount == 1 }
    }

    @Test
    fun advanceAlarmCarriesTheFlagAndTheMainAlarmDoesNot() {
        val at = System.currentTimeMillis() + 3_600_000
        assertTrue(scheduler.schedule(false, reminder(at, RepeatType.NONE, offset = 30)))
        // With a 30-minute offset two alarms are set; sorted by time, the first is the advance
        // one, 1,800,000 ms before the main one.
        val (advance, main) = alarms.scheduledAlarms.sortedBy { it.triggerAtTime }
        assertEquals(at - 30 * 60_000L, advance.triggerAtTime)
        fun flag(a: ShadowAlarmManager.ScheduledAlarm) = shadowOf(a.operation).savedIntent
            .getBundleExtra("b_reminder_data")!!.getBoolean("b_reminder_is_advance")
        assertTrue(flag(advance))
        assertFalse(flag(main))
    }

    @Test
    fun oneShotInThePastIsCompletedNotScheduled() {
        val past = reminder(System.currentTimeMillis() - 60_000, RepeatType.NONE)
        assertFalse(scheduler.schedule(false, past))
        // A one-shot whose time has passed is not scheduled; the scheduler marks it complete and
        // sets its category to -1 instead.
        assertTrue(past.isComplete)
        assertEquals(-1, past.categoryId)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun snoozeRingsTheSameReminderTenMinutesLater() {
        scheduler.snooze(reminder(System.currentTimeMillis(), RepeatType.NONE))
        val alarm = alarms.nextScheduledAlarm!!
        // Within a second of 600,000 ms from now, since the snooze time is taken a moment before
        // this line.
        assertEquals((System.currentTimeMillis() + 10 * 60_000L).toDouble(), alarm.triggerAtTime.toDouble(), 1000.0)
        assertEquals(7, shadowOf(alarm.operation).savedIntent.getBundleExtra("b_reminder_data")!!.getInt("b_reminder_id"))
    }
}
