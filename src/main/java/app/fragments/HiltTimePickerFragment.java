/*
 * Gives TimePickerSliderFragment a lazily built ComponentManager2, a cached FragmentContextWrapper
 * and a one-time injection step. That step is written out inside both onAttach overloads instead
 * of in a shared method. onAttach(Activity) first checks that a re-attach brings the same
 * activity. Each overload then builds the wrapper and, if injected is still false, casts the
 * generated component and this and reads the logger from the app component. getContext,
 * onGetLayoutInflater and the default view-model factory return wrapped forms of the framework's
 * objects.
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
import app.alarm.wiring.AppComponentImpl;

import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment;

import common.CollectionUtils;

import app.common.MonthFormatUtils;

public abstract class HiltTimePickerFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {

    public FragmentContextWrapper fragmentContextWrapper;

    /**
     * Read from CollectionUtils.isGetContextFixDisabled at the first wrapper build; if true,
     * getContext returns the wrapper after the framework context turns null.
     */
    public boolean contextReady;

    public volatile ComponentManager2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The double check on the volatile field lets calls after the first skip componentLock and
        // keeps two threads from each creating a manager.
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
        // Null only while the framework has no context and contextReady is false.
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
        // Passes when no wrapper exists yet; otherwise the stored wrapper must unwrap to this same
        // activity.
        MonthFormatUtils.
                require(fragmentContextWrapper == null || ComponentManager2.unwrapActivity(fragmentContextWrapper) == activity,
                        "onAttach called multiple times " +
                                "with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The same block appears in onAttach(Context). Whichever overload gets here first does the
        // lookup, and the flag makes the other skip it.
        if (!injected) {
            injected = true;
            TimePickerComponent component = (TimePickerComponent) generatedComponent();
            TimePickerSliderFragment timePickerSliderFragment = (TimePickerSliderFragment) this;
            LogUtil logger = (LogUtil) ((AppComponentImpl) component).appComponent.logger.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater in a fresh FragmentContextWrapper on each call instead of the cached
        // one.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Builds the wrapper and sets contextReady only once; later calls keep what the first call
        // saw.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextReady = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            TimePickerComponent component = (TimePickerComponent) generatedComponent();
            TimePickerSliderFragment timePickerSliderFragment = (TimePickerSliderFragment) this;
            LogUtil logger = (LogUtil) ((AppComponentImpl) component).appComponent.logger.get();
        }
    }
}
