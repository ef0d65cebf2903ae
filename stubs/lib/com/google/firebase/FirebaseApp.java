// Stand-in for Firebase's FirebaseApp (firebase-common), which the registry does not serve.
// It keeps the one default app of the process, built from the application context, and hands out
// its components (Crashlytics, Messaging) by class, one instance each.
package com.google.firebase;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Initializes the default app once; later calls return the same app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            // Always builds an app, where the SDK returns null when no options resources are
            // found.
            if (defaultApp == null) {
                Context app = context.getApplicationContext();
                defaultApp = new FirebaseApp(app != null ? app : context);
            }
            return defaultApp;
        }
    }

    /** The default app; throws when {@link #initializeApp(Context)} has not run in this process. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException(
                        "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** The application context the app was initialized with. */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The app's component of the given class, created on first use from the app's context. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        synchronized (components) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor(FirebaseApp.class);
                    ctor.setAccessible(true);
                    component = ctor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                components.put(type, component);
            }
            return (T) component;
        }
    }
}
