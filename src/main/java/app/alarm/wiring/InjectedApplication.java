/*
 * Application base that owns a ComponentManager2 built from a ComponentFactory. On the first
 * onCreate, it pulls a LocaleManager from the application component into the
 * ApplicationPrayerAlarm subclass before the platform's onCreate runs.
 */
package app.alarm.wiring;

import android.app.Application;

import app.alarm.LocaleManager;
import app.di.ComponentFactory;
import app.components.GeneratedComponentOwner;
import app.viewmodel.ComponentManager2;
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm;

public abstract class InjectedApplication extends Application implements GeneratedComponentOwner {
    public boolean injected = false;

    public final ComponentManager2 componentManager =
            new ComponentManager2(new ComponentFactory(this, 13));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits this injection to a single run even if onCreate is entered again. The
        // cast of this to ApplicationPrayerAlarm throws ClassCastException for any other subclass.
        if (!this.injected) {
            this.injected = true;
            AppComponent applicationComponent = (AppComponent) componentManager.generatedComponent();
            ((ApplicationPrayerAlarm)this).lanHelper = (LocaleManager) ((AppComponent) applicationComponent).viewModelFactory.get();

        }
        super.onCreate();
    }
}
