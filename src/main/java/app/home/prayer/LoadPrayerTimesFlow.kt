/*
 * Emits prayer times to a flow collector in two steps: any payload stored as JSON under the
 * prayer_times preference, then a fresh payload fetched through FetchPrayerTimesLambda inside the
 * dependencies' execute wrapper. A successful fetch overwrites the cache before emitting, and an
 * error is only logged, so the collector may receive zero, one or two values.
 */
package app.home.prayer

import app.network.ApiError
import app.network.ApiSuccess
import kotlinx.coroutines.flow.FlowCollector
import com.google.gson.Gson
import com.google.android.gms.maps.model.LatLng
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload

/**
 * Inner flow passed to PrayerTimeFlowBuilder. Emits cached prayer times first,
 * then fetches network, caches and emits fresh data.
 */
class LoadPrayerTimesFlow(
    private val owner: HomeDependencies,
    private val location: LatLng,
    private val prayerName: String,
    private val prayerDate: String
) {
    suspend operator fun invoke(collector: FlowCollector<PrayerTimePayload>) {
        val cachePref = owner.cachePref

        // Emit cache immediately
        val cachedJson = cachePref.preferences.getString("prayer_times", null)
        // An absent or empty string skips parsing, so a first run emits nothing until the network
        // answers.
        val cached = if (!cachedJson.isNullOrEmpty()) {
            Gson().fromJson(cachedJson, PrayerTimePayload::class.java) as PrayerTimePayload?
        } else {
            null
        }
        if (cached != null) collector.emit(cached)

        // Fetch fresh data
        val result = owner.execute { FetchPrayerTimesLambda(owner, location, prayerName, prayerDate)() }
        when (result) {
            is ApiSuccess -> {
                val payload = result.response.data as PrayerTimePayload?
                cachePref.preferences.edit().putString("prayer_times", Gson().toJson(payload)).apply()
                val fresh = result.response.data as? PrayerTimePayload
                if (fresh != null) collector.emit(fresh)
            }
            is ApiError -> {
                owner.logger.logInfo("Logger-Tag:", result.error.message.toString())
            }
        }
    }
}
