/*
 * Checks what CurrentPrayerResolver publishes as the present prayer for a given payload and set of
 * prayer windows. Each case goes through resolve, which builds a new ViewModelHome, fills its
 * payload and prayerTimes, runs the resolver, drains the main looper and reads currentPrayer. All
 * windows and payload clock times are offsets from one fixed now, so within a test they agree with
 * each other.
 */
package app.home.prayer

import android.os.Looper
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import com.galnenor.prayer_alarm.network.models.home.PrayerTime
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** What the home shows as the present prayer: a forbidden window, else the current prayer, else the next. */
@RunWith(RobolectricTestRunner::class)
class CurrentPrayerResolverTest {
    private val minute = 60_000L
    /**
     * Captured once per test instance. The prayers and the payload strings are all derived from
     * it, so they never disagree by the time that passes while the test runs.
     */
    private val now = System.currentTimeMillis()

    /**
     * Gives a 24-hour clock string in the default time zone, which is the form the payload times
     * take. For example, now plus 360 minutes gives the clock time six hours ahead.
     */
    private fun hhmm(time: Long) = SimpleDateFormat("HH:mm").format(Date(time))

    /**
     * Fills only the second, third and fifth arguments of PrayerTime, the sunrise, dhuhr and
     * sunset strings. Every other argument is null.
     */
    private fun payload(sunrise: String, dhuhr: String, sunset: String) = PrayerTimePayload(
        PrayerTime(null, sunrise, dhuhr, null, sunset, null, null, null, null, null, null), null, null)

    /**
     * The window runs from now + from to now + to, so a negative offset places that edge in the
     * past.
     */
    private fun prayer(name: String, from: Long, to: Long) = ModelPrayerTime(name, Date(now + from), Date(now + to), null, null)

    private fun resolve(payload: PrayerTimePayload, vararg prayers: ModelPrayerTime): ModelPrayerTime? {
        val viewModel = ViewModelHome()
        viewModel.payload = payload
        viewModel.prayerTimes.addAll(prayers)
        // A fresh view model on every call, so one resolve never sees another's prayers or result.
        CurrentPrayerResolver(viewModel, viewModel.prayerTimes).resolve()
        // Runs whatever the resolver queued on the main looper, so a posted value is in place
        // before currentPrayer is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.currentPrayer.value
    }

    @Test
    fun currentThenNextPrayerWhenNoForbiddenWindowIsOpen() {
        // all three windows six hours away from now
        val far = hhmm(now + 360 * minute)
        val open = payload(far, far, far)
        val past = prayer("Fajr", -120 * minute, -60 * minute)
        val running = prayer("Dhuhr", -30 * minute, 30 * minute)
        val coming = prayer("Asr", 60 * minute, 120 * minute)

        // Dhuhr's window runs from 30 minutes ago to 30 minutes ahead and is the only one covering
        // now.
        val current = resolve(open, past, running, coming)!!
        assertEquals("Dhuhr", current.prayer_name)
        assertTrue(current.isCurrentPrayerTime)

        // With nothing covering now, the earliest future window, Asr starting in 60 minutes, is
        // expected as next.
        val next = resolve(open, past, coming)!!
        assertEquals("Asr", next.prayer_name)
        assertTrue(next.isNextPrayerTime)

        // A list holding only past windows yields null.
        assertNull(resolve(open, past))
    }

    @Test
    fun anOpenForbiddenWindowWinsOverTheRunningPrayer() {
        // before noon the zawal window (10 minutes before dhuhr) holds now, after noon the sunrise
        // window (15 minutes after sunrise) does; the other windows are six hours away
        val far = hhmm(now + 360 * minute)
        // Picks which forbidden window to open from the local hour. At 09:00, dhuhr is set to
        // 09:05, so zawal covers 08:55 to 09:05. At 15:00, sunrise is set to 14:55, so its window
        // covers 14:55 to 15:10.
        val morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12
        val window = if (morning) payload(far, hhmm(now + 5 * minute), far) else payload(hhmm(now - 5 * minute), far, far)

        // Dhuhr covers now here too, yet the forbidden window is expected to be shown instead.
        val shown = resolve(window, prayer("Dhuhr", -30 * minute, 30 * minute))!!
        assertEquals(if (morning) "Zawal" else "Sunrise", shown.prayer_name)
        assertTrue(shown.isForbiddenPrayerTime)
        assertEquals(shown.endTime, shown.forbiddenEndTime)
    }
}
