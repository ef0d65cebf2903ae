package app.prefs

import android.app.Application
import android.content.Context
import app.alarm.wiring.TaskRunnable
import app.alarm.wiring.ValueConsumer
import app.rx.operators.ConfiguredFlowOperator
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import java.util.ArrayList
import json.JsonHelper
import subjects.DataStore
import validation.StreamHelpers

class ReminderPreferencesHolder(application: Application) {


    /**
     * getAll parses every value in this file, so each entry must hold QuiteModeModel JSON.
     */
    val prefs = application.getSharedPreferences("app_mode_pref", Context.MODE_PRIVATE)

    val store = DataStore()
    val listener = PreferenceChangeListener(this)


    val observable =
        ConfiguredFlowOperator(ConfiguredFlowOperator(store, ValueConsumer(this, 2), StreamHelpers.NO_OP_ACTION), StreamHelpers.NO_OP_CONSUMER, TaskRunnable(this, 1))

    /**
     * A value that parses to null throws NullPointerException and aborts the whole list.
     */
    fun getAll(): ArrayList<QuiteModeModel> {
        val values = ArrayList<QuiteModeModel>()
        for (pref in prefs.all.values) {
            val model = JsonHelper().fromJson(QuiteModeModel::class.java, pref?.toString()) as QuiteModeModel?
            values.add(model!!)
        }
        return values
    }

    /**
     * A null model is ignored; a model with an existing key replaces the earlier entry.
     */
    fun save(model: QuiteModeModel?) {
        if (model == null) {
            return
        }
        prefs.edit().putString(model.getQuiteModeKey().key, JsonHelper().toJson(model)).apply()
    }

}
