package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import app.reminder.db.ReminderDao

class ReminderRepository() {

    /**
     * Set before findByName is called; unassigned access throws.
     */
    lateinit var reminderDao: ReminderDao

    // case-insensitive lookup of reminders having the same name
    fun findByName(reminder: Reminder) = reminderDao.findByName(reminder.name)

    fun reminderDao(): ReminderDao = reminderDao

    /** The reminders whose name holds the text, each with its category. */
    fun search(text: String) = reminderDao.search(text)
}
