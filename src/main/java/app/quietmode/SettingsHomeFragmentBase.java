/*
 * Base for FragmentSettingsHome that lazily creates a dependency component and exposes wrapped
 * contexts and a wrapped ViewModel factory. On first attach it copies a LocalPreferences and a
 * LogUtil from the component's AppComponent into the subclass. Each onAttach overload prepares the
 * context wrapper, then calls injectFragment, which runs once.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.LogUtil;
import app.alarm.wiring.AppComponentImpl;
import app.alarm.wiring.AppComponent;
import app.common.MonthFormatUtils;
import app.components.GeneratedComponentOwner;
import app.prefs.LocalPreferences;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import com.galnenor.prayer_alarm.fragments.settings.FragmentSettingsHome;

public abstract class SettingsHomeFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Volatile so the lock-free first check in generatedComponent sees either null or a fully
     * initialised manager.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    // Lazily creates the component manager using double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }

        // Returns whatever the single manager supplies, so repeated calls reach the same manager.
        return this.componentManager.generatedComponent();
    }

    public FragmentContextWrapper componentContext;
    /**
     * Fixed at first wrap from the host context; while it is true, a null host context no longer
     * makes getContext return null.
     */
    public boolean disableGetContextFix;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper current = this.componentContext;
        boolean sameContext = false;
        // Trace: with no wrapper yet this gives true, and with a wrapper from activity A and A
        // passed in it also gives true. With another activity it gives false, which is handed to
        // require.
        if(current == null || ComponentManager2.unwrapActivity(current) == activity) {
            sameContext = true;
        }

        MonthFormatUtils.require(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone whose context is a new wrapper of the inflater and this fragment,
        // leaving the superclass inflater unchanged.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            this.injected = true;
            // The casts require the component to be an AppComponentImpl and this to be a
            // FragmentSettingsHome, or ClassCastException is thrown before any field is written.
            SettingsHomeComponent comp = (SettingsHomeComponent)this.generatedComponent();
            FragmentSettingsHome frgParent = (FragmentSettingsHome)this;
            AppComponent appComponent = ((AppComponentImpl)comp).appComponent;
            frgParent.localPref = (LocalPreferences)appComponent.preferenceStore.get();
            // Both fields are set before onAttach returns, ready for onCreate and later callbacks.
            frgParent.logger = (LogUtil)appComponent.logger.get();
        }
    }
}
