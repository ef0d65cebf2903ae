/*
 * Checks that saving a quiet mode through ReminderPreferencesHolder reaches only the LiveData from
 * modePreference for the same prayer key. The io scheduler is swapped for trampoline before the
 * test and reset after it. Both LiveData are observed, and the looper is drained, before the save.
 */
package app.prefs

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuietModePreferenceStreamTest {

    // The stream subscribes on io; run that part in place so the listener is registered at once.
    @Before
    fun subscribeInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * Clears the scheduler override so it does not leak into later tests in the same process.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun aSavedModeReachesTheLiveDataOfItsPrayerOnly() {
        val holder = ReminderPreferencesHolder(ApplicationProvider.getApplicationContext())
        val fajr = holder.modePreference(QuiteModeKeys.FAJR)
        val asr = holder.modePreference(QuiteModeKeys.ASR)
        // The empty observers only make both LiveData active, so their streams are subscribed.
        fajr.observeForever { }
        asr.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()

        // Saved under FAJR with id 505. The ASR LiveData is expected to stay null.
        holder.save(QuiteModeModel(505, "Fajr", QuiteModeKeys.FAJR, Date(), Date()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(505, fajr.value?.id)
        assertNull(asr.value)
    }
}
