package app.alarm.scheduler

import android.app.Application
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.prefs.LocalPreferences

/**
 * Vibrates while an alarm or a reminder rings: a repeating pattern until [cancel].
 */
class VibrationHandler(val application: Application) {
    lateinit var localPref: LocalPreferences

    private val vibrator: Vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    fun vibrate() {
        // The pattern waits 0 ms, vibrates 800 ms, then pauses 600 ms. Repeat index 0 loops the
        // whole 1.4 s cycle until cancel.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 600), 0))
    }

    fun cancel() {
        vibrator.cancel()
    }
}
