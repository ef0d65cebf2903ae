package app.viewmodel;

import android.app.Activity;

import app.alarm.wiring.ActivityRetainedBuilder;
import app.alarm.wiring.AppComponent;
import app.alarm.wiring.ComponentHolder;
import app.components.GeneratedComponentOwner;

/**
 * An activity's component manager: builds the activity component (ComponentHolder) once, from the
 * application's component, and keeps the activity's saved-state holder.
 */
public final class ComponentManager implements GeneratedComponentOwner {
    public final Activity activity;
    public final Object componentLock = new Object();
    public volatile Object component;
    public final SavedStateHolder holder = new SavedStateHolder();

    public ComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking: the component is built at most once, and volatile makes the
        // built holder visible to other threads only once it is fully constructed.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    // The application must own the component graph; any other application fails here.
                    AppComponent appComponent = (AppComponent)
                            ((GeneratedComponentOwner) activity.getApplication()).generatedComponent();
                    // The activity's component wraps the application's and gives it a retained
                    // builder.
                    component = new ComponentHolder(appComponent, new ActivityRetainedBuilder(appComponent));
                }
            }
        }
        return component;
    }

    public SavedStateHolder savedStateHolder() {
        return holder;
    }
}
