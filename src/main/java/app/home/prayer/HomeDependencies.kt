package app.home.prayer

import app.alarm.LogUtil
import app.alarm.dao.AlarmDao
import app.base.BaseDependencies
import app.prefs.CachePreferences

/**
 * The lateinit fields must be assigned before any flow reads them, or access throws.
 */
class HomeDependencies : BaseDependencies() {
    lateinit var logger: LogUtil
    lateinit var cachePref: CachePreferences
    lateinit var alarmDao: AlarmDao

    /** The base URL setting in the network cache, else the real service. */
    override val baseUrl: String
        get() = cachePref.preferences.getString(BASE_URL_SETTING, null) ?: super.baseUrl
}
