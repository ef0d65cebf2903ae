/*
 * Base for FragmentQuiteModeManualSetup that creates its dependency component lazily and wraps the
 * contexts, inflaters and ViewModel factory it hands out. Each onAttach overload sets up the
 * wrapper and then runs its own copy of a one-time block. That block flips the injected flag,
 * fetches the component and casts it and this fragment to their concrete types; no subclass field
 * is written.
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
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeManualSetup;

public abstract class QuiteModeManualSetupFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Volatile so the unlocked first check in generatedComponent sees either null or a fully
     * constructed manager.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach copies of the block, so whichever runs first does the work and the
     * other skips it.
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
        // With a null host context this returns null, unless the flag was set true when the
        // wrapper was built; in that case the cached wrapper is returned.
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
        // Passes on first attach, when no wrapper exists, or when the wrapper unwraps to the very
        // activity passed in; any other activity makes it false.
        if(current == null || ComponentManager2.unwrapActivity(current) == activity) {
            sameContext = true;
        }

        MonthFormatUtils.require(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            // Fetching the component here means generatedComponent builds the manager during
            // attach at the latest; a component of another type throws ClassCastException.
            QuiteModeManualSetupComponent comp = (QuiteModeManualSetupComponent)this.generatedComponent();
            FragmentQuiteModeManualSetup frgParent = (FragmentQuiteModeManualSetup)this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            QuiteModeManualSetupComponent comp = (QuiteModeManualSetupComponent)this.generatedComponent();
            FragmentQuiteModeManualSetup frgParent = (FragmentQuiteModeManualSetup)this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a FragmentContextWrapper around the inflater and this fragment as
        // their context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
