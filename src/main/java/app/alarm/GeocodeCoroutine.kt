/*
 * Reverse-geocodes one coordinate pair and posts the addresses to a LiveData. From API 33 the
 * lookup goes through GeocoderCompat, with AddressGeocodeListener receiving the result; before
 * that the direct call is used. IOException shows the no-internet toast and any other exception
 * the error toast, both on the main thread.
 */
package app.alarm

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.GeocoderCompat

class GeocodeCoroutine(
    private val geocoder: Geocoder,
    private val latitude: Double,
    private val longitude: Double,
    private val resultChannel: MutableLiveData<List<Address>>,
) {

    suspend fun run() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                GeocoderCompat.getFromLocation(geocoder, latitude, longitude, AddressGeocodeListener(resultChannel))
            } else {
                // Asks for at most three results; a null result posts nothing.
                val addresses = geocoder.getFromLocation(latitude, longitude, 3) ?: return
                // postValue can be called off the main thread, unlike setValue.
                resultChannel.postValue(addresses)
            }
        } catch (ie: java.io.IOException) {
            withContext(Dispatchers.Main) {
                NoInternetToast.show()
            }
        } catch (e: java.lang.Exception) {
            withContext(Dispatchers.Main) {
                ErrorToast.show()
            }
        }
    }
}
