/*
 * Base for FragmentRingtone that creates its dependency component lazily and wraps the contexts it
 * exposes. On first attach it puts a LocalPreferences from the component's AppComponent into the
 * subclass's localPref field. Both onAttach overloads build the wrapper before injection.
 */
package app.quietmode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.wiring.AppComponentImpl;
import app.common.MonthFormatUtils;
import app.components.GeneratedComponentOwner;
import app.prefs.LocalPreferences;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import com.galnenor.prayer_alarm.fragments.settings.FragmentRingtone;

public abstract class RingtoneFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    /**
     * The double-checked creation needs this to be volatile so an unlocked reader never sees a
     * half-built manager.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run or the instance attaches again.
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
            return null;
        }
        this.initializeComponentContext();
        // Same wrapper object on every call after the first, since initializeComponentContext
        // builds it only while the field is null.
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
        // ViewModels created through the default path use wrapFactory's result rather than the
        // superclass factory directly.
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper current = this.componentContext;
        boolean sameContext = false;
        // No wrapper passes; an existing wrapper passes only if it unwraps to this activity
        // instance, otherwise require receives false with the message.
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
        // Layouts inflated by this fragment see a wrapper of the inflater and this fragment as
        // their context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void injectFragment() {
        if(!this.injected) {
            // Set first so the lookup below cannot repeat for this instance.
            this.injected = true;
            // The next line casts the component to AppComponentImpl and this to FragmentRingtone;
            // either mismatch throws ClassCastException before localPref is set.
            RingtoneComponent comp = (RingtoneComponent)this.generatedComponent();
            ((FragmentRingtone)this).localPref = (LocalPreferences)((AppComponentImpl)comp).appComponent.preferenceStore.get();
        }
    }
}
