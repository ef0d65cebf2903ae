/*
 * Robolectric tests that run an alarm end to end through the app's own graph: the scheduler sets
 * it on the shadow alarm manager, the receiver gets the saved intent, and the ringing service
 * posts its foreground notification, whose actions and full-screen page take it on. ring chains
 * these steps for one stored alarm. waitFor polls the main looper because storing and ringing
 * finish on other threads. A boot broadcast reschedules what is on.
 */
package app.alarm

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.alarm.dao.AlarmWriteTask
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import com.galnenor.prayer_alarm.services.ServiceAlarmReschedule
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import store.AlarmRepository

/** An alarm fires, rings, is snoozed or stopped, and comes back after a reboot. */
@RunWith(RobolectricTestRunner::class)
class AlarmRingingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponent
    private val dao = (component.alarmRepository.get() as AlarmRepository).alarmDao()
    private val scheduler = component.prayerAlarmScheduler.get() as PrayerAlarmScheduler
    private val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun allowExactAlarms() {
        // Grants the exact-alarm, full-screen-intent and notification permissions and lets the
        // shadow alarm manager allow exact alarms, so each test starts with them in place.
        shadowOf(app).grantPermissions(Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun stored(alarm: PrayerAlarm): PrayerAlarm {
        // AlarmWriteTask's result is the new row id as a Long; it is written back into the alarm
        // so later loads and updates find the row, and blockingGet waits for the io thread.
        alarm.alarmId = (Single.fromCallable(AlarmWriteTask(dao, alarm, 1)).subscribeOn(Schedulers.io()).blockingGet() as Long).toInt()
        return alarm
    }

    private fun load(id: Int) = dao.getAlarm(id).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Up to 1500 rounds of idling the main looper and sleeping 10 ms, about 15 seconds, before
     * failing; the condition is checked after each idle so work posted to the main thread is seen.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** Fires the scheduled alarm the way the system does and lets the ringing service start. */
    private fun ring(alarm: PrayerAlarm): ServicePrayerAlarm {
        stored(alarm)
        assertTrue(scheduler.schedule(alarm))
        // schedule moves the alarm's time to its trigger
        // (aPrayerAlarmRingsItsOffsetBeforeThePrayer checks this), so the row is written again and
        // matches what was scheduled before the alarm fires.
        dao.updateAlarm(alarm).subscribeOn(Schedulers.io()).blockingAwait()
        // The intent inside the pending intent the scheduler handed the alarm manager: what the
        // system would deliver when the alarm goes off.
        val fired = shadowOf(alarmManager.nextScheduledAlarm!!.operation).savedIntent
        ReceiverPrayerAlarm().onReceive(app, fired)
        val start = shadowOf(app).nextStartedService
        assertEquals(ServicePrayerAlarm::class.java.name, start.component!!.className)
        // The service is built from the exact intent the receiver started it with, then created
        // and started with start id 1; later actions use start id 2.
        val service = Robolectric.buildService(ServicePrayerAlarm::class.java, start).create().startCommand(0, 1).get()
        waitFor { shadowOf(service).lastForegroundNotification != null }
        return service
    }

    /**
     * Finds the notification action by its title and returns the intent its pending intent holds,
     * so a test can hand it to onStartCommand as a tap would.
     */
    private fun action(service: ServicePrayerAlarm, title: String): Intent =
        shadowOf(shadowOf(service).lastForegroundNotification.actions.first { it.title == title }.actionIntent).savedIntent

    private fun oneShot(title: String) =
        PrayerAlarm(alarmTitle = title, alarmTime = Date(System.currentTimeMillis() + 3_600_000), alarmStatus = true)

    @Test
    fun firingTheAlarmPostsTheNotificationAndOpensTheFullScreenAlarm() {
        val service = ring(oneShot("Tea"))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Alarm Tea", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Dismiss", "Snooze"), notification.actions.map { it.title.toString() })
        // only the alarm's own tone plays: its channel has no sound of its own
        assertNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(notification.channelId).sound)

        // Sending the full-screen intent records the activity start in the shadow application; the
        // test then builds and sets up that activity itself.
        notification.fullScreenIntent.send()
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(FullScreenAlarmActivity::class.java.name, screen.component!!.className)
        val activity = Robolectric.buildActivity(FullScreenAlarmActivity::class.java, screen).setup().get()
        waitFor { activity.binding.prayerName.text.toString() == "Tea" }

        // The stop broadcast goes through the local broadcast manager; after idling, the
        // full-screen page must be finishing.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action.notification.stop"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inArabicTheFullScreenAlarmShowsTheTimeWithASmallMarker() {
        LocalPreferences(app).putString2(LocalPrefKeys.setting_language, AppConfig.arabic.code)
        val service = ring(oneShot("Asr"))
        shadowOf(service).lastForegroundNotification.fullScreenIntent.send()
        val activity = Robolectric.buildActivity(FullScreenAlarmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.binding.prayerName.text.toString() == "Asr" }

        val time = activity.binding.tvPrayerTime.text as Spanned
        val marker = time.getSpans(0, time.length, RelativeSizeSpan::class.java).single()
        assertTrue(time.subSequence(time.getSpanStart(marker), time.getSpanEnd(marker)).toString() in listOf(" ص", " م"))
        // Exactly one size span, covering one of the two day-half markers and ending at the text's
        // end, so the marker follows the time.
        assertEquals(time.length, time.getSpanEnd(marker))
        assertEquals(listOf("إيقاف", "غفوة"), listOf(activity.binding.dropStop.text, activity.binding.dropSnooze.text).map { it.toString() })
    }

    @Test
    fun anAlarmWithNoToneRingsWithTheSettingsToneAtTheSettingsVolume() {
        val tone = Uri.parse("content://media/internal/audio/media/2")
        // The tone gets media info with a 60-second duration so the shadow media player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val prefs = component.preferenceStore.get() as LocalPreferences
        prefs.putString2(LocalPrefKeys.setting_ringtone_default, tone.toString())
        prefs.putString2(LocalPrefKeys.setting_ringtone_volium, "0.4")
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)

        val ringtone = ring(oneShot("Fajr")).mRingtoneHandler.ringtone!!
        assertEquals(tone, ringtone.uri)
        // The volume is the 0.4 setting, not one taken from the alarm stream's level of 5.
        assertEquals(0.4f, ringtone.volume, 0f)
        assertTrue(ringtone.isPlaying)
    }

    @Test
    fun snoozeRingsAgainTenMinutesLater() {
        val service = ring(oneShot("Nap"))
        val before = System.currentTimeMillis()
        service.onStartCommand(action(service, "Snooze"), 0, 2)
        val next = alarmManager.nextScheduledAlarm!!.triggerAtMs
        // Ten minutes is 600,000 ms; the one-second margin either side covers the time spent
        // between taking before and scheduling.
        assertTrue(next - before in 599_000L..601_000L)
    }

    @Test
    fun stopTurnsAOneShotAlarmOff() {
        val alarm = oneShot("Call")
        val service = ring(alarm)
        service.onStartCommand(action(service, "Dismiss"), 0, 2)
        // Turning the alarm off is written on a background thread, so the row is polled until its
        // status drops.
        waitFor { !load(alarm.alarmId!!).alarmStatus }
        assertFalse(load(alarm.alarmId!!).alarmStatus)
    }

    @Test
    fun aRebootSchedulesTheAlarmsThatAreOnAgain() {
        // Set to every weekday with a time a day in the past, so a reboot must move it forward;
        // the second alarm is stored without being switched on.
        val on = stored(PrayerAlarm(alarmTitle = "On", alarmTime = Date(System.currentTimeMillis() - 86_400_000), alarmStatus = true, alarmRepeatDays = listOf(1, 2, 3, 4, 5, 6, 7)))
        stored(PrayerAlarm(alarmTitle = "Off", alarmTime = Date(System.currentTimeMillis() + 3_600_000)))

        ReceiverPrayerAlarm().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val start = shadowOf(app).nextStartedService
        assertEquals(ServiceAlarmReschedule::class.java.name, start.component!!.className)
        Robolectric.buildService(ServiceAlarmReschedule::class.java, start).create().startCommand(0, 1)
        waitFor { shadowOf(app).nextStoppedService != null }

        // Only the alarm that is on is scheduled, at a time ahead of now, and its row's time was
        // moved to that same trigger.
        val scheduled = alarmManager.scheduledAlarms.single()
        assertTrue(scheduled.triggerAtMs > System.currentTimeMillis())
        assertEquals(scheduled.triggerAtMs, load(on.alarmId!!).alarmTime.time)
    }
}
