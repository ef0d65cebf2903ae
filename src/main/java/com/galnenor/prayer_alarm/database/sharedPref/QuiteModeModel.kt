/*
 * Holds one quiet-mode entry for a prayer key: prayer and alarm times, auto or manual type, repeat
 * days, mode and on/off status. Getters derive colors, icon, formatted times and the next mode
 * from these fields.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import androidx.annotation.Keep
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import java.util.Date

@Keep
data class QuiteModeModel(
    val id: Int,
    val name: String,
    val quiteModeKey: QuiteModeKeys,

    var prayerTime: Date,
    var alarmTime: Date,
    var prayerTimeOffset: Int? = null,

    var modeType: QuiteModeType = QuiteModeType.AUTO,
    var repeatDays: MutableList<Int> = mutableListOf(),
    var mode: QuiteMode = QuiteMode.SILENT,
    var status: Boolean = false,
    var createdAt: Date = Date(),
) {

    /**
     * Colored only when status is on and the type is AUTO; the next line mirrors this for MANUAL.
     */
    val statusColorResAuto: Int get() = if (status && modeType == QuiteModeType.AUTO) R.color.colorPrimary else R.color.colorIconNormal
    val statusColorResManual: Int get() = if (status && modeType == QuiteModeType.MANUAL) R.color.colorPrimary else R.color.colorIconNormal


    val waqtAdjustTime: WaqtAdjustTime
        get() {
            return quiteModeKey.watAdjustTime
        }

    /**
     * Returns 0, not a drawable, when the type is AUTO.
     */
    val iconResManual: Int get() = if(modeType == QuiteModeType.MANUAL) mode.res else 0

    /**
     * Cycles SILENT to VIBRATION to NONE and back to SILENT, so NONE gives SILENT.
     */
    val nextMode: QuiteMode
        get() {
            return when (mode) {
                QuiteMode.SILENT -> QuiteMode.VIBRATION
                QuiteMode.VIBRATION -> QuiteMode.NONE
                QuiteMode.NONE -> QuiteMode.SILENT
            }
        }

    val prayerTimeIn12: String
        get() = AppUtils.formatDate(prayerTime, "hh:mm a")

    /**
     * Pattern has no space before the am/pm marker, unlike prayerTimeIn12, and skips localizeAmPm.
     */
    val alarmTimeIn12: String
        get() = AppUtils.formatDate(alarmTime, "hh:mma")

    /**
     * Shows the placeholder "--:-- --" when the type is MANUAL; alarmTimeIn12Manual mirrors this
     * for AUTO.
     */
    val alarmTimeIn12Auto: String
        get() = if (modeType == QuiteModeType.AUTO) AppUtils.localizeAmPm(
            AppUtils.formatDate(
                alarmTime,
                "hh:mm a",
            )
        ) else "--:-- --"

    val alarmTimeIn12Manual: String
        get() = if (modeType == QuiteModeType.MANUAL) AppUtils.localizeAmPm(
            AppUtils.formatDate(
                alarmTime,
                "hh:mm a",
            )
        ) else "--:-- --"

    val isAuto: Boolean get() = modeType == QuiteModeType.AUTO
    val isManual: Boolean get() = modeType == QuiteModeType.MANUAL
    val isRepeatable: Boolean get() = !repeatDays.isNullOrEmpty()

    /**
     * Leaves out quiteModeKey and createdAt.
     */
    override fun toString(): String {
        return "$id, $name, $prayerTime, $alarmTime, modeType: $modeType, mode:$mode, status:$status, repeat: $repeatDays, offset:$prayerTimeOffset"
    }

    /**
     * Passes the current field references through, so the new instance shares the same repeatDays
     * list and Date objects.
     */
    val copy: QuiteModeModel
        get() = QuiteModeModel(
            id,
            name,
            quiteModeKey,
            prayerTime,
            alarmTime,
            prayerTimeOffset,
            modeType,
            repeatDays,
            mode,
            status,
            createdAt,
        )

}
