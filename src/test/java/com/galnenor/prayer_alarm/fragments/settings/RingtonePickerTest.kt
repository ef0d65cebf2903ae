package com.galnenor.prayer_alarm.fragments.settings

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galnenor.prayer_alarm.R
import app.alarm.putJsonExtra
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ringtone chosen in the picker goes back to the alarm that opened it, not to the settings. */
@RunWith(RobolectricTestRunner::class)
class RingtonePickerTest {
    private val screens = SettingsScreens()

    /** Opens the ringtone row, picks "Alarm One" and comes back to the alarm's form. */
    private fun pickTheFirstRingtone() {
        screens.click(R.id.btn_select_sound)
        assertEquals(R.id.fragmentRingtone, screens.nav.currentDestination!!.id)
        val list = screens.view<RecyclerView>(R.id.rcList)
        screens.waitFor { list.childCount == 2 }
        list.getChildAt(0).performClick()
        screens.back()
    }

    @Test
    fun chosenRingtoneReachesTheAlarmThatOpenedThePicker() {
        screens.click(R.id.navigation_alarm_list)
        screens.click(R.id.btn_add_alarm)
        screens.view<EditText>(R.id.et_alarm_title).setText("Walk")
        val picked = if (Calendar.getInstance()[Calendar.AM_PM] == Calendar.AM) R.id.rb_pm else R.id.rb_am
        screens.click(picked)
        pickTheFirstRingtone()

        assertEquals(R.id.fragmentAddAlarm, screens.nav.currentDestination!!.id)
        assertEquals("Alarm One", screens.view<TextView>(R.id.tv_ringtone).text.toString())
        assertNull(LocalPreferences(screens.app).getString(LocalPrefKeys.setting_ringtone_default))
        // the form keeps what was typed and picked
        assertEquals("Walk", screens.view<EditText>(R.id.et_alarm_title).text.toString())
        assertEquals(picked, screens.view<RadioGroup>(R.id.rg_toggle_button).checkedRadioButtonId)
    }

    @Test
    fun chosenRingtoneIsShownOnThePrayerAlarm() {
        val fajr = ModelPrayerTime("Fajr", Date(), Date(), null, null)
        screens.nav.navigate(R.id.fragmentPrayerTime, Bundle().apply { putJsonExtra("arg_prayer_time_object", fajr) })
        screens.idle()
        screens.click(R.id.btn_set_custom_alarm)
        pickTheFirstRingtone()

        assertEquals(R.id.fragmentSetAlarm, screens.nav.currentDestination!!.id)
        assertEquals("Alarm One", screens.view<TextView>(R.id.tv_ringtone).text.toString())
    }
}
