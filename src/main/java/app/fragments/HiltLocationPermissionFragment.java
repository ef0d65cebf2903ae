/*
 * Supplies FragmentLocationPermission with a lazily built ComponentManager2, a cached context
 * wrapper and a single injection pass. On attach, either onAttach overload builds the
 * FragmentContextWrapper from the framework context. It then calls injectIfNeeded, which reads the
 * preference store and the logger from the app component and stores them on the fragment.
 * getContext, onGetLayoutInflater and the default view-model factory return wrapped versions of
 * what the framework provides.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;

import app.components.GeneratedComponentOwner;

import androidx.viewbinding.ViewBinding;

import base.BaseFragment;

import app.alarm.LogUtil;
import app.alarm.wiring.AppComponent;
import app.alarm.wiring.AppComponentImpl;

import com.galnenor.prayer_alarm.fragments.other.FragmentLocationPermission;

import app.prefs.LocalPreferences;

import common.CollectionUtils;

import app.common.MonthFormatUtils;

public abstract class HiltLocationPermissionFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {

    public FragmentContextWrapper fragmentContextWrapper;

    /**
     * Taken from CollectionUtils.isGetContextFixDisabled when the wrapper is first built; when
     * true, getContext returns the wrapper even once the framework context is null.
     */
    public boolean contextReady;

    /**
     * Assigned once under componentLock by generatedComponent; volatile so the unlocked null check
     * sees a completely built object.
     */
    public volatile ComponentManager2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock on every call after the first, and the inner check keeps
        // two racing threads from each creating a manager.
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
    public final Context getContext() {
        // Null only when the framework context is missing and contextReady is false; in every
        // other case the lazily built wrapper is returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // Passes on the first attach, while fragmentContextWrapper is still null. On a later
        // attach, the activity unwrapped from the stored wrapper must be the same object as the
        // new one.
        MonthFormatUtils.
                require(fragmentContextWrapper == null || ComponentManager2.unwrapActivity(fragmentContextWrapper) == activity,
                        "onAttach called multiple times " +
                                "with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call wraps the inflater in a new FragmentContextWrapper rather than reusing the
        // cached field.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper and sets contextReady; later calls keep the
        // context seen then.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextReady = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the lookups, so the pass happens once even if both onAttach overloads
            // reach it.
            injected = true;
            LocationPermissionComponent locationPermissionComponent = (LocationPermissionComponent) generatedComponent();
            FragmentLocationPermission fragmentLocationPermission = (FragmentLocationPermission) this;
            // Both fields come from providers on the same app component: preferences first, then
            // the logger.
            AppComponent appComponent = ((AppComponentImpl) locationPermissionComponent).appComponent;
            fragmentLocationPermission.preferences = (LocalPreferences) appComponent.preferenceStore.get();
            fragmentLocationPermission.logger = (LogUtil) appComponent.logger.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }
}
