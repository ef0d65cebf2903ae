package app.common;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.alarm.wiring.AppComponentImpl;
import app.alarm.wiring.ComponentHolder;
import app.alarm.wiring.ViewModelFactory;
import app.components.GeneratedComponentOwner;

/**
 * The default view-model factories of injected activities and fragments, and the state check of
 * the injecting bases.
 */
public final class MonthFormatUtils {
    private MonthFormatUtils() {}

    /**
     * View models named in the activity component's key set are built by the graph; the others by
     * the activity's own default factory.
     */
    public static ViewModelProvider.Factory createViewModelFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        // The activity must implement GeneratedComponentOwner, and its component must be a
        // ComponentHolder. Otherwise this throws ClassCastException.
        ComponentHolder holder = (ComponentHolder) ((GeneratedComponentOwner) activity).generatedComponent();
        return new ViewModelFactory(holder.viewModelFactory(), delegate);
    }

    public static ViewModelProvider.Factory wrapFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        // A fragment's component must be an AppComponentImpl. Its view-model component supplies
        // the factory map.
        AppComponentImpl component = (AppComponentImpl) ((GeneratedComponentOwner) fragment).generatedComponent();
        return new ViewModelFactory(component.viewModelComponent.viewModelFactory(), delegate);
    }

    /**
     * The message is built by the caller even when the check passes, so it should be cheap to
     * compute.
     */
    public static void require(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
