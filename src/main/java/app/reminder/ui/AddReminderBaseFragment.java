/*
 * Injection base for the add-reminder fragment. It lazily creates a component manager under a lock
 * and wraps the fragment's context once. On attach it checks that the fragment is being
 * re-attached to the same activity. It then injects once: the logger from the application
 * component is assigned to the FragmentAddReminder subclass. getContext, the layout inflater and
 * the view-model factory all hand out versions wrapped around this fragment.
 */
package app.reminder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.AlarmEventLogger;
import app.alarm.LogUtil;
import base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder;
import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import app.alarm.wiring.AppComponent;
import app.alarm.wiring.AppComponentImpl;

public abstract class AddReminderBaseFragment<T extends ViewBinding> extends BaseFragment<T>
        implements GeneratedComponentOwner {
    public FragmentContextWrapper componentContext;
    public boolean contextInitialized;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully constructed
     * manager to threads that skip the lock.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check avoids taking the lock once the manager exists; the second, under
        // componentLock, stops two threads from each creating a manager.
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
        // Null only when there is no base context and contextInitialized is false. Once
        // contextInitialized is true, the wrapper is built and returned even after the base
        // context is gone.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // Created once per instance. Later calls keep the first wrapper, which is why
        // onAttach(Activity) insists on the same activity.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectAddReminder() {
        if (!injected) {
            // The flag is set before resolving, so the second onAttach overload (both call here)
            // skips injection.
            injected = true;
            // Both casts assume this fragment is a FragmentAddReminder and its component is an
            // AppComponentImpl; anything else fails with ClassCastException.
            FragmentAddReminderComponent cmp = (FragmentAddReminderComponent) generatedComponent();
            FragmentAddReminder f = (FragmentAddReminder) this;
            AppComponent appComponent = ((AppComponentImpl) cmp).appComponent;
            f.logger = (LogUtil) appComponent.logger.get();
            // resolved but not kept
            AlarmEventLogger eventLogger = (AlarmEventLogger) appComponent.alarmEventLogger.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper existing = componentContext;
        // A null wrapper means this is the first attach. Otherwise the activity the wrapper
        // unwraps to must be the one now passed in.
        boolean sameActivity = existing == null
                || ComponentManager2.unwrapActivity(existing) == activity;
        MonthFormatUtils.require(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectAddReminder();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a FragmentContextWrapper around the inflater
        // instead of the plain host context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this path does no same-activity check; it only builds the
        // wrapper and injects.
        super.onAttach(context);
        initComponentContext();
        injectAddReminder();
    }
}
