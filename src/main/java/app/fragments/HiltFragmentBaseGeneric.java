/*
 * Gives a view-binding fragment base the same attach-time setup as the other fragment bases,
 * specialised to CalendarFragment. The first attach builds the FragmentContextWrapper, then
 * injectIfNeeded casts this to CalendarFragment and sets its logger from the app component. The
 * component manager is created lazily inside generatedComponent itself. getContext,
 * onGetLayoutInflater and the default view-model factory all hand out wrapped objects.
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

import common.CollectionUtils;

import app.common.MonthFormatUtils;

public abstract class HiltFragmentBaseGeneric<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    /**
     * When true, getContext keeps returning the wrapper after the framework context becomes null.
     */
    public boolean contextReady;
    public FragmentContextWrapper fragmentContextWrapper;
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextReady = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation under componentLock; the volatile field lets the fast path skip
        // the lock once the manager is set.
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
        // Null only if the framework context is missing and contextReady is false, as before the
        // first attach.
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
        // Passes when no wrapper exists yet; otherwise the activity the stored wrapper unwraps to
        // must be the one now attaching.
        MonthFormatUtils.require(fragmentContextWrapper == null || ComponentManager2.unwrapActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Runs once per instance. The flag is set before the casts, so an instance that is not a
     * CalendarFragment throws ClassCastException and is not retried on a later attach.
     */
    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            CalendarFragment calendarEntry = (CalendarFragment) this;
            calendarEntry.logger = (LogUtil) ((AppComponentImpl) ((EmojiLoadCallback) generatedComponent())).appComponent.logger.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Repeats the Activity overload's steps; the null check and the flag keep a second run
        // during one attach from redoing the work.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }
}
