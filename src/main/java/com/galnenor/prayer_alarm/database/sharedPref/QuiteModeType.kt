/*
 * Selects whether a QuiteModeModel's auto or manual getters show values.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import androidx.annotation.Keep

@Keep
enum class QuiteModeType {
    AUTO,
    MANUAL,
}
