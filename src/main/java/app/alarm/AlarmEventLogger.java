/*
 * Holds an Application and posts work onto the main thread: postOnMainThread wraps the given
 * logger and message in a MessageRunnable built with 0 and queues it on a new Handler bound to the
 * main Looper.
 */
package app.alarm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import runnables.MessageRunnable;

public final class AlarmEventLogger {

    public final Application application;

    public AlarmEventLogger(Application application) {
        this.application = application;
    }

    public static void postOnMainThread(AlarmEventLogger alarmEventLogger, String message) {
        new Handler(Looper.getMainLooper()).post(new MessageRunnable(alarmEventLogger, message, 0));
    }
}
