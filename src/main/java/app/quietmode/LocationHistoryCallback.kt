/*
 * Completes a location pick for FragmentLocation: it logs the passed model's city and country,
 * saves the coordinates held in the shared ref as the last location, tracks the event and closes
 * the screen.
 */
package app.quietmode

import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.FragmentLocation
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LocationHistoryCallback(
    val result: FragmentLocation,
    val index: Ref.ObjectRef<HistoryModel?>
) : Lambda<Unit>(1), (HistoryModel?) -> Unit {
    override fun invoke(p1: HistoryModel?) {
        result.hideProgress()
        result.logger.logDebug(result.TAG, "location: " + p1?.cityName + ", " + p1?.countryName)
        // The coordinates come from the ref, not from p1; a null element throws here.
        result.localPref.setLastLocation((index.element as HistoryModel).latLong!!)
        result.trackEvent(p1, "observe_location_address_set")
        result.navController().popBackStack()
    }
}
