/*
 * A ContextWrapper that forwards to the given base Context and adds only the constant
 * DEFAULT_VALUE, set to 0.
 */
package app.alarm;

import android.content.Context;
import android.content.ContextWrapper;

public final class LocaleContextWrapper extends ContextWrapper {

    public static final int DEFAULT_VALUE = 0;

    public LocaleContextWrapper(Context context) {
        super(context);
    }
}
