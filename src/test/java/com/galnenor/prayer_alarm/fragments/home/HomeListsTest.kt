/*
 * Seeds three prayer alarms, points the app's network base URL at a local PrayerTimesServer stub,
 * and stores a Dhaka location. It then opens MainActivity and reads the home screen's two lists.
 * The Fajr alarm's time is built from the stub's own timing for today, so it lines up with the
 * Fajr prayer the home screen loads from that server. Both lists fill in after background loads,
 * so each check waits with idleUntil before asserting.
 */
package com.galnenor.prayer_alarm.fragments.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.alarm.dao.AlarmWriteTask
import app.alarm.wiring.AppComponent
import app.base.BaseDependencies
import app.components.GeneratedComponentOwner
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PrayerTimesServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.util.Date

/** The home's lists: enabled custom alarms, the prayers that have an alarm, and a prayer's button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h800dp")
class HomeListsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server is started in a field initializer. JUnit builds a new test instance for each
     * test, and stopServer shuts the server down after each one.
     */
    private val server = PrayerTimesServer.start()

    @After
    fun stopServer() = server.stop()

    /**
     * Advances the main looper in 100 ms steps and sleeps between them so io threads get real
     * time. It stops when done returns true or after ten seconds, and returns silently either way,
     * so the following assertion reports any timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun store(alarm: PrayerAlarm) {
        val dao = ((app as GeneratedComponentOwner).generatedComponent() as AppComponent).getPrayerDao()
        // Blocks until the row is written, so all three alarms exist before the activity is built.
        Single.fromCallable(AlarmWriteTask(dao, alarm, 1)).subscribeOn(Schedulers.io()).blockingGet()
    }

    @Test
    fun homeListsEnabledAlarmsMarksPrayersWithAnAlarmAndOpensAPrayer() {
        // Asks the stub for today's timings at the same coordinates that are stored as the last
        // location below.
        val timings = PrayerTimesServer.timings(LocalDate.now(), 23.8103, 90.4125, 1, 1)
            .getAsJsonObject("data").getAsJsonObject("timings")
        // Joins today's date, formatted as dd-MM-yyyy, with the HH:mm Fajr string and parses the
        // result in the default time zone.
        val fajr = SimpleDateFormat("dd-MM-yyyy HH:mm").parse(SimpleDateFormat("dd-MM-yyyy").format(Date()) + " " + timings.get("Fajr").asString)!!
        // Only Fajr has a prayerTime. Tahajjud and Nap are custom alarms, and Nap is disabled.
        store(PrayerAlarm(alarmTitle = "Fajr", prayerTime = fajr, alarmTime = fajr, alarmStatus = true))
        store(PrayerAlarm(alarmTitle = "Tahajjud", alarmTime = Date(), alarmStatus = true))
        store(PrayerAlarm(alarmTitle = "Nap", alarmTime = Date(), alarmStatus = false))
        // Mode 0 is MODE_PRIVATE. commit makes the base URL readable before the activity starts
        // its network calls.
        app.getSharedPreferences("network_cache_perf", 0).edit()
            .putString(BaseDependencies.BASE_URL_SETTING, server.baseUrl()).commit()
        LocalPreferences(app).setLastLocation(LatLng(23.8103, 90.4125))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // only the enabled custom alarm is listed
        val alarms = activity.findViewById<RecyclerView>(R.id.rcAlarmList)!!
        // Exactly one row is expected: Tahajjud. Nap is disabled, and Fajr is tied to a prayer.
        idleUntil { alarms.childCount == 1 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutAlarmList)!!.visibility)
        assertEquals("Tahajjud", alarms.getChildAt(0).findViewById<TextView>(R.id.tv_prayer_name)!!.text.toString())

        // Fajr has an alarm: its button offers to cancel it; the others offer to set one
        val prayers = activity.findViewById<RecyclerView>(R.id.rcPrayerTime)!!
        val button = { i: Int -> prayers.getChildAt(i)?.findViewById<TextView>(R.id.btnSetAlarm) }
        // The first prayer row is expected to be Fajr, and its button turns into cancel once the
        // stored alarm has been matched to it.
        idleUntil { button(0)?.text?.toString() == activity.getString(R.string.cancel) }
        assertEquals(activity.getString(R.string.cancel), button(0)!!.text.toString())
        assertEquals(activity.getString(R.string.set_alarm), button(1)!!.text.toString())

        // a prayer's button opens its prayer-time screen
        button(0)!!.performClick()
        // Runs the navigation posted by the click before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        assertEquals(R.id.fragmentPrayerTime, host.navController.currentDestination?.id)
    }
}
