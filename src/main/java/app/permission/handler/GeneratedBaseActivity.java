/*
 * Shared base that wires dependency injection into six activity types, chosen by a per-subclass
 * component type. The constructor registers a context-available listener that calls
 * injectComponent. That method lazily builds one ComponentManager under a double-checked lock,
 * asks it for the generated component, and copies providers from its AppComponent into the
 * concrete activity's fields exactly once. onCreate then stores the manager's SavedStateHolder and
 * hands it the default CreationExtras, and onDestroy clears those extras again. componentType
 * picks the branch in every switch, so it must match the actual subclass or the casts in
 * injectComponent fail.
 */
package app.permission.handler;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.alarm.LogUtil;
import app.alarm.TickerController;
import app.alarm.scheduler.PermissionChecker;
import app.alarm.wiring.AppComponent;
import app.alarm.wiring.ComponentHolder;
import app.viewmodel.ComponentManager;
import app.viewmodel.SavedStateHolder;

import app.components.GeneratedComponentOwner;

import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity;
import com.galnenor.prayer_alarm.activities.FullScreenEventActivity;
import com.galnenor.prayer_alarm.activities.MainActivity;
import com.galnenor.prayer_alarm.activities.SettingsActivity;
import com.galnenor.prayer_alarm.activities.SplashScreen;
import com.galnenor.prayer_alarm.activities.WebViewActivity;

import app.common.MonthFormatUtils;

import app.prefs.LocalPreferences;

/**
 * Subclasses pass their type code to the constructor; this class owns both the lazily built
 * manager and the one-shot injection flag.
 */
