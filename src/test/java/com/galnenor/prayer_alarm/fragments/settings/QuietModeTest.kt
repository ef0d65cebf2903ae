/*
 * Seeds a quiet-mode entry for Fajr an hour ahead, turns it on through the settings screens, and
 * follows it end to end. The test checks the stored entry, the scheduled start alarm, the receiver
 * passing the alarm's intent to ServiceQuiteMode, the silenced ringer and the alarm that ends
 * quiet mode. Each stage reads what the previous one left on the shadows: first the start alarm's
 * pending intent, then the service intent the receiver started. Because of that, the stages must
 * run in this order.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.media.AudioManager
import app.prefs.ReminderPreferencesHolder
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import com.galnenor.prayer_alarm.services.ServiceQuiteMode
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** An automatic quiet mode for one prayer: set up, stored, scheduled, fired and restored. */
@RunWith(RobolectricTestRunner::class)
class QuietModeTest {
    private val screens = SettingsScreens()
    private val modes = ReminderPreferencesHolder(screens.app)
    /**
     * The shadow alarm manager records every alarm the app schedules, so the test can read their
     * trigger times and pending intents.
     */
    private val alarms = shadowOf(screens.app.getSystemService(AlarmManager::class.java))

    @Test
    fun automaticQuietModeIsStoredScheduledAndSilencesTheRinger() {
        shadowOf(screens.app).grantPermissions(Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val prayerTime = Date(System.currentTimeMillis() + 3_600_000)
        // The prayer time is an hour ahead, so the start alarm, with its offset, is scheduled in
        // the future.
        modes.save(QuiteModeModel(501, "Fajr", QuiteModeKeys.FAJR, prayerTime, prayerTime))

        screens.click(R.id.layoutQuiteMode)
        screens.click(R.id.btnFajar)
        screens.click(R.id.btnPlus5Min)
        screens.click(R.id.switchModeOnOff)

        val stored = modes.getAll().single()
        assertTrue(stored.status)
        assertEquals(QuiteModeType.AUTO, stored.modeType)
        assertEquals(5, stored.prayerTimeOffset)
        val start = alarms.peekNextScheduledAlarm()!!
        // Compares whole minutes. For example, a prayer at minute 1000 expects a trigger in minute
        // 1005, and dropping the milliseconds keeps sub-minute differences from failing the check.
        assertEquals(prayerTime.time / 60_000 + 5, start.triggerAtMs / 60_000)

        // The alarm fires: the receiver hands it to the quiet-mode service.
        ReceiverPrayerAlarm().onReceive(screens.app, shadowOf(start.operation).savedIntent)
        val serviceIntent: Intent = shadowOf(screens.app).nextStartedService
        // Starts the service with the intent the receiver sent, using flags 0 and start id 1.
        Robolectric.buildService(ServiceQuiteMode::class.java, serviceIntent).create().startCommand(0, 1)

        val audio = screens.app.getSystemService(AudioManager::class.java)
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio!!.ringerMode)
        // single fails if no scheduled alarm, or more than one, carries the stop action.
        val restore = alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.getStringExtra("b_q_mode_action") == "quite_mode_stop"
        }
        // A range is used because the clock keeps running during the test. The restore alarm is
        // expected between 29 and 30 minutes from now.
        assertTrue(restore.triggerAtMs - System.currentTimeMillis() in 29 * 60_000L..30 * 60_000L)
    }
}
