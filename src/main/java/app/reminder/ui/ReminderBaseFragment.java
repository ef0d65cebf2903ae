/*
 * Injection base for the reminder-list fragment. A component manager is created lazily under a
 * lock and the fragment context is wrapped once. Wrapped contexts are returned from getContext and
 * the inflater, and a wrapped factory from getDefaultViewModelProviderFactory. Both attach
 * overloads build the wrapper and perform the one-time injection step. That step only casts the
 * component to FragmentReminderComponent and this to FragmentReminder. The Activity overload first
 * checks that any earlier wrapper belongs to the same activity.
 */
package app.reminder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminder;
import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;

public abstract class ReminderBaseFragment<T extends ViewBinding> extends BaseFragment<T>
        implements GeneratedComponentOwner {
    public FragmentContextWrapper componentContext;
    public boolean contextInitialized;
    /**
     * Volatile because generatedComponent reads it outside the lock before the locked recheck.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
        // Null before attach unless contextInitialized is already true.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // First call wins; the wrapper keeps the base context present at that moment.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper existing = componentContext;
        // True on first attach, or when the existing wrapper unwraps to the activity now passed
        // in.
        boolean sameActivity = existing == null
                || ComponentManager2.unwrapActivity(existing) == activity;
        MonthFormatUtils.require(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The flag makes the cast step run once, whichever onAttach overload arrives first.
        if (!injected) {
            injected = true;
            ((FragmentReminderComponent) generatedComponent()).getClass();
            FragmentReminder reminder = (FragmentReminder) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views see a FragmentContextWrapper around the inflater rather than the raw
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // No same-activity check on this path; only the wrapper and the one-time cast step.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((FragmentReminderComponent) generatedComponent()).getClass();
            FragmentReminder reminder = (FragmentReminder) this;
        }
    }
}
