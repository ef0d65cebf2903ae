/*
 * Builds MainActivity on its settings tab for the settings tests, and gives them view lookup,
 * clicks, back navigation and looper waiting. The media provider and notification-policy access
 * are set up before the activity is built. Each click and back idles the main looper, so
 * navigation has finished when the caller asserts.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen opened on the settings tab, as the bottom navigation opens it. */
class SettingsScreens {
    val app: Application = ApplicationProvider.getApplicationContext()
    val activity: MainActivity
    val nav: NavController

    init {
        Robolectric.setupContentProvider(AlarmSoundsProvider::class.java, "media")
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        activity.findViewById<View>(R.id.navigation_settings_home)!!.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throws when the id is not in the current view hierarchy.
     */
    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Runs the main looper until [done] holds (work on io threads posts back to it). */
    fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms; after ten seconds it returns without failing, which leaves the
        // caller's assertions to fail.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
    }

    fun back() {
        nav.popBackStack()
        idle()
    }
}
