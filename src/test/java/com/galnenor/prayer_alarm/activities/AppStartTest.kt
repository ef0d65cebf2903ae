/*
 * Builds the real SplashScreen and MainActivity under Robolectric and checks the decisions made at
 * start-up. These include where the splash goes after its delay, which permission dialog the main
 * screen raises, which locale the saved setting gives an activity, and which objects the
 * dependency graph shares. Permissions and the exact-alarm flag are set on the shadows before an
 * activity is built. After setup, the paused main looper is idled so that posted navigation and
 * dialogs have run before anything is read.
 */
package com.galnenor.prayer_alarm.activities

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.prefs.LocalPreferences
import cn.pedant.SweetAlert.SweetAlertDialog
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import start.grantInstallTimePermissions
import java.time.Duration

/** The launcher, the main screen's tabs, its permission flow and the per-activity language. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Grants the runtime permissions and allows exact alarms. Tests that are not about a missing
     * permission call this, so MainActivity's checks pass for them.
     */
    private fun grantAlarmPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun splashAfterDelay(): SplashScreen {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Advances the paused main looper's clock by 2.1 seconds, so work the splash posted with a
        // shorter delay runs before the test reads the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return splash
    }

    @Test
    fun processStartWiresTheAppAndEnablesTheBootReceiver() {
        // getComponentEnabledSetting reports the default state unless something set it explicitly,
        // so ENABLED shows that start-up switched the receiver on.
        val state = app.packageManager.getComponentEnabledSetting(ComponentName(app, ReceiverPrayerAlarm::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state)
        // assertSame checks identity, not equality. The instance field and the static one must be
        // the same object.
        assertSame((app as ApplicationPrayerAlarm).lanHelper, ApplicationPrayerAlarm.sharedLanHelper)
    }

    @Test
    fun launcherWithoutLocationOpensOnboarding() {
        val splash = splashAfterDelay()
        // No location has been stored, so the splash's own nav host is expected to land on the
        // location permission screen.
        val host = splash.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_splash) as NavHostFragment
        assertEquals(R.id.fragmentLocationPermission, host.navController.currentDestination?.id)
    }

    @Test
    fun launcherWithLocationOpensMain() {
        // With a stored location, the splash is expected to start MainActivity and finish itself.
        LocalPreferences(app).setLastLocation(LatLng(23.8, 90.4))
        val splash = splashAfterDelay()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun bottomNavigationOpensEachTab() {
        grantAlarmPermissions()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        for (tab in listOf(R.id.navigation_alarm_list, R.id.fragmentReminder, R.id.navigation_settings_home)) {
            // Setting selectedItemId goes through the same selection path as a tap. The idle lets
            // the navigation finish before the destination is read.
            main.binding.bottomNav.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, nav.currentDestination?.id)
        }
    }

    @Test
    fun missingNotificationPermissionShowsItsDialog() {
        grantInstallTimePermissions(app) // the manifest's, as at install; notifications are asked for at run time
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is cast to SweetAlertDialog, so if a different dialog type is shown,
        // the test fails here with ClassCastException.
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.notification_not_allowed), dialog.titleText)
    }

    @Test
    fun missingExactAlarmPermissionShowsItsDialog() {
        grantAlarmPermissions()
        // This undoes the exact-alarm part of grantAlarmPermissions and leaves notifications
        // granted, so only the exact-alarm dialog is expected.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals(main.getString(R.string.alarm_reminder_not_allowed), dialog.titleText)
    }

    @Test
    fun activityUsesTheSavedLanguage() {
        // Writes the language straight into the preferences file. commit stores it synchronously,
        // so the value is in place before the activity is built.
        app.getSharedPreferences("local_data_perf", Context.MODE_PRIVATE).edit()
            .putString(LocalPrefKeys.setting_language.toString(), "bn").commit()
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // locales[0] is the first locale of the activity's resource configuration.
        assertEquals("bn", splash.resources.configuration.locales[0].language)
    }

    @Test
    fun mainScreenGetsItsDependenciesFromTheGraph() {
        grantAlarmPermissions()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Singletons: the activity and its view model share one preferences instance.
        assertSame(main.localPreferences, main.viewModel.mainDependencies.preferences)
        // The static language helper is expected to hand out that same preferences instance.
        assertSame(main.localPreferences, ApplicationPrayerAlarm.sharedLanHelper.preferences())
    }
}
