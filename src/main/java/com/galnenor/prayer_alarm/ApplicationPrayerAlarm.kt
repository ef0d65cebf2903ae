package com.galnenor.prayer_alarm

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import b4.m_2
import com.galnenor.prayer_alarm.receivers.ReceiverPrayerAlarm
import javax.inject.Inject
import m5.g_2
import t5.c_2
import app.alarm.LocaleManager
import app.alarm.wiring.InjectedApplication
import x5.r_2
import x5.u_2

class ApplicationPrayerAlarm : InjectedApplication() {
    @Inject
    lateinit var lanHelper: LocaleManager
    companion object {
        lateinit var appContext: Context
        lateinit var sharedLanHelper: LocaleManager
    }
    /**
     * Runs once per process before any activity or receiver, so the companion fields below are
     * filled here first.
     */
    override fun onCreate() {
        super.onCreate()
        // Must run before the component lookup below, which needs the initialized app instance.
        g_2.f(this)
        val crashlytics = g_2.c().b(c_2::class.java) as c_2?
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        // Turns Crashlytics collection on and stores the choice in its preferences.
        val core: r_2 = crashlytics.a
        val enabled: Boolean? = true
        val arbiter: u_2 = core.b
        // The enabled flag, the stored preference and the m_2 state change together under this
        // lock, so other threads see a consistent setting.
        synchronized(arbiter) {
            if (enabled != null) {
                // An explicit value overrides the default, so c is cleared before the value is
                // resolved.
                arbiter.c = false
            }
            val resolved: Boolean = if (enabled != null) {
                enabled
            } else {
                val app = arbiter.e as g_2
                app.a()
                arbiter.a(app.a)
            }
            arbiter.i = resolved
            val editor = (arbiter.d as SharedPreferences).edit()
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            editor.apply()
            // Holds arbiter.f while flipping arbiter.b, so the m_2 object is only completed or
            // replaced once per state change.
            synchronized(arbiter.f) {
                if (arbiter.b()) {
                    if (!arbiter.b) {
                        (arbiter.g as m_2).d(null)
                        arbiter.b = true
                    }
                } else if (arbiter.b) {
                    arbiter.g = m_2()
                    arbiter.b = false
                }
            }
        }
        // These companion fields are only valid after this point; reading them earlier throws
        // UninitializedPropertyAccessException.
        appContext = applicationContext
        sharedLanHelper = lanHelper
        val receiver = ComponentName(this, ReceiverPrayerAlarm::class.java)
        val pm: PackageManager = packageManager
        // DONT_KILL_APP keeps the running process alive while the receiver is switched on.
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
    }

}
