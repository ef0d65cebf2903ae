package app.main

import android.app.Application
import app.alarm.LogUtil
import app.prefs.LocalPreferences

/**
 * What the main screen's view model is given: the application, the logger and the stored
 * preferences.
 */
class MainDependencies(val application: Application) {
    /**
     * Reading either field before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var logger: LogUtil
    lateinit var preferences: LocalPreferences
}
