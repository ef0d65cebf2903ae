package app.alarm.scheduler

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys

/**
 * Plays the alarm and reminder sounds on the alarm stream: [setSound] picks the tone (when none is
 * given, the default chosen in Settings, else the device's default alarm tone) at the volume chosen
 * in Settings, the ringing service plays [ringtone]; [play] and [stop] preview a tone on the
 * ringtone screen.
 */
class RingtoneHandler(val application: Application) {
    /**
     * Must be set before the first setSound, which reads the default tone and the volume from it.
     */
    lateinit var localPref: LocalPreferences
    lateinit var logger: LogUtil
    lateinit var eventLogger: AlarmEventLogger

    val audioManager: AudioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The tone set last; null before the first setSound / play or when the tone can't be read. */
    var ringtone: Ringtone? = null

    /**
     * Stops the current tone and loads srcUri (a content or file uri; null or empty: the default
     * chosen in Settings, setting_ringtone_default, else the device's default alarm tone), set to
     * the volume chosen in Settings (setting_ringtone_volium, a fraction from 0 to 1) when there is one.
     */
    fun setSound(srcUri: String?) {
        // Stops the previous tone first, because the replaced Ringtone would otherwise keep
        // playing with no reference left to stop it.
        stop()
        val src = if (srcUri.isNullOrEmpty()) localPref.getString(LocalPrefKeys.setting_ringtone_default) else srcUri
        val uri = if (src.isNullOrEmpty()) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else Uri.parse(src)
        // A null here leaves ringtone null, so play and stop then do nothing.
        ringtone = RingtoneManager.getRingtone(application, uri)?.apply {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // A missing or non-numeric setting keeps the tone's own volume; e.g. "0.5" plays at
            // half.
            localPref.getString(LocalPrefKeys.setting_ringtone_volium)?.toFloatOrNull()?.let { volume = it }
        }
    }

    /** The alarm's own sound (PrayerAlarm.alarmSoundSrc); null: the default tone, as above. */
    fun setSound(srcUri: Uri?) = setSound(srcUri?.toString())

    /** Plays srcUri once, in place of whatever was playing. */
    fun play(srcUri: String?) {
        setSound(srcUri)
        ringtone?.play()
    }

    fun stop() {
        ringtone?.let { if (it.isPlaying) it.stop() }
    }
}
