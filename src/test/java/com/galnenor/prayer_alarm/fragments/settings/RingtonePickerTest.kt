/*
 * Opens the ringtone picker from two alarm forms, the add-alarm form and a prayer's set-alarm
 * form. The test picks the first sound and checks that it returns to the form that opened the
 * picker, while that form keeps the edits made before the pick. SettingsScreens provides the
 * navigation, clicks and waits, and the picker's list is expected to hold exactly two sounds. The
 * second test first stores a PrayerAlarm row so the set-alarm screen has a record to edit, then
 * reads the saved row back through AlarmRepository.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galnenor.prayer_alarm.R
import app.alarm.putJsonExtra
import app.alarm.dao.AlarmWriteTask
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import store.AlarmRepository
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        // The list loads asynchronously, so the test waits for both sounds before tapping the
        // first.
        screens.waitFor { list.childCount == 2 }
        list.getChildAt(0).performClick()
        // Pops the picker and returns to whichever form opened it.
        screens.back()
    }

    @Test
    fun chosenRingtoneReachesTheAlarmThatOpenedThePicker() {
        screens.click(R.id.navigation_alarm_list)
        screens.click(R.id.btn_add_alarm)
        screens.view<EditText>(R.id.et_alarm_title).setText("Walk")
        // Picks the half of the day opposite to the current time, for example PM when it is
        // morning.
        val picked = if (Calendar.getInstance()[Calendar.AM_PM] == Calendar.AM) R.id.rb_pm else R.id.rb_am
        screens.click(picked)
        pickTheFirstRingtone()

        assertEquals(R.id.fragmentAddAlarm, screens.nav.currentDestination!!.id)
        assertEquals("Alarm One", screens.view<TextView>(R.id.tv_ringtone).text.toString())
        // The pick must leave the default ringtone setting untouched.
        assertNull(LocalPreferences(screens.app).getString(LocalPrefKeys.setting_ringtone_default))
        // the form keeps what was typed and picked
        assertEquals("Walk", screens.view<EditText>(R.id.et_alarm_title).text.toString())
        assertEquals(picked, screens.view<RadioGroup>(R.id.rg_toggle_button).checkedRadioButtonId)
    }

    @Test
    fun chosenRingtoneIsShownOnThePrayerAlarm() {
        // the prayer's alarm row, as the home's sync stores it
        val repository = ((screens.app as GeneratedComponentOwner).generatedComponent() as AppComponent).alarmRepository.get() as AlarmRepository
        val row = PrayerAlarm(alarmTitle = "Fajr", prayerTime = Date(), alarmTime = Date())
        // The write task's result is the new row id, and the screen below edits that row.
        val id = Single.fromCallable(AlarmWriteTask(repository.alarmDao(), row, 1)).subscribeOn(Schedulers.io()).blockingGet() as Long
        val fajr = ModelPrayerTime(id.toInt(), "Fajr", Date(), Date())
        // The prayer is passed as a JSON extra under the argument key the prayer-time screen
        // reads.
        screens.nav.navigate(R.id.fragmentPrayerTime, Bundle().apply { putJsonExtra("arg_prayer_time_object", fajr) })
        screens.idle()
        screens.click(R.id.btn_set_custom_alarm)
        // The time text is filled only after the form has loaded the alarm, so the edits below
        // wait for it.
        screens.waitFor { screens.view<TextView>(R.id.tv_time).text.isNotEmpty() }
        screens.click(R.id.btn_minus_5_min)
        screens.click(R.id.btn_repeat_alarm_monday)
        screens.click(R.id.switch_snooze)
        pickTheFirstRingtone()

        assertEquals(R.id.fragmentSetAlarm, screens.nav.currentDestination!!.id)
        assertEquals("Alarm One", screens.view<TextView>(R.id.tv_ringtone).text.toString())
        // what was changed before the pick survives it and is saved with the tone
        assertTrue(screens.view<RadioButton>(R.id.rb_before).isChecked)
        assertTrue(screens.view<CheckBox>(R.id.btn_repeat_alarm_monday).isChecked)
        assertFalse(screens.view<CompoundButton>(R.id.switch_snooze).isChecked)
        screens.click(R.id.btb_save_alarm)
        val stored = { repository.getAlarmById(fajr.id).subscribeOn(Schedulers.io()).blockingGet() }
        // Saving runs asynchronously, so the test polls the stored row until the offset shows up.
        screens.waitFor { stored().prayerTimeOffset == -5 }
        assertEquals(-5, stored().prayerTimeOffset)
        assertEquals(listOf(Calendar.MONDAY), stored().getSelectedDays)
        assertFalse(stored().alarmSnoozeAble)
        // The sound URI is expected to end with the id of the picked row, which is 1 for the first
        // sound.
        assertTrue(stored().alarmSoundSrc.toString().endsWith("/1"))
    }
}
