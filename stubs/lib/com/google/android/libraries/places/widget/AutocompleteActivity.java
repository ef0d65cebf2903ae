// Stand-in for the Google Places SDK's autocomplete screen, which the registry does not serve.
// The user types a place name; the platform Geocoder resolves it and the first match is returned
// as the chosen Place (RESULT_OK), or nothing (RESULT_CANCELED) when there is no match.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint("Search a place");
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> find(query.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
    }

    private void find(String name) {
        List<Address> found;
        try {
            // Searches only when the button is clicked and takes the first platform Geocoder
            // match, whereas the Places SDK's screen lists predictions from the Places service
            // while the user types.
            found = new Geocoder(this, Locale.ENGLISH).getFromLocationName(name, 1);
        } catch (IOException e) {
            found = null;
        }
        if (found == null || found.isEmpty()) {
            Toast.makeText(this, "No place found", Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = found.get(0);
        List<AddressComponent> components = new ArrayList<>();
        if (address.getLocality() != null) {
            components.add(new AddressComponent(address.getLocality(), address.getLocality(), Arrays.asList("locality")));
        }
        if (address.getAdminArea() != null) {
            components.add(new AddressComponent(address.getAdminArea(), address.getAdminArea(), Arrays.asList("administrative_area_level_1")));
        }
        if (address.getCountryName() != null) {
            components.add(new AddressComponent(address.getCountryName(), address.getCountryCode(), Arrays.asList("country")));
        }
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name;
        setResult(RESULT_OK, resultIntent(new Place(line,
                new com.google.android.libraries.places.api.model.AddressComponents(components),
                new LatLng(address.getLatitude(), address.getLongitude()))));
        finish();
    }

    /** The result intent that carries a chosen place back to the caller. */
    public static Intent resultIntent(Place place) {
        List<AddressComponent> list = place.getAddressComponents() == null
                ? new ArrayList<>() : place.getAddressComponents().asList();
        String[] names = new String[list.size()];
        String[] shortNames = new String[list.size()];
        String[] types = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            shortNames[i] = list.get(i).getShortName();
            types[i] = String.join(",", list.get(i).getTypes());
        }
        return new Intent()
                .putExtra(Autocomplete.EXTRA_ADDRESS, place.getAddress())
                .putExtra(Autocomplete.EXTRA_LAT_LNG, place.getLatLng())
                .putExtra(Autocomplete.EXTRA_NAMES, names)
                .putExtra(Autocomplete.EXTRA_SHORT_NAMES, shortNames)
                .putExtra(Autocomplete.EXTRA_TYPES, types);
    }
}
