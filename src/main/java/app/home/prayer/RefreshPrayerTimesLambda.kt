package app.home.prayer

import app.coroutines.HomeCollector
import kotlinx.coroutines.flow.flow
import com.google.android.gms.maps.model.LatLng
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome

/** Loads prayer times for the saved location (or a default one) and collects them into the view model. */
class RefreshPrayerTimesLambda(
    private val viewModel: ViewModelHome,
    private val prayerName: String,
    private val prayerDate: String
) {
    suspend operator fun invoke() {
        val owner = viewModel.homeDependencies
        // With no saved location, a fixed fallback coordinate is used so that loading always has a
        // location.
        val location = viewModel.localPreferences.getLastLocation() ?: LatLng(23.8103, 90.4125)
        // Each call builds a new flow, so the cache read and the network fetch run again on every
        // refresh.
        flow {
            LoadPrayerTimesFlow(owner, location, prayerName, prayerDate)(this)
        }.collect(HomeCollector(viewModel, 2))
    }
}
