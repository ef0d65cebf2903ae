/*
 * Base for FragmentQuiteModeSetting that lazily builds a dependency component, exposes wrapped
 * contexts, and on first attach stores a LogUtil from the component's AppComponent into the
 * subclass. Both onAttach overloads set up the wrapper before calling injectFragment.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.LogUtil;
import app.alarm.wiring.AppComponentImpl;
import app.common.MonthFormatUtils;
import app.components.GeneratedComponentOwner;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetting;

public abstract class QuiteModeSettingFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Created at most once: the locked re-check stops a racing second construction, and volatile
     * publishes the finished object.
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

        return this.componentManager.generatedComponent();
    }

    public FragmentContextWrapper componentContext;
    /**
     * Taken from the host context at first wrap; while true, getContext skips its null return and
     * hands back the wrapper.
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
        // Replaces the default ViewModel factory with the one wrapFactory builds from this
        // fragment and the superclass default.
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper current = this.componentContext;
        boolean sameContext = false;
        // Reference comparison: once a wrapper exists, a new activity object counts as different
        // even if it has the same class, and require gets false.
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
        // Skips the activity comparison but keeps the order of wrapper first, injection second.
        this.initializeComponentContext();
        this.injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones rather than modifies the inflater, setting a fresh wrapper of the inflater and
        // this fragment as the clone's context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            // Raised before the component lookup, so a nested or repeated call leaves at the
            // guard.
            this.injected = true;
            // The component must also be an AppComponentImpl and this a FragmentQuiteModeSetting,
            // or the casts on the next line throw ClassCastException.
            QuiteModeSettingComponent comp = (QuiteModeSettingComponent)this.generatedComponent();
            ((FragmentQuiteModeSetting)this).logger = (LogUtil)((AppComponentImpl)comp).appComponent.logger.get();
        }
    }
}
