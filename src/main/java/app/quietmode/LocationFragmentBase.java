/*
 * Base for FragmentLocation that builds its dependency component on first demand and routes
 * contexts, inflaters and ViewModel factories through wrappers. During attach it injects a LogUtil
 * and a LocalPreferences from the component's AppComponent into the subclass.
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
import com.galnenor.prayer_alarm.fragments.settings.FragmentLocation;

public abstract class LocationFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * Read without the lock on the fast path, so it must be volatile for the double-checked
     * creation to publish a complete object.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Once true, injectFragment does nothing, so the subclass fields are set at most once for this
     * instance.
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
        // Returns null only when the host context is null and the flag is false; every other case
        // returns the single cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            // Evaluated inside the null check, so the flag reflects the host context of the first
            // wrap only.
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
        // A null wrapper means first attach and passes; otherwise the activity it unwraps must be
        // this exact instance, compared by reference.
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
        // The cloned inflater carries a new FragmentContextWrapper, so layouts inflated here get
        // their context through this fragment.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            this.injected = true;
            // Reaches AppComponent by casting the component to AppComponentImpl; casting this to
            // FragmentLocation means only that subclass can use this base.
            LocationComponent comp = (LocationComponent)this.generatedComponent();
            FragmentLocation frgParent = (FragmentLocation)this;
            AppComponent appComponent = ((AppComponentImpl)comp).appComponent;
            frgParent.logger = (LogUtil)appComponent.logger.get();
            // Both values come from the providers' get() and are in place before onAttach returns,
            // and so before onCreate.
            frgParent.localPref = (LocalPreferences)appComponent.preferenceStore.get();
        }
    }
}
