package common;

import android.content.Context;

/**
 * Flags of the injecting fragment bases.
 */
public final class CollectionUtils {
    private CollectionUtils() {}

    /**
     * Whether a detached fragment keeps returning its old context from getContext(). The app does
     * not turn the fix off, so a detached fragment returns null.
     */
    public static boolean isGetContextFixDisabled(Context context) {
        // Always false, whatever the context; the argument is not read.
        return false;
    }
}
