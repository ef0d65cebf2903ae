/*
 * Base for FragmentQuiteModeSetup that builds its dependency component on demand and routes its
 * context, inflater and ViewModel factory through wrappers. Each onAttach overload prepares the
 * wrapper and then runs a one-time block. That block marks the instance injected, obtains the
 * component and casts it and this fragment to their concrete types, writing no subclass field.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.common.MonthFormatUtils;
import app.components.GeneratedComponentOwner;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetup;

public abstract class QuiteModeSetupFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Must stay volatile, because the first null check runs outside the lock and relies on it to
     * see a complete manager.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * One flag guards the duplicated block in both onAttach overloads, so the component lookup
     * runs once per instance.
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
        if (super.getContext() == null && !this.disableGetContextFix) {
            // Null only for a null host context with the flag false; a null host context with the
            // flag true still yields the cached wrapper.
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            // Runs once with the wrapper, so the flag never changes afterwards for this instance.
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
        // Example: a first attach to activity A passes with no wrapper, and a later attach to A
        // also passes; an attach to a different activity B gives false for require.
        if(current == null || ComponentManager2.unwrapActivity(current) == activity) {
            sameContext = true;
        }

        MonthFormatUtils.require(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            // The casts check the component's type and that this is a FragmentQuiteModeSetup; a
            // mismatch throws ClassCastException during attach.
            QuiteModeSetupComponent comp = (QuiteModeSetupComponent)this.generatedComponent();
            FragmentQuiteModeSetup frgParent = (FragmentQuiteModeSetup)this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            QuiteModeSetupComponent comp = (QuiteModeSetupComponent)this.generatedComponent();
            FragmentQuiteModeSetup frgParent = (FragmentQuiteModeSetup)this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
