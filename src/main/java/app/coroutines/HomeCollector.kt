package app.coroutines

import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the prayer-times flow into the home view model: each payload (the cached one, then the
 * fresh one) is posted to prayerTimeData, which the home screen observes. kind is the value the
 * refresh builds it with.
 */
class HomeCollector(private val viewModel: ViewModelHome, private val kind: Int) : FlowCollector<PrayerTimePayload> {
    override suspend fun emit(value: PrayerTimePayload) {
        // postValue hands the payload to the main thread, so emit may run on any thread. If the
        // cached and fresh payloads are both posted before the main thread runs, observers see
        // only the fresh one.
        viewModel.prayerTimeData.postValue(value)
    }
}
