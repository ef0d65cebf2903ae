/*
 * Wraps a Reminder for list display; isShowBorder is declared in the body, so it is left out of
 * equals, hashCode and copy.
 */
package com.galnenor.prayer_alarm.fragments.reminder.model

import androidx.annotation.Keep
import com.galnenor.prayer_alarm.database.room.reminder.Reminder

@Keep
data class ModelReminder(
        val isShowHead:Boolean,
        val data: Reminder,
        ) {

    var isShowBorder: Boolean = false
}
