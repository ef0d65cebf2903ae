/*
 * Base activity that lazily creates one ComponentManager per instance and serves that manager's
 * generated component to callers. The default view-model factory is wrapped by MonthFormatUtils
 * around the superclass factory. On creation, if the application is also a
 * GeneratedComponentOwner, the activity keeps the manager's SavedStateHolder. When that holder is
 * ready, the activity gives it the default creation extras, and onDestroy clears those extras
 * again.
 */
package app.alarm.wiring;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.components.GeneratedComponentOwner;
import app.common.MonthFormatUtils;
import app.viewmodel.ComponentManager;
import app.viewmodel.SavedStateHolder;

public abstract class InjectedActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentOwner {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * written by another thread.
     */
    public volatile ComponentManager componentManagerInstance;
    public final Object componentLock;
    public SavedStateHolder savedStateHandle;
    public boolean injected = false;

    public InjectedActivity() {
        this.componentLock = new Object();
        addOnContextAvailableListener(context -> injected = true);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return MonthFormatUtils.createViewModelFactory(this,super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the first check skips the lock once the manager is set. The second
     * check, under componentLock, stops two threads that both saw null from each creating a
     * manager.
     */
    public final ComponentManager getComponentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentOwner) {
            final SavedStateHolder savedStateBundle = getComponentManager().savedStateHolder();
            this.savedStateHandle = savedStateBundle;
            if (savedStateBundle.isReady()) {
                savedStateBundle.creationExtras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder because the application was not a
        // GeneratedComponentOwner.
        if (savedStateHandle != null)
            savedStateHandle.creationExtras = null;
    }
}
