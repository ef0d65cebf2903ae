/*
 * Shared dialog-fragment base for two subclasses chosen by kind: 0 for CustomRepeatDialog, any
 * other value for RepetitionDialogFragment. Each lifecycle hook branches on kind. Both branches
 * lazily create the component manager under a lock, wrap the fragment context once, check
 * re-attachment against the existing activity and inject once. Injection for kind 0 stores the
 * logger on the subclass. Any other kind stores the AlarmEventLogger instead.
 */
package app.reminder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.AlarmEventLogger;
import app.alarm.LogUtil;
import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import common.CollectionUtils;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;
import app.alarm.wiring.AppComponent;
import app.alarm.wiring.AppComponentImpl;

public abstract class BaseHiltFragment extends androidx.fragment.app.DialogFragment implements GeneratedComponentOwner {
    /**
     * Volatile so the double-checked creation publishes a fully built manager to threads that read
     * it without the lock.
     */
    public volatile ComponentManager2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public FragmentContextWrapper componentContext;
    public boolean contextInitialized;
    /**
     * Fixed at construction; it decides which subclass cast injectFragment performs, so it must
     * match the concrete subclass.
     */
    public final int kind;

    public BaseHiltFragment(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Reads the volatile field once into local, rechecks under componentLock, and assigns the
     * field only after construction.
     */
    private ComponentManager2 getComponentManager() {
        ComponentManager2 local = componentManager;
        if (local == null) {
            synchronized (componentLock) {
                local = componentManager;
                if (local == null) {
                    if (kind == 0) {
                        local = new ComponentManager2(this);
                    } else {
                        local = new ComponentManager2(this);
                    }
                    componentManager = local;
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Both routes return the same lazily created manager's component: kind 0 goes through
        // getComponentManager, others through componentManager().
        return kind == 0 ? getComponentManager().generatedComponent() : componentManager().generatedComponent();
    }

    public final void injectFragment() {
        if (kind == 0) {
            // Setting injected first makes a repeated onAttach call skip re-resolving
            // dependencies.
            if (!injected) {
                injected = true;
                // With kind 0 this must be a CustomRepeatDialog and the component an
                // AppComponentImpl, or the casts throw ClassCastException.
                ReminderEditComponent cmp = (ReminderEditComponent) generatedComponent();
                ((CustomRepeatDialog) this).logger = (LogUtil) ((AppComponentImpl) cmp).appComponent.logger.get();
            }
        } else if (!injected) {
            injected = true;
            // For a non-zero kind the casts require a RepetitionDialogFragment and an
            // AppComponentImpl component.
            FragmentComponentEntryPoint ep = (FragmentComponentEntryPoint) generatedComponent();
            RepetitionDialogFragment f = (RepetitionDialogFragment) this;
            AppComponent appComponent = ((AppComponentImpl) ep).appComponent;
            // resolved but not kept
            LogUtil logger = (LogUtil) appComponent.logger.get();
            // Only the AlarmEventLogger is kept on the fragment in this branch.
            f.toaster = (AlarmEventLogger) appComponent.alarmEventLogger.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Public accessor: kind 0 delegates to getComponentManager, and other kinds repeat the same
     * locked lazy creation inline.
     */
    public final ComponentManager2 componentManager() {
        if (kind == 0) {
            return getComponentManager();
        }
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Stays null when there is no base context and contextInitialized is false, so callers
        // must handle a null context before attach.
        FragmentContextWrapper result = null;
        if (kind == 0) {
            if (super.getContext() != null || contextInitialized) {
                initComponentContext();
                result = componentContext;
            }
            return result;
        }
        if (super.getContext() != null || contextInitialized) {
            initComponentContextAlt();
            result = componentContext;
        }
        return result;
    }

    /**
     * Builds the wrapper at most once. contextInitialized is taken from
     * CollectionUtils.isGetContextFixDisabled for the base context at that moment.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same steps as initComponentContext; getContext, onAttach and friends call this one for every
     * non-zero kind.
     */
    public final void initComponentContextAlt() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInitialized = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        if (kind == 0) {
            super.onAttach(activity);
            FragmentContextWrapper existing = componentContext;
            // The first attach passes because no wrapper exists yet. Later attaches must pass the
            // activity the existing wrapper unwraps to.
            boolean sameActivity = existing == null
                    || ComponentManager2.unwrapActivity(existing) == activity;
            MonthFormatUtils.require(sameActivity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initComponentContext();
            injectFragment();
        } else {
            super.onAttach(activity);
            FragmentContextWrapper existing = componentContext;
            boolean sameActivity = existing == null
                    || ComponentManager2.unwrapActivity(existing) == activity;
            MonthFormatUtils.require(sameActivity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initComponentContextAlt();
            injectFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The Context overload skips the same-activity check and only builds the wrapper before
        // injecting.
        if (kind == 0) {
            super.onAttach(context);
            initComponentContext();
            injectFragment();
        } else {
            super.onAttach(context);
            initComponentContextAlt();
            injectFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Either kind clones the inflater into a FragmentContextWrapper around the inflater, so
        // inflated views see the wrapped context.
        if (kind == 0) {
            LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
            return base.cloneInContext(new FragmentContextWrapper(base, this));
        }
        LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
        return base.cloneInContext(new FragmentContextWrapper(base, this));
    }
}
