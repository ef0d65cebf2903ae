/*
 * A TimerTask for the full-screen alarm activity that, when the timer fires, moves off the timer
 * thread by posting a DelayedRunnable built from that activity and 1 onto the activity's handler.
 */
package app.permission.handler;

import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity;

import java.util.TimerTask;

public final class DelayedActivityTask extends TimerTask {
    public static final int $stable = 0;
    public final FullScreenAlarmActivity activity;

    public DelayedActivityTask(FullScreenAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FullScreenAlarmActivity activity = this.activity;
        activity.handler.post(new DelayedRunnable(activity, 1));
    }
}
