/*
 * Injection base for the category-list fragment. It lazily creates a component manager under a
 * lock, wraps the fragment context once, and returns wrapped inflaters and view-model factories.
 * Attach builds the wrapper and marks injection done once; the Activity overload also checks the
 * activity. Injection only casts the component to CategoryListComponent and this to
 * CategoryListActionFragment, and assigns no fields.
 */
package app.reminder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import com.galnenor.prayer_alarm.fragments.reminder.CategoryListActionFragment;
import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;

public abstract class GeneratedFragmentBase<T extends ViewBinding> extends BaseFragment<T>
        implements GeneratedComponentOwner {
    public FragmentContextWrapper componentContext;
    public boolean contextInitialized;
    /**
     * Volatile so the double-checked creation below hands a fully built manager to threads that
     * read it without the lock.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless contextInitialized is already true; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    /**
     * The wrapper is created once and kept for the fragment's life, so a later attach to another
     * activity would still see the first one.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach (no wrapper yet); afterwards the wrapper must unwrap to the same
        // activity.
        MonthFormatUtils.require(componentContext == null
                        || ComponentManager2.unwrapActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Runs once per instance. A component other than CategoryListComponent, or a subclass
        // other than CategoryListActionFragment, throws ClassCastException here.
        if (!injected) {
            injected = true;
            ((CategoryListComponent) generatedComponent()).getClass();
            CategoryListActionFragment fragment = (CategoryListActionFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a FragmentContextWrapper built from the inflater and this
        // fragment.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the activity check but shares the injected flag, so whichever
        // overload runs first does the casts.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((CategoryListComponent) generatedComponent()).getClass();
            CategoryListActionFragment fragment = (CategoryListActionFragment) this;
        }
    }
}
