/*
 * Keeps every prayer's quiet-mode settings as JSON strings in one private preferences file, keyed
 * by the model's key, and publishes changed keys through a subject. modePreference builds a
 * LiveData view per key on the shared observable. getAll parses every stored entry, and save
 * writes one model with apply().
 */
package app.prefs

import android.app.Application
import android.content.Context
import app.alarm.wiring.TaskRunnable
import app.alarm.wiring.ValueConsumer
import io.reactivex.rxjava3.subjects.PublishSubject
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import java.util.ArrayList
import json.JsonHelper

class ReminderPreferencesHolder(application: Application) {


    val prefs = application.getSharedPreferences("app_mode_pref", Context.MODE_PRIVATE)

    val store = PublishSubject.create<String>()
    val listener = PreferenceChangeListener(this)


    val observable =
        store.doOnSubscribe(ValueConsumer(this, 2)).doOnDispose(TaskRunnable(this, 1))

    /**
     * The stored model of one prayer's quiet mode, kept current while it is observed.
     */
    fun modePreference(key: QuiteModeKeys) = QuietModeViewModel(observable, prefs, key.key)

    fun getAll(): ArrayList<QuiteModeModel> {
        val values = ArrayList<QuiteModeModel>()
        for (pref in prefs.all.values) {
            // Every stored value is expected to parse to a model; a null result throws at the !!
            // below.
            val model = JsonHelper().fromJson(QuiteModeModel::class.java, pref?.toString()) as QuiteModeModel?
            values.add(model!!)
        }
        return values
    }

    fun save(model: QuiteModeModel?) {
        // A null model is ignored and nothing is written.
        if (model == null) {
            return
        }
        prefs.edit().putString(model.quiteModeKey.key, JsonHelper().toJson(model)).apply()
    }

}
