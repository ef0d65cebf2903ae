/*
 * One constant per prayer, each holding a string key and mapping to its same-named WaqtAdjustTime
 * constant.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import androidx.annotation.Keep

@Keep
enum class QuiteModeKeys(val key: String) {
    FAJR("quite_fajr"),
    DHUHR("quite_dhuhr"),
    ASR("quite_asr"),
    MAGHRIB("quite_maghrib"),
    ISHA("quite_isha"),
    ;

    /**
     * Exhaustive when: adding a constant will not compile without a new branch.
     */
    val watAdjustTime: WaqtAdjustTime
        get() = when (this) {
            FAJR -> WaqtAdjustTime.FAJR
            DHUHR -> WaqtAdjustTime.DHUHR
            ASR -> WaqtAdjustTime.ASR
            MAGHRIB -> WaqtAdjustTime.MAGHRIB
            ISHA -> WaqtAdjustTime.ISHA
        }


    companion object {
    }
}
