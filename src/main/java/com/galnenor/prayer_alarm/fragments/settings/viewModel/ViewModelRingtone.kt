package com.galnenor.prayer_alarm.fragments.settings.viewModel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prayer.viewmodel.RingtoneLoader
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.alarm.LogUtil
import app.alarm.scheduler.RingtoneHandler
import app.prayer.viewmodel.RingtonePlayFunction
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import adapter.RingtoneListHandler
import app.prefs.LocalPreferences

class ViewModelRingtone(application: Application) : ViewModel() {
    val tag: String = "ViewModelRingtone"
    val ringtones: ArrayList<ModelRingtone> = ArrayList()
    var selectedRingtone: ModelRingtone? = null
    var isPreviewing = false
    val playbackState = RingtoneListHandler()
    lateinit var mRingtoneHandler: RingtoneHandler
    lateinit var logger: LogUtil
    var preferences: LocalPreferences? = null

    init {
        playbackState.items = ArrayList()
        // The play function gets both this ViewModel and the handler, so playback callbacks can
        // reach shared state.
        playbackState.onPlayingChanged = RingtonePlayFunction(this, playbackState)
    }

    /** Lists the system alarm sounds off the main thread; RingtoneLoader hands them to the list on Main. */
    fun loadRingtones() {
        viewModelScope.launch(Dispatchers.IO) { RingtoneLoader(this@ViewModelRingtone).load() }
    }

    /**
     * Marks [ringtone] as the chosen sound and hands it, as JSON under "observe_ringtone_set", to
     * the screen that opened this one; chosen from the settings (not for one alarm) it also
     * becomes the default ringtone.
     */
    fun updateRingtoneSelection(ringtone: ModelRingtone, previousScreen: SavedStateHandle?) {
        ringtones.forEach { it.isChecked = it.id == ringtone.id }
        selectedRingtone = ringtone
        playbackState.notifyDataSetChanged()
        if (!isPreviewing) preferences?.putString2(LocalPrefKeys.setting_ringtone_default, ringtone.srcStr)
        previousScreen?.set("observe_ringtone_set", JsonHelper().toJson(ringtone))
    }

    override fun onCleared() {
        mRingtoneHandler.apply {
            // Stops any preview still playing and drops the reference so the sound does not
            // outlive the screen.
            ringtone?.stop()
            ringtone = null
        }
    }
}