public abstract class GeneratedBaseActivity extends LocaleBaseActivity
        implements GeneratedComponentOwner {

    /**
     * Written only under componentLock but read without it; volatile makes the unlocked null test
     * see a fully built manager once it has been assigned.
     */
    public volatile ComponentManager componentManager;
    /**
     * Dedicated monitor for building componentManager, kept separate from the activity object
     * itself.
     */
    public final Object componentLock = new Object();
    /**
     * Set before any field is assigned, so a second call to injectComponent does nothing, even if
     * the first call threw partway through.
     */
    public boolean injected = false;

    /**
     * Kept from onCreate so that onDestroy can reach the same holder; it stays null when the
     * application is not a GeneratedComponentOwner.
     */
    public SavedStateHolder viewModelStateHolder;
    /**
     * Type codes are 0 alarm, 1 event, 2 main, 3 settings and 4 splash; any other value means web
     * view. The value is fixed for the activity's lifetime.
     */
    public final int componentType;

    /**
     * Every branch registers the same listener, so the value only matters later, when the listener
     * runs and reads componentType.
     */
    public GeneratedBaseActivity(int componentType) {
        switch (componentType) {
            case 1:
                addOnContextAvailableListener(context -> injectComponent());
                break;
            case 2:
                addOnContextAvailableListener(context -> injectComponent());
                break;
            case 3:

                addOnContextAvailableListener(context -> injectComponent());
                break;
            case 4:
                addOnContextAvailableListener(context -> injectComponent());
                break;
            case 5:
                addOnContextAvailableListener(context -> injectComponent());
                break;
            default: addOnContextAvailableListener(context -> injectComponent()); // 0, others
        }
        // It is assigned after the listener is registered; that order works because the listener
        // only runs once a context becomes available, after construction.
        this.componentType = componentType;
    }

    /**
     * This is double-checked lazy initialisation: the unlocked test skips the monitor once a
     * manager exists, and the test inside the monitor stops two threads that both saw null from
     * building two managers.
     */
    private ComponentManager lazyComponentManager0() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        // Returns the shared field, so every getter variant and componentManager() hand back the
        // same instance.
        return componentManager;
    }

    /**
     * Same logic as lazyComponentManager0, used for type 1; every copy writes the one
     * componentManager field.
     */
    private ComponentManager lazyComponentManager1() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    /**
     * Copy used when componentType is 2.
     */
    private ComponentManager lazyComponentManager2() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Copy used when componentType is 3.
     */
    private ComponentManager lazyComponentManager3() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Copy used when componentType is 4.
     */
    private ComponentManager lazyComponentManager4() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Every type returns the generated component of the lazily built manager and creates that
     * manager on the first call; injectComponent casts this result to the entry point that matches
     * the type.
     */
    @Override
    public final Object generatedComponent() {
        switch (componentType) {
            case 0:
                return componentManager().generatedComponent();
            case 1:
                return componentManager().generatedComponent();

            case 2:
                return componentManager().generatedComponent();
            case 3:
                return componentManager().generatedComponent();
            case 4:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }

    /**
     * Builds a new manager bound to this activity on each call, whatever the type; the lazy
     * getters call it under the lock so the stored manager is built once.
     */
    public final ComponentManager createComponentManager() {
        switch (componentType) {
            case 0:
                return new ComponentManager(this);
            case 1:
                return new ComponentManager(this);
            case 2:
                return new ComponentManager(this);
            case 3:
                return new ComponentManager(this);
            case 4:
                return new ComponentManager(this);
            default:
                return new ComponentManager(this);
        }
    }

    /**
     * For every type, this wraps the superclass's default factory with
     * MonthFormatUtils.createViewModelFactory and passes this activity; the superclass factory is
     * fetched again on each call.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        switch (componentType) {
            case 0:
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            case 4 :
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return MonthFormatUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
        }

    }
    /**
     * Chooses a lazy getter by type: types 0 to 4 use their own copies, and any other value, such
     * as 5 or 9, runs the same double-checked code inline.
     */
    public final ComponentManager componentManager() {
        switch (componentType) {
            case 0:
                return lazyComponentManager0();
            case 1:
                return lazyComponentManager1();
            case 2:
                return lazyComponentManager2();
            case 3:
                return lazyComponentManager3();
            case 4:
                return lazyComponentManager4();
            default:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            }
        }

        /**
         * Fills the activity's fields by calling get() on AppComponent providers; the injected
         * flag turns every call after the first into a no-op.
         */
        public final void injectComponent() {
        switch (componentType) {
            // For the alarm screen, the result must cast to both AlarmEntryPoint and
            // ComponentHolder, or a ClassCastException is thrown; the activity then receives a
            // LogUtil and LocalPreferences.
            case 0:
                if (!injected) {
                    injected = true;
                    AlarmEntryPoint entryPoint = (AlarmEntryPoint) generatedComponent();
                    FullScreenAlarmActivity activity = (FullScreenAlarmActivity) this;
                    // The AppComponent is reached through the ComponentHolder view of the same
                    // entry point object.
                    AppComponent appComponent = ((ComponentHolder) entryPoint).appComponent;
                    activity.logUtil = (LogUtil) appComponent.logger.get();
                    activity.localPreferences = (LocalPreferences) appComponent.preferenceStore.get();
                }
                break;
            // For the event screen, the same two fields as the alarm screen are filled, here
            // through EventEntryPoint.
            case 1:
                if (!injected) {
                    injected = true;
                    EventEntryPoint entryPoint = (EventEntryPoint) generatedComponent();
                    FullScreenEventActivity activity = (FullScreenEventActivity) this;
                    AppComponent appComponent = ((ComponentHolder) entryPoint).appComponent;
                    activity.logUtil = (LogUtil) appComponent.logger.get();
                    activity.localPreferences = (LocalPreferences) appComponent.preferenceStore.get();
                }
                break;
            // The main screen receives the most: logger, ticker controller, permission checker and
            // preferences, which makes four provider reads.
            case 2:
                if (!injected) {
                    injected = true;
                    MainEntryPoint entryPoint = (MainEntryPoint) generatedComponent();
                    MainActivity activity = (MainActivity) this;
                    AppComponent appComponent = ((ComponentHolder) entryPoint).appComponent;
                    activity.logUtil = (LogUtil) appComponent.logger.get();
                    activity.tickerController = (TickerController) appComponent.tickerController.get();
                    activity.permissionChecker = (PermissionChecker) appComponent.permissionChecker.get();
                    activity.localPreferences = (LocalPreferences) appComponent.preferenceStore.get();
                }
                break;
            // The settings screen only needs preferences, so the entry point is cast and read
            // inline.
            case 3:
                if (!injected) {
                    injected = true;
                    SettingsEntryPoint entryPoint = (SettingsEntryPoint) generatedComponent();
                    ((SettingsActivity) this).localPreferences =
                            (LocalPreferences) ((ComponentHolder) entryPoint).appComponent.preferenceStore.get();
                }
                break;
            // For the splash screen, only the preferences are stored on the activity.
            case 4:
                if (!injected) {
                    injected = true;
                    SplashEntryPoint entryPoint = (SplashEntryPoint) generatedComponent();
                    SplashScreen screen = (SplashScreen) this;
                    AppComponent appComponent = ((ComponentHolder) entryPoint).appComponent;
                    screen.localPreferences = (LocalPreferences) appComponent.preferenceStore.get();
                    appComponent.logger.get();
                }
                break;
            // Every other type, including 5, is treated as the web view screen, so a value such as
            // 7 would also cast this to WebViewActivity.
            default:
                if (!injected) {
                    injected = true;
                    WebViewEntryPoint entryPoint = (WebViewEntryPoint) generatedComponent();
                    WebViewActivity activity = (WebViewActivity) this;
                    AppComponent appComponent = ((ComponentHolder) entryPoint).appComponent;
                    activity.localPreferences = (LocalPreferences) appComponent.preferenceStore.get();
                    appComponent.logger.get();
                }
                break;
        }
    }

    /**
     * Each branch calls super.onCreate first, so the base activity is set up before the holder is
     * read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // All branches are identical; the switch only repeats the same steps for each type.
        switch (componentType) {
            case 0:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    // Reuses the manager built during injection, or builds it here if none exists
                    // yet.
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        // CreationExtras are only set when isReady() is true; otherwise the holder
                        // keeps whatever value it already had.
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            case 1:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            case 2:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            case 3:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            case 4:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            default:
                super.onCreate(savedInstanceState);

                // Store this so that if it has not yet been injected, we are guaranteed
                // to have this available in onDestroy
                if (getApplication() instanceof GeneratedComponentOwner) {
                    var holder = componentManager().savedStateHolder();
                    viewModelStateHolder = holder;
                    // Provide the CreationExtras given this is a ComponentActivity
                    if (holder.isReady()) {
                        holder.creationExtras = this.getDefaultViewModelCreationExtras();
                    }
                }
                break;
            }
        }

    /**
     * Every branch runs super.onDestroy before dropping the extras, so the holder still has them
     * during the superclass teardown.
     */
    @Override
    public void onDestroy() {
        switch (componentType) {
            case 0:
                super.onDestroy();
                // The holder is null when onCreate skipped it because the application is not a
                // GeneratedComponentOwner; this guard avoids a NullPointerException in that case.
                if (viewModelStateHolder != null) {
                    // Clearing the reference stops the holder from keeping this destroyed
                    // activity's extras.
                    viewModelStateHolder.creationExtras = null;
                }
                break;
            case 1:
                super.onDestroy();
                if (viewModelStateHolder != null) {
                    viewModelStateHolder.creationExtras = null;
                }
                break;
            case 2:
                super.onDestroy();
                if (viewModelStateHolder != null) {
                    viewModelStateHolder.creationExtras = null;
                }
                break;
            case 3:
                super.onDestroy();
                if (viewModelStateHolder != null) {
                    viewModelStateHolder.creationExtras = null;
                }
                break;
            case 4:
                super.onDestroy();
                if (viewModelStateHolder != null) {
                    viewModelStateHolder.creationExtras = null;
                }
                break;
            default:
                super.onDestroy();
                if (viewModelStateHolder != null) {
                    viewModelStateHolder.creationExtras = null;
                }
            }
        }

}
