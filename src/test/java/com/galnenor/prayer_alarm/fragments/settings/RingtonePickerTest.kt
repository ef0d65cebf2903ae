package com.galnenor.prayer_alarm.fragments.settings

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galnenor.prayer_alarm.R
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ringtone chosen in the picker goes back to the alarm that opened it, not to the settings. */
@RunWith(RobolectricTestRunner::class)
class RingtonePickerTest {
    @Test
    fun chosenRingtoneReachesTheAlarmThatOpenedThePicker() {
        val screens = SettingsScreens()
        screens.nav.navigate(R.id.navigation_alarm_list)
        screens.nav.navigate(R.id.action_navigation_alarm_list_to_fragmentAddAlarm)
        screens.idle()
        screens.click(R.id.btn_select_sound)
        assertEquals(R.id.fragmentRingtone, screens.nav.currentDestination!!.id)

        val list = screens.view<RecyclerView>(R.id.rcList)
        screens.waitFor { list.childCount == 2 }
        list.getChildAt(0).performClick()
        screens.back()

        assertEquals(R.id.fragmentAddAlarm, screens.nav.currentDestination!!.id)
        assertEquals("Alarm One", screens.view<TextView>(R.id.tv_ringtone).text.toString())
        assertNull(LocalPreferences(screens.app).getString(LocalPrefKeys.setting_ringtone_default))
    }
}
