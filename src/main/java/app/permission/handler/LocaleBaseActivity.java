/*
 * Wraps the base context of every activity that extends this class so that its resources follow
 * the app's chosen locale before AppCompat attaches it.
 */
package app.permission.handler;

import android.content.Context;

import com.galnenor.prayer_alarm.ApplicationPrayerAlarm;

import app.alarm.LocaleContextWrapper;
import app.alarm.LocaleManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LocaleBaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context base) {
        // Stays null when base is null, so null is what reaches the super call.
        Context localized = null;
        if (base != null) {
            LocaleManager localeManager = ApplicationPrayerAlarm.sharedLanHelper;
            if (localeManager != null) {
                localized = localeManager.applyLocale(base);
            }
            // The result is wrapped even when no LocaleManager is set; in that case the raw base
            // context is wrapped instead.
            localized = new LocaleContextWrapper(localized != null ? localized : base);
        }
        super.attachBaseContext(localized);
    }
}
