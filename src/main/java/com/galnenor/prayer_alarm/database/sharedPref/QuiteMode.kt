/*
 * Three quiet modes, each carrying a drawable resource; getters derive a highlight color and an
 * AudioManager ringer mode from the constant.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import android.media.AudioManager
import androidx.annotation.Keep
import com.galnenor.prayer_alarm.R

@Keep
enum class QuiteMode(val res: Int) {
    SILENT(R.drawable.ic_bell_slash_outline_rounded),
    VIBRATION(R.drawable.ic_vibrate_outline_rounded),
    NONE(R.drawable.ic_dont_distrub_outline),
    ;

    /**
     * Each color getter returns colorPrimary only for its named constant, otherwise
     * colorIconNormal.
     */
    val statusColorIfSilent: Int
        get() = if (this == SILENT) R.color.colorPrimary else R.color.colorIconNormal
    val statusColorIfVibration: Int
        get() = if (this == VIBRATION) R.color.colorPrimary else R.color.colorIconNormal
    val statusColorIfNone: Int
        get() = if (this == NONE) R.color.colorPrimary else R.color.colorIconNormal

    /**
     * NONE falls into the else branch and maps to RINGER_MODE_NORMAL.
     */
    val audioMode: Int
        get() = when (this) {
            SILENT -> AudioManager.RINGER_MODE_SILENT
            VIBRATION -> AudioManager.RINGER_MODE_VIBRATE
            else -> AudioManager.RINGER_MODE_NORMAL
        }
}
