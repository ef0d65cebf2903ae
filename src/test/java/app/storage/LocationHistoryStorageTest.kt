/*
 * Stores two searched locations through the LocationAdapter bound in the app's component. It then
 * reads them back in order and finds Dhaka again with its coordinates.
 */
package app.storage

import androidx.test.core.app.ApplicationProvider
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.prayer.viewmodel.LocationAdapter
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationHistoryStorageTest {

    @Test
    fun searchedLocationsAreStoredAndFoundAgain() {
        val component = (ApplicationProvider.getApplicationContext<android.app.Application>() as GeneratedComponentOwner)
            .generatedComponent() as AppComponent
        val history = component.prayerViewModelSource.get() as LocationAdapter
        // Dhaka is written with coordinates, unchecked, and with the older date.
        history.inert(HistoryModel(null, "Dhaka", null, "Bangladesh", "BD", LatLng(23.81, 90.41), Date(1_000))).blockingGet()
        // Sylhet has no coordinates but is checked, and has the newer date.
        history.inert(HistoryModel(null, "Sylhet", "Sylhet", "Bangladesh", "BD", null, Date(2_000)).apply { isChecked = true })
            .blockingGet()

        val all = history.getHistory().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
        // The newest entry, dated 2 000, is expected first.
        assertEquals(listOf("Sylhet", "Dhaka"), all.map { it.cityName })
        assertEquals(listOf(true, false), all.map { it.isChecked })
        // Looking up all[1], Dhaka, must give exactly one match that kept its LatLng.
        val dhaka = history.findHistory(all[1]).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet().single()
        assertEquals(LatLng(23.81, 90.41), dhaka.latLong)
    }
}
