/*
 * Holds the category and reminder DAOs and forwards category queries to categoryDao.
 */
package app.reminder.callbacks

import app.database.dao.CategoryDao
import app.reminder.db.ReminderDao

class CategoryRepository() {

    /**
     * Both DAOs must be assigned before first use, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryDao: CategoryDao



    lateinit var reminderDao: ReminderDao

    fun categoryDao(): CategoryDao = categoryDao

    fun getCategories() = categoryDao.getCategories()

    fun getAllCategories(excludedId: Int?) = categoryDao.getAllCategories(excludedId)

    fun getCategory(id: Int) = categoryDao.getCategory(id)

}
