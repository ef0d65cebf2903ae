package com.galnenor.prayer_alarm.fragments.settings

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import app.alarm.AppConfig
import app.prefs.LocalPreferences
import androidx.test.core.app.ApplicationProvider
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Choosing a language stores it and recreates the screen in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @Test
    fun chosenLanguageIsStoredAndApplied() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                val nav = (it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
                nav.navigate(R.id.navigation_settings_home)
                nav.navigate(R.id.action_navigation_settings_home_to_fragmentLanguage)
                shadowOf(Looper.getMainLooper()).idle()
                it.findViewById<View>(R.id.btnBangla)!!.performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(AppConfig.bangla, LocalPreferences(ApplicationProvider.getApplicationContext()).getLanguage())
            scenario.onActivity { assertEquals("bn", it.resources.configuration.locales[0].language) }
        }
    }
}
