package com.galnenor.prayer_alarm.activities

import app.permission.handler.GeneratedBaseActivity
import app.prefs.LocalPreferences

/**
 * Injected settings host; the settings screens themselves live in MainActivity's graph.
 */
class SettingsActivity : GeneratedBaseActivity(3) {

    /**
     * lateinit: reading it before injection throws.
     */
    lateinit var localPreferences: LocalPreferences
}
