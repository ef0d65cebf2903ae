/*
 * Builds one prayer-times request from the current device date, the location's coordinates and the
 * caller's prayer name and date, and returns the service's response unchanged.
 */
package app.home.prayer

import app.alarm.AppUtils
import app.network.ApiResult
import com.galnenor.prayer_alarm.network.models.BaseResponse
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload
import com.google.android.gms.maps.model.LatLng
import java.util.Date

/** Fetches prayer times for today's date at the given location. */
class FetchPrayerTimesLambda(
    private val owner: HomeDependencies,
    private val location: LatLng,
    private val prayerName: String,
    private val prayerDate: String
) {
    suspend operator fun invoke(): BaseResponse<PrayerTimePayload> {
        // Coordinates go out as the Doubles' string forms, for example 23.8103 and 90.4125.
        return owner.api.fetchPrayerTimes(
            AppUtils.formatDate(Date(), "dd-MM-yyyy"),
            "${location.latitude}",
            "${location.longitude}",
            prayerName, prayerDate
        )
    }
}
