/*
 * Lifecycle callbacks that apply the locale from LocaleManager to each activity when it is
 * created, and recreate an activity on start when its recorded value differs from
 * AppConfig.english. onActivityCreated loads the store, applies the locale and records
 * AppConfig.english under the activity's ComponentName. onActivityStarted reads that record back,
 * and onActivityDestroyed drops it.
 */
package app.alarm

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import com.google.android.gms.internal.measurement.LocaleConverter
import compat.ActivityHelper
import java.util.Locale
import java.util.Objects

class ActivityLocaleCallbacks(val localeManager: LocaleManager) : ActivityLifecycleCallbacks {
    /**
     * Shared by the create, start and destroy callbacks. It is keyed by component, so every
     * instance of one activity class shares a single entry.
     */
    val localeByActivity: HashMap<ComponentName?, AppConfig?> = HashMap<ComponentName?, AppConfig?>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val locales: MutableMap<ComponentName?, AppConfig?> = this.localeByActivity
        val componentName = activity.componentName
        val localeManager = this.localeManager
        val locale: Locale
        if (Build.VERSION.SDK_INT >= 24) locale = LocaleConverter.firstLocale(activity.resources.configuration.locales)
        else locale = activity.resources.configuration.locale
        // The language is read but not used.
        locale.language
        localeManager.store().load()
        localeManager.applyLocale(activity)
        locales.put(componentName, AppConfig.english)
    }

    override fun onActivityDestroyed(activity: Activity) {
        localeByActivity.remove(activity.componentName)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        val launchLocaleForActivity: AppConfig? = localeByActivity.get(activity.componentName)
        localeManager.store().load()
        // Objects.equals accepts a null lookup and counts it as different, so an activity started
        // with no recorded entry is recreated.
        if (!Objects.equals(launchLocaleForActivity, AppConfig.english)) ActivityHelper.recreate(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
