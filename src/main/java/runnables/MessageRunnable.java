package runnables;

import android.widget.Toast;

import app.alarm.AlarmEventLogger;

/**
 * Shows one short toast with the logger's application context; AlarmEventLogger posts it on the
 * main looper. Kind 0 is the only kind.
 */
public final class MessageRunnable implements Runnable {

    private final AlarmEventLogger logger;
    private final String message;
    private final int kind;

    public MessageRunnable(AlarmEventLogger logger, String message, int kind) {
        this.logger = logger;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The application context keeps the toast from holding on to an activity; makeText needs a
        // looper thread.
        Toast.makeText(logger.application, message, Toast.LENGTH_SHORT).show();
    }
}
