package app.alarm

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import java.util.Locale

/**
 * Applies the language stored under `setting_language` to a context; every activity's base
 * context goes through [applyLocale].
 */
class LocaleManager(val application: Application) {
    /**
     * Must be set before applyLocale, preferences or getPreferences; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localPref: LocalPreferences
    lateinit var logger: LogUtil

    /**
     * The stored preferences the language is read from and written to.
     */
    fun preferences(): LocalPreferences = localPref

    /** Same as [preferences], under the name the models use (MonthName, Reminder). */
    fun getPreferences(): LocalPreferences = localPref

    /**
     * A context whose configuration carries the stored language (English when none is stored);
     * it also becomes the process's default locale.
     */
    fun applyLocale(context: Context): Context {
        val language = AppConfig.fromCode(localPref.getString(LocalPrefKeys.setting_language))
        val locale = Locale(language.code)
        // Also the locale for formatting done without a context, e.g. String.format with no Locale
        // argument.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // Arabic gives right-to-left layouts through this line.
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
