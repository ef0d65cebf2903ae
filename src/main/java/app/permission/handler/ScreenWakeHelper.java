/*
 * Static wrappers over the platform calls that let an activity appear above the lock screen and
 * turn the display on, with typed variants for the alarm and event full-screen activities and a
 * helper that builds a DelegateLastClassLoader.
 */
package app.permission.handler;

import android.app.Activity;

import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity;
import com.galnenor.prayer_alarm.activities.FullScreenEventActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ScreenWakeHelper  {

    public static void  prepareWindow() {

    }

    /**
     * The setShowWhenLocked and setTurnScreenOn calls used here exist only from API 27, so callers
     * on older devices must not reach these methods.
     */
    public static void disableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    public static void enableAlarmShowWhenLocked(FullScreenAlarmActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void enableEventShowWhenLocked(FullScreenEventActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(false);
    }

    public static void enableAlarmTurnScreenOn(FullScreenAlarmActivity activity){
        activity.setTurnScreenOn(true);
    }

    public static void enableEventTurnScreenOn(FullScreenEventActivity activity){
        activity.setTurnScreenOn(true);
    }

    public static void enableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void enableTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
    /**
     * DelegateLastClassLoader searches the given path before asking the parent, so a class found
     * there wins over a same-named class from the parent.
     */
    public static DelegateLastClassLoader createClassLoader(String path, ClassLoader parent) {

        return new DelegateLastClassLoader(path, parent);

    }

}
