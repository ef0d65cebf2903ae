// Stand-in for Firebase Crashlytics (firebase-crashlytics), which the registry does not serve.
// It keeps the collection switch: the choice is stored in Crashlytics' own preferences file under
// "firebase_crashlytics_collection_enabled", as the SDK does. No report is sent anywhere.
package com.google.firebase.crashlytics;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.FirebaseApp;

/**
 * Only the collection switch exists; the SDK's log and recordException calls are absent.
 */
public class FirebaseCrashlytics {
    private static final String PREFS = "com.google.firebase.crashlytics";
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    private final SharedPreferences prefs;

    FirebaseCrashlytics(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static FirebaseCrashlytics getInstance() {
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return crashlytics;
    }

    /** Stores an explicit choice; null clears it so the default (on) applies again. */
    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        if (enabled != null) {
            editor.putBoolean(KEY, enabled);
        } else {
            editor.remove(KEY);
        }
        editor.apply();
    }

}
