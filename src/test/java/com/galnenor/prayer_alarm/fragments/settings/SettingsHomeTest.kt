/*
 * Drives the settings tab of MainActivity through SettingsScreens, which builds the activity,
 * opens the tab and idles the main looper after each click or back. JUnit makes a new test
 * instance for each test, so every test gets its own screens and starts on the settings home.
 * prefs reads back what those screens store in the same application.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LocalPreferences
import app.theme.ThemeMode
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings home: its rows, the results its child screens hand back, and the theme choice. */
@RunWith(RobolectricTestRunner::class)
class SettingsHomeTest {
    private val screens = SettingsScreens()
    private val prefs = LocalPreferences(screens.app)

    @Test
    fun eachRowOpensItsScreen() {
        // Each row id maps to the destination its click must reach; going back after each one
        // leaves the home shown for the next row.
        mapOf(
            R.id.layoutQuiteMode to R.id.fragmentQuiteModeSetting,
            R.id.layout_location to R.id.fragmentLocation,
            R.id.layout_ringtone to R.id.fragmentRingtone,
            R.id.layout_language to R.id.fragmentLanguage,
            R.id.layout_about to R.id.fragmentAboutUs,
        ).forEach { (row, screen) ->
            screens.click(row)
            assertEquals(screen, screens.nav.currentDestination!!.id)
            screens.back()
        }
    }

    @Test
    fun ringtoneAndVolumeChosenInThePickerComeBack() {
        screens.click(R.id.layout_ringtone)
        val list = screens.view<RecyclerView>(R.id.rcList)
        // The picker fills its list off the main thread, so this waits up to ten seconds for both
        // rows; with fewer rows the next line fails.
        screens.waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        screens.view<SeekBar>(R.id.seekBarRingtone).progress = 40
        screens.back()

        assertEquals("Alarm Two", screens.view<TextView>(R.id.tv_ringtone_name).text.toString())
        assertEquals(40, screens.view<SeekBar>(R.id.seek_bar_ringtone).progress)
        assertEquals("content://media/internal/audio/media/2", prefs.getString(LocalPrefKeys.setting_ringtone_default))
        // The volume is kept as a fraction: progress 40 is stored as "0.4".
        assertEquals("0.4", prefs.getString(LocalPrefKeys.setting_ringtone_volium))
    }

    @Test
    fun themeChoiceIsStoredAndApplied() {
        screens.click(R.id.check_theme_dark)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemeMode.dark, prefs.getTheme())
        // The default night mode is process-wide, so it is put back for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
