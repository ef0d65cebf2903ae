/*
 * Gives FragmentHome its Hilt wiring: a component manager made on first use, a wrapped context,
 * and one-time field injection from the app component on the first attach. Both onAttach overloads
 * run ensureContextWrapper and then injectIfNeeded, so the wrapper exists before injection reads
 * the component. The injected flag turns the second call into a no-op. Inflaters are cloned over a
 * FragmentContextWrapper so that inflated views get the wrapped context too.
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

import app.alarm.wiring.AppComponentImpl;

import app.alarm.LogUtil;

import com.galnenor.prayer_alarm.fragments.home.FragmentHome;

import app.prefs.LocalPreferences;

import common.CollectionUtils;

import app.common.MonthFormatUtils;

/**
 * Injecting base for FragmentHome, like the other screens' Hilt bases: its preferences and logger
 * are set at first attach, and its view models come from the app's view-model factory.
 */
public abstract class HiltHomeFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {

    /**
     * Created on first attach and kept for the fragment's life.
     */
    public FragmentContextWrapper fragmentContextWrapper;

    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() turns null.
     */
    public boolean contextReady;

    /**
     * volatile lets the unlocked first check see a manager that another thread has finished
     * building.
     */
    public volatile ComponentManager2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked: only the first caller takes the lock and builds the manager, and later
        // calls skip the lock.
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
        // Before any attach, with no base context and contextReady false, this reports no context
        // instead of building a wrapper over null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // This factory is used for every ViewModelProvider made without an explicit factory.
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // The check passes on first attach, when there is no wrapper yet, or when the wrapper
        // unwraps to this same activity. A fragment reattached to a different activity gives the
        // check false.
        MonthFormatUtils.
                require(fragmentContextWrapper == null || ComponentManager2.unwrapActivity(fragmentContextWrapper) == activity,
                        "onAttach called multiple times " +
                                "with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = new FragmentContextWrapper(super.getContext(), this);
            // Read once, from the base context at the moment the wrapper is made.
            contextReady = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the component is read, so the other onAttach overload cannot inject a
            // second time.
            injected = true;
            // The cast assumes the concrete fragment is FragmentHome. Each field takes whatever
            // its provider's get returns at this moment.
            FragmentHome fragmentHome = (FragmentHome) this;
            AppComponentImpl component = (AppComponentImpl) generatedComponent();
            fragmentHome.localPref = (LocalPreferences) component.appComponent.preferenceStore.get();
            fragmentHome.logger = (LogUtil) component.appComponent.logger.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }
}
