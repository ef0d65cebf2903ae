// Stand-in for the Google Places SDK's Place, which the registry does not serve: the fields the
// app reads from a chosen place (its address, its address components and its coordinates).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Field here has only three of the SDK's values.
 */
public final class Place {
    /** The fields an autocomplete request asks for. */
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, LAT_LNG }

    private final String address;
    private final AddressComponents addressComponents;
    private final LatLng latLng;

    public Place(String address, AddressComponents addressComponents, LatLng latLng) {
        this.address = address;
        this.addressComponents = addressComponents;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
