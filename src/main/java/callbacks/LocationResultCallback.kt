package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.quietmode.LocationHistoryCallback
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.FragmentLocation
import com.google.android.libraries.places.widget.Autocomplete
import kotlin.jvm.internal.Ref

/**
 * Result of the place search opened from the location screen: the chosen place becomes a history
 * entry (city, state, country and its code, coordinates), which is added to the search history
 * and then applied as the user's location by LocationHistoryCallback. A cancelled search changes
 * nothing. kind is the value the screen builds it with.
 */
class LocationResultCallback(
    private val fragment: FragmentLocation,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled search, or one returning no data, leaves the location unchanged.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val place = Autocomplete.getPlaceFromIntent(data)
        val components = place.addressComponents?.asList().orEmpty()
        // The first address component carrying the type, or null when none does.
        fun part(type: String) = components.firstOrNull { type in it.types }
        // Held in a Ref so LocationHistoryCallback sees the same entry.
        val chosen = Ref.ObjectRef<HistoryModel?>()
        chosen.element = HistoryModel(
            cityName = part("locality")?.name ?: place.address.orEmpty(),
            stateName = part("administrative_area_level_1")?.name,
            countryName = part("country")?.name.orEmpty(),
            countryCode = part("country")?.shortName,
            latLong = place.latLng
        )
        // Observed with the fragment as lifecycle owner, so the callback stops once the fragment
        // is destroyed.
        fragment.viewModel.saveHistory(chosen.element!!)
            .observe(fragment, Observer(LocationHistoryCallback(fragment, chosen)))
    }
}
