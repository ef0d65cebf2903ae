/*
 * Robolectric tests of how alarms are saved and when they are set to ring, driven both through the
 * add-alarm view model and through the real screens. formViewModel wires the view model by hand
 * with the graph's scheduler, repository, permission checker and ringtone handler; save polls its
 * result, an empty string meaning success and any other value the refusal message. The screen
 * tests open the alarm tab through SettingsScreens, read which wheel item sits at the centre and
 * drag wheels with synthetic touches. Schedule checks read the trigger times the shadow alarm
 * manager records.
 */
package app.alarm

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.alarm.dao.AlarmWriteTask
import app.prefs.LocalPreferences
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.scheduler.RingtoneHandler
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import com.galnenor.prayer_alarm.fragments.settings.SettingsScreens
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import store.AlarmRepository

/** Saving, scheduling and cancelling alarms, and the rules that pick their next time. */
@RunWith(RobolectricTestRunner::class)
class AlarmSchedulingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponent
    private val repository = component.alarmRepository.get() as AlarmRepository
    private val dao = repository.alarmDao()
    private val scheduler = component.prayerAlarmScheduler.get() as PrayerAlarmScheduler
    private val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun allowExactAlarms() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /** The add-alarm screen's view model, with the dependencies the app's graph gives it. */
    private fun formViewModel() = ViewModelSetAlarm(app).apply {
        useCase = scheduler
        repository = this@AlarmSchedulingTest.repository
        logger = LogUtil
        listener = component.permissionChecker.get() as PermissionChecker
        ringtoneHandler = component.scheduleHelper.get() as RingtoneHandler
        alarm(0)
    }

    /**
     * Returns as soon as the result holds a value, checking up to 1500 times 10 ms apart; idling
     * the main looper each round lets a posted result arrive.
     */
    private fun save(viewModel: ViewModelSetAlarm, title: String, time: String): Any? {
        val result = viewModel.saveAlarm(app, title, time)
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.value != null) return result.value
            Thread.sleep(10)
        }
        throw AssertionError("no save result")
    }

    private fun storedAlarms() = dao.getAlarms().subscribeOn(Schedulers.io()).blockingGet()

    /** Writes the alarm as the home's sync does, which gives it its id. */
    private fun store(alarm: PrayerAlarm) {
        alarm.alarmId = (Single.fromCallable(AlarmWriteTask(dao, alarm, 1)).subscribeOn(Schedulers.io()).blockingGet() as Long).toInt()
    }

    /**
     * Calendar weekdays run 1 (Sunday) to 7 (Saturday); the expression shifts them to 0 to 6, adds
     * the days and wraps. On a Friday (6), four days ahead gives (6 - 1 + 4) % 7 + 1 = 3, Tuesday.
     */
    private fun dayOf(calendar: Calendar, daysAhead: Int) =
        (calendar[Calendar.DAY_OF_WEEK] - 1 + daysAhead) % 7 + 1

    @Test
    fun anAlarmAddedWithTwoRepeatDaysIsStoredAndScheduledForTheNextOfThem() {
        val today = Calendar.getInstance()
        val viewModel = formViewModel()
        // Days four and two ahead are toggled in that order; the nearer of them, two days on, is
        // where the alarm must land.
        viewModel.toggleRepeatDay(dayOf(today, 4))
        viewModel.toggleRepeatDay(dayOf(today, 2))

        assertEquals("", save(viewModel, "Walk", "7:30 am"))

        val expected = (today.clone() as Calendar).apply {
            add(Calendar.DATE, 2); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val stored = storedAlarms().single()
        assertEquals("Walk", stored.alarmTitle)
        assertTrue(stored.alarmStatus)
        assertEquals(setOf(dayOf(today, 2), dayOf(today, 4)), stored.getSelectedDays.toSet())
        assertEquals(expected, stored.alarmTime.time)
        assertEquals(expected, alarmManager.nextScheduledAlarm!!.triggerAtMs)

        // Cancelling takes the alarm off the alarm manager, so none is left scheduled.
        scheduler.cancel(stored)
        assertNull(alarmManager.nextScheduledAlarm)
    }

    @Test
    fun aTitleOrTimeThatAnotherAlarmHasIsRefused() {
        assertEquals("", save(formViewModel(), "Walk", "7:30 am"))
        // The title check ignores case, so "walk" clashes with "Walk"; a clashing time is refused
        // too, and neither refusal stores a row.
        assertEquals(app.getString(R.string.alarm_name_already_exist), save(formViewModel(), "walk", "9:15 pm"))
        assertEquals(app.getString(R.string.alarm_time_already_exist), save(formViewModel(), "Run", "7:30 am"))
        assertEquals(1, storedAlarms().size)
    }

    /** The alarm tab opened from the app's main screen, with its one stored alarm opened for editing. */
    private fun editTheOnlyAlarm(): SettingsScreens {
        val screens = SettingsScreens()
        screens.click(R.id.navigation_alarm_list)
        val rows = screens.view<RecyclerView>(R.id.rc_alarm_list)
        // The list fills after the screen opens, so the test waits for its one row before tapping
        // it to open the editor.
        screens.waitFor { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        screens.idle()
        return screens
    }

    /** The wheel's item at its centre, where the picker highlights and takes the value. */
    private fun centred(wheel: RecyclerView) = (0 until wheel.childCount).map { wheel.getChildAt(it) as TextView }
        .single { it.left <= wheel.width / 2 && wheel.width / 2 < it.right }

    /** A finger drags the wheel by dx and rests before lifting, so the wheel settles without a fling. */
    private fun drag(screens: SettingsScreens, wheel: RecyclerView, dx: Float) {
        val start = SystemClock.uptimeMillis()
        // Every event shares the same down time and sits at the wheel's vertical middle, offset
        // from its horizontal middle by x.
        val event = { action: Int, at: Long, x: Float ->
            wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, wheel.width / 2f + x, wheel.height / 2f, 0))
        }
        event(MotionEvent.ACTION_DOWN, 0, 0f)
        for (step in 1..10) event(MotionEvent.ACTION_MOVE, step * 50L, dx * step / 10)
        // Ten moves 50 ms apart cover dx in tenths; the last move at 900 ms repeats the full
        // offset, so the finger has rested when it lifts at 1000 ms and the measured speed gives
        // no fling.
        event(MotionEvent.ACTION_MOVE, 900, dx)
        event(MotionEvent.ACTION_UP, 1000, dx)
        // Two seconds of main-looper time let the wheel's settling finish before the screen is
        // idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screens.idle()
    }

    @Test
    fun anEditedAlarmOpensAtItsSavedTimeInTheWheelsCentreAndTheWheelEndsCanBePicked() {
        // saved in the other half of the day than now, so the picker cannot show it by chance
        val am = Calendar.getInstance()[Calendar.AM_PM] == Calendar.PM
        assertEquals("", save(formViewModel(), "Walk", if (am) "7:30 am" else "7:30 pm"))
        val screens = editTheOnlyAlarm()

        val hours = screens.view<RecyclerView>(R.id.rc_hour_picker)
        val minutes = screens.view<RecyclerView>(R.id.rc_min_picker)
        assertEquals(listOf("7", "30"), listOf(centred(hours).text.toString(), centred(minutes).text.toString()))
        // The centred hour item is drawn in the primary colour, the highlight the picker gives it.
        assertEquals(app.getColor(R.color.colorPrimary), centred(hours).currentTextColor)
        assertEquals(if (am) R.id.rb_am else R.id.rb_pm, screens.view<RadioGroup>(R.id.rg_toggle_button).checkedRadioButtonId)

        // dragged past their starts, the wheels rest on their first values, 1 and 00
        drag(screens, hours, 2000f)
        drag(screens, minutes, 4000f)
        assertEquals(listOf("1", "0"), listOf(centred(hours).text.toString(), centred(minutes).text.toString()))
        screens.click(R.id.btb_save_alarm)
        // Saving returns navigation to the alarm list; the row is read only after that.
        screens.waitFor { screens.nav.currentDestination!!.id == R.id.navigation_alarm_list }
        val stored = storedAlarms().single()
        assertEquals(if (am) "01:00 AM" else "01:00 PM", stored.alarmTimeIn12)
        val trigger = Calendar.getInstance().apply { timeInMillis = alarmManager.nextScheduledAlarm!!.triggerAtMs }
        // Calendar.HOUR is the 12-hour field, so a 1:00 trigger in either half of the day reads 1.
        assertEquals(listOf(1, 0), listOf(trigger[Calendar.HOUR], trigger[Calendar.MINUTE]))
    }

    @Test
    fun inArabicAlarmsKeepTheirTimeAndHalfOfTheDay() {
        LocalPreferences(app).putString2(LocalPrefKeys.setting_language, AppConfig.arabic.code)
        // an evening alarm, half an hour off the minute now, so it never clashes with the one added below
        val evening = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 19); set(Calendar.MINUTE, (get(Calendar.MINUTE) + 30) % 60) }
        Single.fromCallable(AlarmWriteTask(dao, PrayerAlarm(alarmTitle = "Run", alarmTime = evening.time, alarmStatus = true), 1)).subscribeOn(Schedulers.io()).blockingGet()
        val screens = editTheOnlyAlarm()
        // Opening the stored evening alarm in Arabic must still select PM.
        assertEquals(R.id.rb_pm, screens.view<RadioGroup>(R.id.rg_toggle_button).checkedRadioButtonId)
        screens.back()

        screens.click(R.id.btn_add_alarm)
        screens.view<EditText>(R.id.et_alarm_title).setText("Walk")
        // the other half of the day than now, so a save that fell back to now would show
        val pm = Calendar.getInstance()[Calendar.AM_PM] == Calendar.AM
        screens.click(if (pm) R.id.rb_pm else R.id.rb_am)
        // The wheels are not touched, so these are the values they show when the form opens, read
        // as numbers.
        val picked = listOf(R.id.rc_hour_picker, R.id.rc_min_picker).map { centred(screens.view(it)).text.toString().toInt() }
        screens.click(R.id.btb_save_alarm)
        screens.waitFor { storedAlarms().size == 2 }
        val saved = Calendar.getInstance().apply { time = storedAlarms().single { it.alarmTitle == "Walk" }.alarmTime }
        // The expected 24-hour value is the picked hour modulo 12, plus 12 in the afternoon: a
        // picked 12 gives 12 with PM and 0 with AM, a picked 7 gives 19 with PM.
        assertEquals(listOf(picked[0] % 12 + if (pm) 12 else 0, picked[1]), listOf(saved[Calendar.HOUR_OF_DAY], saved[Calendar.MINUTE]))
    }

    @Test
    fun theNextRepeatDayIsTheNearestSelectedWeekday() {
        val tuesday = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 6, 0, 0) }
        val alarm = PrayerAlarm(alarmTitle = "Gym", alarmTime = tuesday.time, alarmRepeatDays = listOf(Calendar.FRIDAY, Calendar.WEDNESDAY))
        // From a Tuesday with Friday and Wednesday listed, the nearest selected weekday is
        // Wednesday, the next day; the list's order does not matter.
        assertEquals(6, Calendar.getInstance().apply { time = scheduler.nextAlarmDate(alarm) }[Calendar.DAY_OF_MONTH])

        val saturday = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 9, 6, 0, 0) }
        alarm.alarmTime = saturday.time
        alarm.alarmRepeatDays = listOf(Calendar.TUESDAY, Calendar.MONDAY)
        // From a Saturday with Tuesday and Monday listed, the next is Monday, two days later,
        // across the week's end.
        assertEquals(11, Calendar.getInstance().apply { time = scheduler.nextAlarmDate(alarm) }[Calendar.DAY_OF_MONTH])
    }

    @Test
    fun aPrayerAlarmRingsItsOffsetBeforeThePrayer() {
        val prayer = Date(System.currentTimeMillis() + 3 * 3_600_000)
        val alarm = PrayerAlarm(alarmTitle = "Asr", prayerTime = prayer, prayerTimeOffset = -15, alarmTime = prayer)
        store(alarm)

        assertTrue(scheduler.schedule(alarm))
        val trigger = alarmManager.nextScheduledAlarm!!.triggerAtMs
        // An offset of -15 puts the trigger 15 minutes, 900,000 ms, before the prayer; a second is
        // allowed for time passing during the call.
        assertTrue(abs(trigger - (prayer.time - 15 * 60_000)) < 1_000)
        // schedule also writes the trigger back into the alarm's time.
        assertEquals(trigger, alarm.alarmTime.time)
    }

    @Test
    fun aRepeatingPrayerAlarmWaitsForItsSelectedDayEvenWhenTodaysPrayerIsAhead() {
        // 23:59:59 keeps today's prayer ahead of now, yet the only repeat day is two days on, so
        // the trigger must fall on that day at the same clock time.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 0) }
        val alarm = PrayerAlarm(alarmTitle = "Isha", prayerTime = today.time, alarmTime = today.time, alarmRepeatDays = listOf(dayOf(today, 2)))
        store(alarm)

        assertTrue(scheduler.schedule(alarm))
        val expected = (today.clone() as Calendar).apply { add(Calendar.DATE, 2) }.timeInMillis
        assertTrue(abs(alarmManager.nextScheduledAlarm!!.triggerAtMs - expected) < 1_000)
    }
}
