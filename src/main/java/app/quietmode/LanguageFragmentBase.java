/*
 * Base for FragmentLanguage that lazily builds a dependency component and wraps the contexts it
 * exposes. On first attach it copies a LocalPreferences and a LocaleManager from the component's
 * AppComponent into subclass fields. Attach sets up the context wrapper before injecting, and the
 * injected flag stops a second pass.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.LogUtil;
import app.alarm.LocaleManager;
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
import com.galnenor.prayer_alarm.fragments.settings.FragmentLanguage;

public abstract class LanguageFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Volatile pairs with the locked second null check, so at most one manager is created and
     * other threads see it complete.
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
     * Computed once from the host context when the wrapper is first built; if true, getContext
     * goes on returning the wrapper after the host context becomes null.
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
        // Gives wrapFactory this fragment and the default factory; ViewModels requested without
        // their own factory are made by the result.
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper current = this.componentContext;
        boolean sameContext = false;
        // Passes when nothing is wrapped yet or the wrapper unwraps to the same activity instance;
        // reattaching to a different activity makes the flag false for require.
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
        // Same wrapper-then-inject order as the Activity overload, without the activity
        // comparison.
        this.initializeComponentContext();
        this.injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater around a fresh wrapper of the inflater and this fragment,
        // so inflated views see that wrapper as their context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            // Set before the lookups, so a repeat call, even one entered from the other onAttach
            // overload, returns at once.
            this.injected = true;
            LanguageComponent comp = (LanguageComponent)this.generatedComponent();
            FragmentLanguage frgParent = (FragmentLanguage)this;
            AppComponent appComponent = ((AppComponentImpl)comp).appComponent;
            // The casts above require the component to be an AppComponentImpl and this to be a
            // FragmentLanguage; each field gets its provider's get() result before onAttach
            // returns.
            frgParent.localPref = (LocalPreferences)appComponent.preferenceStore.get();
            LogUtil logger = (LogUtil)appComponent.logger.get();
            frgParent.languageHelper = (LocaleManager)appComponent.viewModelFactory.get();
        }
    }
}
