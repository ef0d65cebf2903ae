package com.galnenor.prayer_alarm.fragments.settings.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import app.alarm.LogUtil
import app.alarm.scheduler.RingtoneHandler
import app.prayer.viewmodel.RingtonePlayFunction
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import handler.RingtoneListHandler
import prefs.LocalPreferences

class ViewModelRingtone(application: Application) : ViewModel() {
    val tag: String = "ViewModelRingtone"
    val ringtones: ArrayList<ModelRingtone> = ArrayList()
    var selectedRingtone: ModelRingtone? = null
    var isPreviewing = false
    val playbackState = RingtoneListHandler()
    lateinit var mRingtoneHandler: RingtoneHandler
    var logger: LogUtil? = null
    var preferences: LocalPreferences? = null

    init {
        playbackState.items = ArrayList()
        // The play function gets both this ViewModel and the handler, so playback callbacks can
        // reach shared state.
        playbackState.playFunction = RingtonePlayFunction(this, playbackState)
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
