/*
 * Injection base for the reminder-details fragment. A component manager is created lazily under a
 * lock, and the fragment context is wrapped once and handed out by getContext. Inflaters and the
 * view-model factory are wrapped around this fragment. On attach it wraps the context, then
 * injects once. Injection casts the component to ReminderDetailsComponent and this to
 * FragmentReminderDetails, then resolves the logger from the application component. The Activity
 * overload also checks that re-attachment uses the same activity.
 */
package app.reminder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.LogUtil;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminderDetails;
import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import app.alarm.wiring.AppComponentImpl;

public abstract class ReminderDetailsBaseFragment<T extends ViewBinding> extends BaseFragment<T>
        implements GeneratedComponentOwner {
    public FragmentContextWrapper componentContext;
    public boolean contextInitialized;
    /**
     * Volatile so the double-checked creation publishes a fully constructed manager.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lock-free fast path; the locked recheck below prevents two threads each building a
        // manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Null before attach unless contextInitialized is already true; otherwise it builds the
        // wrapper if needed.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // Only the first call builds the wrapper; contextInitialized is set from
        // CollectionUtils.isGetContextFixDisabled on the base context.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper existing = componentContext;
        // True on first attach; after that, the wrapper must unwrap to the activity now given.
        boolean sameActivity = existing == null
                || ComponentManager2.unwrapActivity(existing) == activity;
        MonthFormatUtils.require(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Set before resolving so the other onAttach overload does not resolve again.
        if (!injected) {
            injected = true;
            // The casts require a ReminderDetailsComponent that is also an AppComponentImpl, and a
            // FragmentReminderDetails subclass, or ClassCastException is thrown.
            ReminderDetailsComponent cmp = (ReminderDetailsComponent) generatedComponent();
            FragmentReminderDetails f = (FragmentReminderDetails) this;
            // resolved but not kept
            LogUtil logger = (LogUtil) ((AppComponentImpl) cmp).appComponent.logger.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a FragmentContextWrapper around the inflater and this fragment.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // Skips the same-activity check but shares the injected flag with the Activity overload.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ReminderDetailsComponent cmp = (ReminderDetailsComponent) generatedComponent();
            FragmentReminderDetails f = (FragmentReminderDetails) this;
            // resolved but not kept
            LogUtil logger = (LogUtil) ((AppComponentImpl) cmp).appComponent.logger.get();
        }
    }
}
