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

/**
 * Plays the alarm and reminder sounds on the alarm stream: [setSound] picks the tone (the device's
 * default alarm tone when none is given), the ringing service plays [ringtone]; [play] and [stop]
 * preview a tone on the ringtone screen.
 */
class RingtoneHandler(val application: Application) {
    lateinit var localPref: LocalPreferences
    lateinit var logger: LogUtil
    lateinit var eventLogger: AlarmEventLogger

    val audioManager: AudioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The tone set last; null before the first setSound / play or when the tone can't be read. */
    var ringtone: Ringtone? = null

    /** Stops the current tone and loads srcUri (a content or file uri; null or empty: the default alarm tone). */
    fun setSound(srcUri: String?) {
        stop()
        val uri = if (srcUri.isNullOrEmpty()) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else Uri.parse(srcUri)
        ringtone = RingtoneManager.getRingtone(application, uri)?.apply {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        }
    }

    /** The alarm's own sound (PrayerAlarm.alarmSoundSrc); null: the default alarm tone. */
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
