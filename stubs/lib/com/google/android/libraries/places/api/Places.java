// Stand-in for the Google Places SDK's Places entry point, which the registry does not serve.
// Holds the key given at initialization and hands out a client; the search itself is the
// stand-in AutocompleteActivity.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        // Unlike the SDK's client, this one makes no Places requests.
        return new PlacesClient() {
        };
    }
}
