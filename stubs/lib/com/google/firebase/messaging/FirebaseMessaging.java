// Stand-in for Firebase Messaging's FirebaseMessaging (firebase-messaging), which the registry does
// not serve. subscribeToTopic checks the topic name as the service does and records the
// subscription in the app's messaging preferences; nothing is sent to a server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String TOPIC_PREFIX = "/topics/";

    private final SharedPreferences prefs;

    FirebaseMessaging(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    /** Subscribes to a topic; the task fails when the name is not a valid topic name. */
    public Task<Void> subscribeToTopic(String topic) {
        String name = topic != null && topic.startsWith(TOPIC_PREFIX) ? topic.substring(TOPIC_PREFIX.length()) : topic;
        if (name == null || !TOPIC_NAME.matcher(name).matches()) {
            return Tasks.forException(new IllegalArgumentException(
                    "Invalid topic name: " + name + " does not match the allowed format " + TOPIC_NAME.pattern() + "."));
        }
        synchronized (prefs) {
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
            topics.add(name);
            prefs.edit().putStringSet("topics", topics).apply();
        }
        // The task succeeds at once; the SDK's completes only after the server confirms the
        // subscription.
        return Tasks.forResult(null);
    }
}
