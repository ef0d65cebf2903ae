/*
 * Forwards every changed preference key to the holder's subject; a null key becomes the string
 * "null" through Kotlin's nullable toString.
 */
package app.prefs

import android.content.SharedPreferences

class PreferenceChangeListener(private val owner: ReminderPreferencesHolder) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences?,
        key: String?
    ) {

        owner.store.onNext(key.toString())
    }

}
