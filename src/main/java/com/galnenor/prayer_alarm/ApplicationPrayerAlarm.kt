/*
 * Starts Firebase and Crashlytics when the process starts, then copies the application context and
 * the injected locale manager into companion fields so code outside injection can reach them. It
 * then applies the saved theme and enables the prayer alarm receiver component.
 */
package com.galnenor.prayer_alarm

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import javax.inject.Inject
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.alarm.LocaleManager
import app.alarm.applyThemeMode
import app.alarm.wiring.InjectedApplication

class ApplicationPrayerAlarm : InjectedApplication() {
    @Inject
    lateinit var lanHelper: LocaleManager
    companion object {
        /**
         * Both companion fields are lateinit, so reading either one before onCreate has assigned
         * it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var sharedLanHelper: LocaleManager
    }
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // Turns Crashlytics collection on and stores the choice in its preferences.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        appContext = applicationContext
        // lanHelper must already be injected when this line runs, or reading the lateinit property
        // throws.
        sharedLanHelper = lanHelper
        // The stored theme (system, light or dark) applies from the first screen on.
        lanHelper.preferences().getTheme().applyThemeMode()
        // Enabling the receiver at runtime lets it get broadcasts, and DONT_KILL_APP keeps the
        // running process alive through the state change.
        val receiver = ComponentName(this, ReceiverPrayerAlarm::class.java)
        val pm: PackageManager = packageManager
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
    }

}
