// Stand-in for the Google Places SDK's client, which the registry does not serve. The app only
// creates it; no member is called.
package com.google.android.libraries.places.api.net;

/**
 * No methods, unlike the SDK client.
 */
public interface PlacesClient {
}
