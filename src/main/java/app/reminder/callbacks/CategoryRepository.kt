package app.reminder.callbacks

import app.database.dao.CategoryDao
import app.reminder.db.ReminderDao

/**
 * Holds DAOs set after construction; reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
class CategoryRepository() {

    lateinit var categoryDao: CategoryDao



    lateinit var reminderDao: ReminderDao

}
