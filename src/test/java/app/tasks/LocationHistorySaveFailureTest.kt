/*
 * Checks that ViewModelLocation.saveHistory reports failure by posting exactly one null to the
 * LiveData it returns. The test drops the history table through the database's open helper, so the
 * view model's lookup fails. It then hands the view model its LocationAdapter and LogUtil from the
 * app component. Finally it observes the result while pumping the main looper until a value
 * arrives or five seconds pass.
 */
package app.tasks

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alarm.LogUtil
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.prayer.viewmodel.LocationAdapter
import com.galnenor.prayer_alarm.database.room.Database
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationHistorySaveFailureTest {

    @Test
    fun aFailedHistoryLookupPostsNoPlace() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as GeneratedComponentOwner)
            .generatedComponent() as AppComponent
        // Reading the history fails: its table is gone.
        (component.database.get() as Database).openHelper.writableDatabase.execSQL("drop table location_history_tbl")
        // The view model is created directly, not by an injector, so its two dependencies are
        // assigned here before saveHistory is called.
        val viewModel = ViewModelLocation().apply {
            locationAdapter = component.prayerViewModelSource.get() as LocationAdapter
            logger = component.logger.get() as LogUtil
        }

        val posted = ArrayList<HistoryModel?>()
        viewModel.saveHistory(HistoryModel(null, "Dhaka", null, "Bangladesh", "BD", null, Date()))
            .observeForever { posted.add(it) }
        // Each pass runs the work posted to the paused main looper, then sleeps so the background
        // lookup can progress. The five second cap turns a value that never arrives into a failed
        // assertion instead of a hang.
        val end = System.currentTimeMillis() + 5_000
        while (posted.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Exactly one null is expected. A place, a second post, or no post at all fails the test.
        assertEquals(listOf<HistoryModel?>(null), posted)
    }
}
