/*
 * Acts as click handler and LiveData observer for AddCategoryBottomSheet, choosing its behaviour
 * from mode: 0 closes the sheet, 2 validates and saves the typed name, 1 reacts to the save result
 * and 3 fills the name field. A save either finishes at once when the name is unchanged or runs a
 * case-insensitive name lookup whose callbacks receive a fresh result LiveData. A mode-1 instance
 * observes that LiveData, dismissing the sheet on an empty string and showing any other string as
 * an error.
 */
package app.reminder.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.alarm.AlarmEventLogger
import app.database.dao.ReminderCategoryReader
import app.reminder.callbacks.CategoryActionErrorLambda
import app.reminder.callbacks.CategoryNameCheckLambda
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import androidx.room.rxjava3.RxRoom
import androidx.room.RoomSQLiteQuery

class AddCategoryLambda(
    val fragment: AddCategoryBottomSheet,
    val mode: Int
) : Function1<Any?, Unit> {

    fun onClick(view: View) {
        when (mode) {
            0 -> fragment.dismiss()
            else -> {
                // Trimming means a name made only of spaces counts as empty.
                val name = fragment.binding.etCategoryName.text.toString().trim()
                if (name.isEmpty()) {
                    val errorText = fragment.binding.errEtAlarmTitle
                    errorText.visibility = View.VISIBLE
                    errorText.text = "Category Name is required"
                } else {
                    val viewModel = fragment.viewModel
                    val isEdit = fragment.categoryId != null
                    val context = fragment.requireContext()
                    val result = MutableLiveData<Any>()
                    val category = viewModel.selectedCategory.value
                    // Case-insensitive, so with the selected category named "work", typing "  Work
                    // " trims to "Work", matches, and skips the database; with no category
                    // selected the value is null, which never equals a non-empty name.
                    if (name.equals(category?.name, ignoreCase = true)) {
                        // the name is unchanged, so there is nothing to save
                        result.postValue("")
                        AlarmEventLogger.postOnMainThread(viewModel.toaster, context.getString(R.string.update_successful))
                    } else {
                        val categoryDao = viewModel.categoryRepo.categoryDao
                        // case-insensitive lookup for a category with the same name
                        val query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl where lower(name) = lower(?)", 1)
                        // SQLite's built-in lower() folds only ASCII letters, so names that differ
                        // only in non-ASCII case are not found as duplicates.
                        query.bindString(1, name)
                        viewModel.subscribe(
                            RxRoom.createSingle(ReminderCategoryReader(categoryDao, query, 5)),
                            CategoryNameCheckLambda(viewModel, isEdit, name, context, result),
                            CategoryActionErrorLambda(viewModel, result, 2)
                        )
                    }
                    // A new LiveData is built on every click, so each click's observer sees only
                    // that click's result.
                    val resultObserver = AddCategoryLambda(fragment, 1)
                    result.observe(fragment, Observer { resultObserver(it) })
                }
            }
        }
    }

    override fun invoke(p1: Any?): Unit {
        when (mode) {
            0 -> onClick(p1 as View)
            1 -> {
                val message = p1 as String
                // An empty message is the success signal, as posted above for an unchanged name.
                if (message.isEmpty()) {
                    fragment.dismiss()
                } else {
                    val errorText = fragment.binding.errEtAlarmTitle
                    errorText.visibility = View.VISIBLE
                    errorText.text = message
                }
            }
            2 -> onClick(p1 as View)
            else -> {
                val category = p1 as ReminderCategory?
                fragment.binding.etCategoryName.setText(category?.name)
            }
        }
    }
}
