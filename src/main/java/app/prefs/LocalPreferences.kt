/*
 * Reads and writes app settings in one private SharedPreferences file: the theme as a string code,
 * plain strings by key, the last map location as JSON, and the language code. Writes use apply(),
 * so they return before the disk write finishes. Reads fall back to defaults when a key is absent.
 */
package app.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.maps.model.LatLng
import app.alarm.AppConfig
import app.theme.ThemeMode
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import json.JsonHelper

class LocalPreferences(application: Application) {
    private val prefs: SharedPreferences =
        application.getSharedPreferences("local_data_perf", Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences
        get() = prefs




    fun setTheme(theme: ThemeMode) {

        prefs
            .edit()
            .putString(LocalPrefKeys.setting_theme.toString(), theme.value)
            .apply()

    }

    /**
     * An absent or unrecognised stored value falls back to the light theme.
     */
    fun getTheme(): ThemeMode {
        return when (prefs.getString(LocalPrefKeys.setting_theme.toString(), ""))
         {
            "set_dark" -> ThemeMode.dark
            "set_system_default" -> ThemeMode.system_default
            else -> ThemeMode.light
        }
    }


    fun putString2(key: LocalPrefKeys, value: String) {
        prefs
            .edit()
            .putString(key.toString(), value)
            .apply()


    }

    /**
     * Returns null when nothing was stored under the key.
     */
    fun getString(key: LocalPrefKeys): String? {
        return prefs.getString(key.toString(), null)
    }

    /**
     * Stored as the JSON form of the LatLng under one key; getLastLocation parses it back.
     */
    fun setLastLocation(lng: LatLng) {
        prefs
            .edit()
            .putString(LocalPrefKeys.lat_lang.toString(), JsonHelper().toJson(lng))
            .apply()
    }

    fun getLastLocation(): LatLng? {
        // A missing key reads as an empty string, which returns null without parsing.
        val lastLocationJson = prefs.getString(LocalPrefKeys.lat_lang.toString(), "") ?: ""
        return if (lastLocationJson.isNotEmpty())
            JsonHelper().fromJson(LatLng::class.java, lastLocationJson) as LatLng?
        else {
            null

        }


    }

    /** The language chosen in the settings; English when none was chosen. */
    fun getLanguage(): AppConfig {

        return AppConfig.fromCode(prefs.getString(LocalPrefKeys.setting_language.toString(), ""))

    }
}
