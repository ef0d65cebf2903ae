/*
 * Acts as three callbacks for FragmentLocation, chosen by index. Index 0 takes a picked
 * HistoryModel, saves its coordinates as the last location, logs and tracks it, then pops the back
 * stack. Index 1 refreshes the search history list. Any other index opens the Places autocomplete
 * overlay through the fragment's launcher.
 */
package app.quietmode

import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.FragmentLocation
import kotlin.jvm.internal.Lambda

class LocationCallback(
    val result: FragmentLocation,
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The cast throws unless index 0 receives a HistoryModel, and the !! below throws
                // if its latLong is null.
                val historyModel = p1 as HistoryModel
                result.hideProgress()
                val format =
                    "location: " + historyModel.cityName + ", " + historyModel.countryName
                result.logger.logDebug(result.TAG, format)
                result.localPref.setLastLocation(historyModel.latLong!!)
                result.trackEvent(historyModel, "observe_location_address_set")
                result.navController().popBackStack()
            }

            1 -> {
                result.mSearchHistoryAdapter.notifyDataSetChanged()
            }

            else -> {
                p1 as View
                // Autocomplete returns only these three fields of the chosen place: the address,
                // its components and its coordinates.
                val fields = listOf(
                    Place.Field.ADDRESS,
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.LAT_LNG
                )
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                    .build(result.requireContext())
                result.locationPermissionLauncher.launch(intent)
            }
        }
    }
}
