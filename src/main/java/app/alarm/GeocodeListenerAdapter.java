/*
 * Adapts Geocoder's asynchronous callback by handing each result list, unchanged, to the wrapped
 * c0_2 through its i method.
 */
package app.alarm;

import android.location.Geocoder;

import androidx.lifecycle.c0_2;

import java.util.List;

public final class GeocodeListenerAdapter implements Geocoder.GeocodeListener {

    public final c0_2 liveData;

    public GeocodeListenerAdapter(c0_2 liveData) {
        this.liveData = liveData;
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onGeocode(List list) {
        liveData.i(list);
    }
}
