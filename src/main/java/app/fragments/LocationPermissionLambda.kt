/*
 * Adapts fragment actions to a one-argument function, and index2 sets what the argument is: a
 * stored history entry, a device location or a clicked view. The first two save a last location
 * and finish the selection. The view cases either navigate to the location screen or run the
 * permission check.
 */
package app.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import androidx.core.content.ContextCompat
import app.alarm.navigateIfDestination
import com.google.android.gms.maps.model.LatLng
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.other.FragmentLocationPermission

class LocationPermissionLambda(private val fragment: FragmentLocationPermission, private val index2: Int) : Function1<Any?, Any> {

    override fun invoke(@Suppress(names = ["UNCHECKED_CAST"]) p1: Any?): Any {
        when(index2){
        0->{
            val model = p1 as HistoryModel?
            fragment.logger.logDebug(fragment.logTag, "address list=$model")
            model?.let {
                // A null model is skipped, but a model whose latLong is null throws here.
                fragment.localPref.setLastLocation(it.latLong!!)
                fragment.finishSelection()
            }
        }
        1->{
            // A null location ends the call early, without saving or finishing.
            val loc = (p1 as Location?) ?: return Unit
            fragment.localPref.setLastLocation(LatLng(loc.latitude, loc.longitude))
            fragment.finishSelection()
        }
            2->{
            onClick(p1 as View)
        }
        else->{
            onClick(p1 as View)
        }
    }
        return Unit
    }

    private fun onClick(view: View) {
        // Index 2 navigates. Any other index requests the permission if it is missing, or else
        // asks for the location.
        when(index2) {
            2->{
              fragment.navController().navigateIfDestination(R.id.action_fragmentLocationPermission_to_fragmentLocation, null)
            }
            else->{
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
                    fragment.permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                else fragment.requestLocation()
            }
        }
    }
}
