/*
 * Provides one abstract fragment base for eight fragment classes, chosen by fragmentType. It
 * supplies each with a lazily created ComponentManager2, a cached context wrapper and a one-time
 * injection step. Either onAttach overload builds the FragmentContextWrapper from the framework
 * context and then runs injectIfNeeded, which casts the generated component and this to the types
 * for that fragmentType. getContext and onGetLayoutInflater hand out FragmentContextWrapper
 * instances instead of the raw context, and the default view-model factory is passed through
 * MonthFormatUtils.wrapFactory. The wrapper, the component manager and the injected flag are each
 * set at most once per instance.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.AlarmEventLogger;
import app.alarm.LogUtil;
import app.alarm.wiring.AppComponentImpl;
import app.quietmode.QuietModeBottomSheet;
import app.quietmode.QuietModeComponent;
import app.reminder.ui.ReminderEventComponent;
import app.reminder.ui.ReminderDetailsSheet;
import app.reminder.ui.ReminderLogComponent;
import app.reminder.ui.RepetitionSheet;
import app.reminder.ui.ReminderLoggedComponent;
import app.reminder.ui.DateTimeSelectorSheet;
import app.reminder.ui.ReminderPlainComponent;
import app.reminder.ui.FilterBottomSheetFragment;
import app.reminder.ui.ReminderSimpleComponent;
import app.reminder.ui.AddCategoryBottomSheet;
import app.viewmodel.ComponentManager2;
import app.viewmodel.FragmentContextWrapper;

import common.CollectionUtils;

import core.CoreFragment;

import app.common.MonthFormatUtils;

import app.components.GeneratedComponentOwner;

public abstract class HiltFragmentBase extends CoreFragment implements GeneratedComponentOwner {
    /**
     * Created on first use by componentManager(); volatile so a thread that sees it non-null
     * outside the lock also sees a fully built manager.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * Lock for the double-checked creation in componentManager(); final so every thread
     * synchronizes on the same object.
     */
    public final Object componentLock = new Object();
    /**
     * Set from CollectionUtils.isGetContextFixDisabled when the wrapper is built; when true,
     * getContext keeps returning the wrapper even after the framework context has become null.
     */
    public boolean contextInjected;
    /**
     * Built once and never replaced, so a later attach is compared against the activity this
     * wrapper was first built around.
     */
    public FragmentContextWrapper fragmentContextWrapper;
    /**
     * Guards injectIfNeeded; it is set to true before any lookup, so it stays true even if a cast
     * in that step fails.
     */
    public boolean injected;
    // Selects which of the subclasses sharing this base the instance injects.
    public final int fragmentType;

    public HiltFragmentBase(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Does work only while no wrapper exists, so the wrapper and contextInjected reflect the
     * framework context at the first call and are not refreshed later.
     */
    public final void initContextWrapper() {
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextInjected = CollectionUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final ComponentManager2 createComponentManager() {
        return new ComponentManager2(this);
    }

    /**
     * Values 0 to 6 pick their own case, and any other value, such as 7 or -1, falls to the
     * default branch. Each branch casts generatedComponent() and this to the pair of types for
     * that value, so a fragmentType that does not match the subclass throws ClassCastException.
     */
    public final void injectIfNeeded() {
        switch (fragmentType) {
            case 0:
                if (!injected) {
                    injected = true;
                    LoggedFragmentComponent component = (LoggedFragmentComponent) generatedComponent();
                    FilterBottomSheetFragment fragment = (FilterBottomSheetFragment) this;
                    // Cases 0, 3 and 5 read a value from a provider on the app component reached
                    // through the generated component.
                    LogUtil logger = (LogUtil) ((AppComponentImpl) component).appComponent.logger.get();
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    PlainFragmentComponent component = (PlainFragmentComponent) generatedComponent();
                    SelectReminderTimeFragment fragment = (SelectReminderTimeFragment) this;
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    ReminderPlainComponent component = (ReminderPlainComponent) generatedComponent();
                    HashTagFragment fragment = (HashTagFragment) this;
                }
                return;
            case 3:
                if (!injected) {
                    injected = true;
                    ReminderEventComponent component = (ReminderEventComponent) generatedComponent();
                    ReminderDetailsSheet fragment = (ReminderDetailsSheet) this;
                    AlarmEventLogger eventLogger =
                            (AlarmEventLogger) ((AppComponentImpl) component).appComponent.alarmEventLogger.get();
                }
                return;
            case 4:
                if (!injected) {
                    injected = true;
                    // Case 4 is the only branch that writes into the fragment: the logger
                    // provider's value becomes RepetitionSheet.repeatEditor.
                    ReminderLogComponent component = (ReminderLogComponent) generatedComponent();
                    ((RepetitionSheet) this).repeatEditor = (LogUtil) ((AppComponentImpl) component).appComponent.logger.get();
                }
                return;
            case 5:
                if (!injected) {
                    injected = true;
                    ReminderLoggedComponent component = (ReminderLoggedComponent) generatedComponent();
                    DateTimeSelectorSheet fragment = (DateTimeSelectorSheet) this;
                    LogUtil logger = (LogUtil) ((AppComponentImpl) component).appComponent.logger.get();
                }
                return;
            case 6:
                if (!injected) {
                    injected = true;
                    ReminderSimpleComponent component = (ReminderSimpleComponent) generatedComponent();
                    AddCategoryBottomSheet fragment = (AddCategoryBottomSheet) this;
                }
                return;
            // Catches every fragmentType outside 0 to 6.
            default:
                if (!injected) {
                    injected = true;
                    QuietModeComponent component = (QuietModeComponent) generatedComponent();
                    QuietModeBottomSheet fragment = (QuietModeBottomSheet) this;
                }
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so the first call here also creates the manager.
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the framework has no context and contextInjected is false. For
        // example, after detach with the flag true, the cached wrapper is still returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every default view-model factory this fragment hands out is first passed to
        // MonthFormatUtils.wrapFactory together with the fragment.
        return MonthFormatUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        // Starts true, so a first attach, when no wrapper exists yet, always passes the check
        // below.
        boolean sameContext = true;
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // A wrapper from an earlier attach must unwrap to this same activity; a different activity
        // means the instance was kept across attaches.
        if (fragmentContextWrapper != null && ComponentManager2.unwrapActivity(fragmentContextWrapper) != activity) {
            sameContext = false;
        }
        MonthFormatUtils.require(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Builds the wrapper (a no-op if an earlier attach already did) before running the
        // one-time injection.
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a fresh FragmentContextWrapper built from the inflater and
        // this fragment, so views it inflates see the wrapped context. Each call makes a new
        // wrapper, separate from the cached field.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final ComponentManager2 componentManager() {
        // The unsynchronized read skips the lock once the manager exists. The second read inside
        // the lock stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        // Runs the same two steps as the Activity overload; the null check and the injected flag
        // turn a second run into a no-op when both overloads fire.
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }
}
