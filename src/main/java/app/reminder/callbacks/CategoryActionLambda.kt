/*
 * Runs one of three actions for ViewModelCategoryAction when invoked as a zero-argument function,
 * chosen by callId: ids 0 and 1 only log a debug message, and any other id starts a Room query for
 * all categories and subscribes the view model to it.
 */
package app.reminder.callbacks

import app.database.dao.ReminderCategoryReader
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom

class CategoryActionLambda(private val action : ViewModelCategoryAction,
                           private val callId : Int) : Function0<Any> {
    override fun invoke(): Any =
        when (callId) {
            0 -> {
                action.logger.logDebug(action.tag, "default:list Added")
                Unit
            }
            1 -> {
                action.logger.logDebug(action.tag, "updateCompleteCat success")
                Unit
            }
            else -> {
                // Category list ordered by creation time, watched over both tables
                val dao = action.categoryRepo.categoryDao
                // The query has no bind arguments, hence the count of 0; passing true to
                // createObservable runs it in a transaction, and the tables array makes it emit
                // again whenever either table changes.
                val query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl order by createdAt asc", 0)
                val tables = arrayOf("reminder_tbl", "reminder_category_tbl")
                val reader = ReminderCategoryReader(dao, query, 0)
                // Each emission goes to CategoryListLambda with id 2, while errors are dropped by
                // IgnoreErrorLambda.
                action.subscribeObservable(
                    RxRoom.createObservable(dao.recordsAdapter, true, tables, reader),
                    CategoryListLambda(action, 2),
                    IgnoreErrorLambda
                )
                // The returned empty list is not the query result, which arrives later through the
                // subscription.
                ArrayList<Any>()
            }
        }
}
