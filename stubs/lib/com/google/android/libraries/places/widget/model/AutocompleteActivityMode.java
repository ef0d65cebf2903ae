// Stand-in for the Google Places SDK's AutocompleteActivityMode, which the registry does not serve.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
