package com.galnenor.prayer_alarm.fragments.settings.viewModel

import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.alarm.scheduler.RingtoneHandler
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone

class ViewModelSettings : ViewModel() {
    var ringtoneHandler: RingtoneHandler? = null
    var selectedRingtone: ModelRingtone? = null

    /**
     * Looks the stored ringtone up among the system alarm sounds and keeps it in selectedRingtone;
     * a uri that is not among them leaves null.
     */
    fun getRingtoneName(uri: Uri) {
        val ringtoneManager = RingtoneManager(ringtoneHandler!!.application)
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM)
        val position = ringtoneManager.getRingtonePosition(uri)
        selectedRingtone = if (position == -1) null else ringtoneManager.cursor.run {
            moveToPosition(position)
            ModelRingtone(getString(RingtoneManager.ID_COLUMN_INDEX), getString(RingtoneManager.TITLE_COLUMN_INDEX), uri.toString())
        }
    }

    /** The alarm stream's volume as a fraction of its maximum, e.g. 5 of 7 gives 0.714. */
    fun getVolume(): Float {
        val audioManager = ringtoneHandler!!.audioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_ALARM).toFloat() /
            audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
    }

    /** Stores the ringtone volume, a fraction from 0 to 1, under setting_ringtone_volium. */
    fun setRingtoneVolume(volume: Float) {
        ringtoneHandler!!.localPref.putString2(LocalPrefKeys.setting_ringtone_volium, volume.toString())
    }
}
