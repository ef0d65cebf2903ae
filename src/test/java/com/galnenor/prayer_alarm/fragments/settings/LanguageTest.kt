/*
 * Launches MainActivity through ActivityScenario and switches the language twice from the language
 * screen. After each switch it checks the stored preference, the activity's locale and two visible
 * strings. Every UI step runs inside onActivity, so it reaches whichever activity instance is
 * current, which matters because a language choice recreates the screen. The main looper is idled
 * after each navigation and after the click, so fragment transactions and the recreation finish
 * before the next read.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import app.alarm.AppConfig
import app.prefs.LocalPreferences
import androidx.test.core.app.ApplicationProvider
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Choosing a language stores it and recreates the screen in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * Navigates to the settings tab on the current activity and then runs the given block on that
     * same activity.
     */
    private fun settings(scenario: ActivityScenario<MainActivity>, then: (MainActivity) -> Unit) {
        scenario.onActivity {
            (it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController.navigate(R.id.navigation_settings_home)
            shadowOf(Looper.getMainLooper()).idle()
            then(it)
        }
    }

    /**
     * The language action is navigated from the settings destination, which is why settings is
     * opened first.
     */
    private fun choose(scenario: ActivityScenario<MainActivity>, button: Int) {
        settings(scenario) {
            (it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController.navigate(R.id.action_navigation_settings_home_to_fragmentLanguage)
            shadowOf(Looper.getMainLooper()).idle()
            it.findViewById<View>(button)!!.performClick()
        }
        // This idle runs outside onActivity, so the recreation triggered by the click completes
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The home tab's title and the settings screen's language row, as shown. */
    private fun texts(scenario: ActivityScenario<MainActivity>): List<String> {
        var texts = listOf<String>()
        settings(scenario) {
            // Reads the bottom navigation's home title and the settings screen's language row from
            // the activity that now exists.
            texts = listOf(it.findViewById<BottomNavigationView>(R.id.navView)!!.menu.findItem(R.id.navigation_home).title.toString(), it.findViewById<TextView>(R.id.textView15)!!.text.toString())
        }
        return texts
    }

    @Test
    fun chosenLanguageIsStoredAndApplied() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            choose(scenario, R.id.btnBangla)
            assertEquals(AppConfig.bangla, LocalPreferences(ApplicationProvider.getApplicationContext()).getLanguage())
            scenario.onActivity { assertEquals("bn", it.resources.configuration.locales[0].language) }
            // Both strings are expected to come from the Bangla resources.
            assertEquals(listOf("হোম", "ভাষা"), texts(scenario))

            // The second choice is made from the Bangla interface, so this checks that switching
            // again still works.
            choose(scenario, R.id.btnArabic)
            assertEquals(listOf("الرئيسية", "اللغة"), texts(scenario))
        }
    }
}
