/*
 * Robolectric tests for the home screen of MainActivity. The app is pointed at a local
 * PrayerTimesServer through the "network_cache_perf" preferences, and Dhaka is stored as the last
 * location. The first test compares the five times in rcPrayerTime with those
 * PrayerTimesServer.timings computes for today. It then checks the countdown, the styled date both
 * after a data refresh and after a tick, and the five alarm rows the prayer DAO stores. The second
 * test stops the server and expects the same times from the cache. Answers arrive on other
 * threads, so idleUntil polls the main looper with real sleeps.
 */
package com.galnenor.prayer_alarm.fragments.home

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.base.BaseDependencies
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The home screen: today's prayer times for the stored location, from the network or its cache. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h800dp")
class HomeScreenTest {
    /**
     * The same coordinates are stored as the last location and passed to timings, so the app and
     * the expected values use one place.
     */
    private val dhaka = LatLng(23.8103, 90.4125)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server starts with each test instance and is stopped in stopServer.
     */
    private val server = PrayerTimesServer.start()

    @After
    fun stopServer() = server.stop()

    private fun openHome(): MainActivity {
        // commit() writes synchronously, so the URL is stored before the activity reads its
        // settings.
        app.getSharedPreferences("network_cache_perf", 0).edit()
            .putString(BaseDependencies.BASE_URL_SETTING, server.baseUrl()).commit()
        LocalPreferences(app).setLastLocation(dhaka)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main looper (the answer comes on the network's thread) until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        // On timeout this simply returns, and the assertion that follows fails instead.
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!done() && System.nanoTime() < end) {
            // Each pass advances the main looper's clock by 100 ms, then sleeps 20 ms of real time
            // so network and database threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun shownTimes(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rcPrayerTime)!!
        // If five rows never appear, fewer texts are returned and the comparison fails.
        idleUntil { list.childCount == 5 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPrayerTime)!!.text.toString() }
    }

    /** The five times the stand-in server computes for Dhaka today, as the list shows them. */
    private fun computedTimes(): List<String> {
        val timings = PrayerTimesServer.timings(LocalDate.now(), dhaka.latitude, dhaka.longitude, 1, 1)
            .getAsJsonObject("data").getAsJsonObject("timings")
        return listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha")
            .map { SimpleDateFormat("hh:mm a").format(SimpleDateFormat("HH:mm").parse(timings.get(it).asString)!!) }
    }

    @Test
    fun homeShowsTheServersTimesTicksAndKeepsOneAlarmRowPerPrayer() {
        val activity = openHome()
        assertEquals(computedTimes(), shownTimes(activity))

        // the ticker drives the current / next prayer with its countdown
        val remaining = activity.findViewById<TextView>(R.id.tvRemainingTime)!!
        idleUntil { remaining.text.isNotEmpty() }
        // The text is passed as the failure message, and the countdown must look like HH:MM:SS.
        assertTrue(remaining.text.toString(), Regex("\\d\\d:\\d\\d:\\d\\d").matches(remaining.text))
        assertTrue(activity.findViewById<TextView>(R.id.tvPrayerName)!!.text.isNotEmpty())

        // the day's times show the date with its weekday styled, and each tick shows it again
        val date = activity.findViewById<TextView>(R.id.tvDateGregory)!!
        // This is true only when the text is a Spanned with at least one StyleSpan.
        val styled = { (date.text as? Spanned)?.getSpans(0, date.text.length, StyleSpan::class.java)?.isNotEmpty() == true }
        // FragmentHome is the first child of the navigation host.
        val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as FragmentHome
        date.text = ""
        // Setting the LiveData to its own value on the main thread makes its observers run again
        // at once, so the cleared date is redrawn.
        home.viewModel.prayerTimeData.value = home.viewModel.prayerTimeData.value
        assertTrue(date.text.toString(), styled())
        // The date is cleared again so the next ticker tick has to redraw it.
        date.text = ""
        idleUntil(styled)
        // For example, "05 March, Thursday".
        assertEquals(SimpleDateFormat("dd MMMM, EEEE").format(Date()), date.text.toString())

        // one stored alarm row per prayer, at the day's time
        val dao = ((app as GeneratedComponentOwner).generatedComponent() as AppComponent).getPrayerDao()
        // (Room refuses the main thread, which runs this test)
        val stored = { dao.getAlarms().subscribeOn(Schedulers.io()).blockingGet() }
        // Alarm rows are written in the background, so this polls until all five are present.
        idleUntil { stored().size == 5 }
        val alarms = stored()
        assertEquals(listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), alarms.map { it.alarmTitle })
        assertEquals(computedTimes(), alarms.map { SimpleDateFormat("hh:mm a").format(it.prayerTime!!) })
    }

    @Test
    fun withTheServerStoppedHomeShowsTheCachedTimes() {
        // The first launch fills the cache, and the launch after the server stops must show the
        // same times.
        val online = shownTimes(openHome())
        server.stop()
        assertEquals(online, shownTimes(openHome()))
    }
}
