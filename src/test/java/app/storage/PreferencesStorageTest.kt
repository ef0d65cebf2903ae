/*
 * Checks that each preference store writes to its own SharedPreferences file and that the values
 * survive a new reader. The stores are LocalPreferences, the per-prayer quiet modes in
 * ReminderPreferencesHolder, and CachePreferences.
 */
package app.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.alarm.AppConfig
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.prefs.CachePreferences
import app.prefs.LocalPreferences
import app.prefs.ReminderPreferencesHolder
import app.theme.ThemeMode
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesStorageTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponent

    @Test
    fun localSettingsAreKeptInLocalDataPerf() {
        val prefs = component.preferenceStore.get() as LocalPreferences
        // Before anything is saved: no location, light theme, English.
        assertNull(prefs.getLastLocation())
        assertEquals(ThemeMode.light, prefs.getTheme())
        assertEquals(AppConfig.english, prefs.getLanguage())

        prefs.setTheme(ThemeMode.dark)
        prefs.setLastLocation(LatLng(21.42, 39.83))
        prefs.putString2(LocalPrefKeys.setting_language, AppConfig.arabic.code)
        prefs.putString2(LocalPrefKeys.setting_ringtone_volium, "0.5")

        // A new instance reading the same file proves the values were written out and not only
        // held in the first object.
        val reopened = LocalPreferences(app)
        assertEquals(ThemeMode.dark, reopened.getTheme())
        assertEquals(LatLng(21.42, 39.83), reopened.getLastLocation())
        assertEquals(AppConfig.arabic, reopened.getLanguage())
        // Read raw from "local_data_perf", showing that putString2 stores under the key's plain
        // name.
        assertEquals("0.5", app.getSharedPreferences("local_data_perf", 0).getString("setting_ringtone_volium", null))
    }

    @Test
    fun quietModesAreKeptOnePerPrayer() {
        val holder = component.reminderPreferences.get() as ReminderPreferencesHolder
        holder.save(QuiteModeModel(505, "Fajr", QuiteModeKeys.FAJR, Date(1_000), Date(2_000), mode = QuiteMode.VIBRATION))
        // Same FAJR key as the line before, so it replaces that entry. It gives no mode, so the
        // default SILENT is expected in place of VIBRATION.
        holder.save(QuiteModeModel(505, "Fajr", QuiteModeKeys.FAJR, Date(1_000), Date(3_000)))
        holder.save(QuiteModeModel(508, "Isha", QuiteModeKeys.ISHA, Date(4_000), Date(5_000)))

        // Sorted by id so the check does not depend on the order getAll returns. Two entries
        // remain, not three.
        val modes = ReminderPreferencesHolder(app).getAll().sortedBy { it.id }
        assertEquals(listOf(505, 508), modes.map { it.id })
        assertEquals(Date(3_000), modes[0].alarmTime)
        assertEquals(QuiteMode.SILENT, modes[0].mode)
    }

    @Test
    fun theNetworkCacheIsNetworkCachePerf() {
        val cache = component.cachePreferences.get() as CachePreferences
        // apply updates the shared in-memory copy at once, so reading the same file name right
        // after sees the string.
        cache.preferences.edit().putString("prayer_times", "{\"code\":200}").apply()
        assertEquals("{\"code\":200}", app.getSharedPreferences("network_cache_perf", 0).getString("prayer_times", null))
    }
}
