package app.reminder.callbacks

import app.database.dao.ReminderCategoryReader
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import v1.e0_2
import w1.c_2

/**
 * callId picks the behaviour: 0 and 1 only log and return Unit, any other value starts observing
 * the category list.
 */
class CategoryActionLambda(private val action : ViewModelCategoryAction,
                           private val callId : Int) : Function0<Any> {
    override fun invoke(): Any =
        when (callId) {
            0 -> {
                action.logger.logDebug(action.TAG, "default:list Added")
                Unit
            }
            1 -> {
                action.logger.logDebug(action.TAG, "updateCompleteCat success")
                Unit
            }
            else -> {
                // Category list ordered by creation time, watched over both tables
                val dao = action.categoryRepo.dao
                val query = e0_2.g(0, "select * from reminder_category_tbl order by createdAt asc")
                // Both tables are watched, so a change to reminders as well as to categories
                // re-emits the list.
                val tables = arrayOf("reminder_tbl", "reminder_category_tbl")
                val reader = ReminderCategoryReader(dao, query, 0)
                action.observe(
                    c_2.a(dao.db, true, tables, reader),
                    CategoryListLambda(action, 2),
                    IgnoreErrorLambda
                )
                // Returns an empty list; the real rows arrive later through CategoryListLambda.
                ArrayList<Any>()
            }
        }
}
