package app.prefs

import android.content.SharedPreferences

/**
 * The network cache, file network_cache_perf: the last prayer times fetched, as JSON under
 * "prayer_times".
 */
class CachePreferences {

    /**
     * Set after construction; reading it before throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
}
