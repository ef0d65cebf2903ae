/*
 * Groups one category with its reminders, and at construction stores a reminder count and a
 * checkable flag that is false for default categories.
 */
package com.galnenor.prayer_alarm.database.room.category

import androidx.annotation.Keep

import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder

@Keep
data class CategoryWiseReminder(
    val category: ReminderCategory,
    val reminders: List<Reminder>
) {

    var totalReminder: Int = reminders.size
    var isCheckable: Boolean = !category.isDefault
    var iSChecked: Boolean = false

    /**
     * Computed on every read from whether the category name is "Completed", so renaming the
     * category switches the icon.
     */
    val iconRes: Int
        get() =
            if(isCompleted) {
                R.drawable.ic_clipboardtext_complete_outline_round
            } else {
                R.drawable.ic_clipboardtext_outline_round
            }

    val isCompleted: Boolean
        get() = category.isCompleted
}
