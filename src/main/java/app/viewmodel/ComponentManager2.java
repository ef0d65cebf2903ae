/*
 * Builds and caches a single component per manager. In the application form it calls
 * ComponentFactory.get(). In the fragment form it builds an AppComponentImpl over the
 * ComponentHolder of the fragment's activity. unwrapActivity walks a chain of context wrappers
 * down to the Activity beneath it.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.alarm.wiring.AppComponentImpl;
import app.alarm.wiring.ComponentHolder;
import app.components.GeneratedComponentOwner;
import app.di.ComponentFactory;
import app.common.MonthFormatUtils;

/**
 * Component manager of the application (built from a ComponentFactory) or of a fragment (a
 * fragment component over its activity's component).
 */
public final class ComponentManager2 implements GeneratedComponentOwner {
    public final ComponentFactory factory;
    public final Fragment fragment;
    public final Object componentLock = new Object();
    public volatile Object component;

    public ComponentManager2(ComponentFactory factory) {
        this.factory = factory;
        this.fragment = null;
    }

    public ComponentManager2(Fragment fragment) {
        this.factory = null;
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        // With double-checked locking on a volatile field, the component is built at most once,
        // even under concurrent calls.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    // A non-null factory means this manager belongs to the application.
                    component = factory != null ? factory.get() : createFragmentComponent();
                }
            }
        }
        return component;
    }

    private Object createFragmentComponent() {
        // The fragment must be attached and its activity must own a component. The activity's
        // component is cast to ComponentHolder, the type ComponentManager builds.
        MonthFormatUtils.require(fragment.getHost() != null,
                "Hilt Fragments must be attached before creating the component.");
        Object activity = fragment.getActivity();
        MonthFormatUtils.require(activity instanceof GeneratedComponentOwner,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + activity);
        ComponentHolder holder = (ComponentHolder) ((GeneratedComponentOwner) activity).generatedComponent();
        return new AppComponentImpl(holder.appComponent, holder);
    }

    /**
     * The activity under a chain of context wrappers, or null when there is none.
     */
    public static Context unwrapActivity(Context context) {
        // The loop stops at the first Activity, so a FragmentContextWrapper over an activity
        // yields that activity. A context that is neither a wrapper nor an Activity gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context : null;
    }
}
