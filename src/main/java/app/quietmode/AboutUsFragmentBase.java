/*
 * Base for FragmentAboutUs that creates its dependency component lazily, hands out a wrapped
 * context, and fills two subclass fields during attach. Either onAttach overload builds the
 * context wrapper and then calls injectFragment. That method fetches the component through
 * generatedComponent and copies a LogUtil and an AlarmEventLogger from its AppComponent.
 * getContext, the layout inflater and the default ViewModel factory all go through wrappers rather
 * than the raw host objects.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.AlarmEventLogger;
import app.alarm.LogUtil;
import app.alarm.wiring.AppComponentImpl;
import app.alarm.wiring.AppComponent;
import app.common.MonthFormatUtils;
import app.components.GeneratedComponentOwner;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import com.galnenor.prayer_alarm.fragments.settings.FragmentAboutUs;

public abstract class AboutUsFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Volatile so a thread that reads a non-null manager also sees it fully built; only
     * generatedComponent writes it.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps injection to one pass per instance, because both onAttach overloads can run for one
     * attach and a retained instance may attach again.
     */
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

        return this.componentManager.generatedComponent();
    }

    public FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;

    @Override
    public final Context getContext() {
        // A null host context with the flag false returns null; otherwise the wrapper is built on
        // the first call and that same object is returned afterwards.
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
        // True when no wrapper exists yet or the activity inside the wrapper is this very
        // activity. A second attach to another activity yields false, which require receives along
        // with the message.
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
        // Views inflated by this fragment get a wrapper around the inflater and this fragment as
        // their context, not the host's.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            this.injected = true;
            // The component and this fragment are cast to their concrete types, and a mismatch
            // throws ClassCastException before any field is set.
            AboutUsComponent comp = (AboutUsComponent)this.generatedComponent();
            FragmentAboutUs frgParent = (FragmentAboutUs)this;
            AppComponent appComponent = ((AppComponentImpl)comp).appComponent;
            // Both fields are filled before onAttach returns, so the subclass can use them from
            // onCreate onward.
            frgParent.logger = (LogUtil)appComponent.logger.get();
            frgParent.helper = (AlarmEventLogger)appComponent.alarmEventLogger.get();
        }
    }
}
