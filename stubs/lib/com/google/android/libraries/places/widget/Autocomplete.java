// Stand-in for the Google Places SDK's Autocomplete, which the registry does not serve. The intent
// opens the stand-in AutocompleteActivity, where the user types a place; the chosen place comes
// back in the result intent (see AutocompleteActivity.resultIntent), which getPlaceFromIntent reads.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_ADDRESS = "places_address";
    static final String EXTRA_LAT_LNG = "places_lat_lng";
    static final String EXTRA_NAMES = "places_component_names";
    static final String EXTRA_SHORT_NAMES = "places_component_short_names";
    static final String EXTRA_TYPES = "places_component_types";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        String[] names = intent.getStringArrayExtra(EXTRA_NAMES);
        String[] shortNames = intent.getStringArrayExtra(EXTRA_SHORT_NAMES);
        String[] types = intent.getStringArrayExtra(EXTRA_TYPES);
        List<AddressComponent> components = new ArrayList<>();
        for (int i = 0; names != null && i < names.length; i++) {
            components.add(new AddressComponent(names[i], shortNames[i], Arrays.asList(types[i].split(","))));
        }
        LatLng latLng = intent.getParcelableExtra(EXTRA_LAT_LNG);
        return new Place(intent.getStringExtra(EXTRA_ADDRESS), new AddressComponents(components), latLng);
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        /**
         * Only the mode goes into the intent and fields is ignored, whereas the Places SDK returns
         * a Place holding just the requested fields.
         */
        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra("places_mode", mode.name());
        }
    }
}
