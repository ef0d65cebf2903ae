/*
 * Pairs a reminder with its possibly absent category for search results. The selected and visible
 * flags sit outside the constructor, so equals, hashCode and copy ignore them.
 */
package app.reminder.db

import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.database.room.reminder.Reminder

data class SearchReminderItem(
    val reminder: Reminder,
    val category: ReminderCategory?
) {
    var selected: Boolean = false
    var visible: Boolean = true
}
