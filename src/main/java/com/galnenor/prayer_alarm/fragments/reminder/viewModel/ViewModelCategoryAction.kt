/*
 * Backs a category picker. loadCategories chooses a repository query by singleSelect and
 * subscribes to it as an observable, giving its emissions and errors to callbacks that hold this
 * view model. Selection lives in the iSChecked flag of each item in reminders. toggleCategory
 * flips that flag and then sets changed to notify observers, and getCheckedReminders reads the
 * flags back.
 */
package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.CategoryActionLambda
import app.reminder.callbacks.CategoryListLambda
import app.reminder.callbacks.ReminderRepository
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelCategoryAction : BaseViewModel() {
    val tag = "ViewModelCategoryAction"
    lateinit var logger: LogUtil
    lateinit var toaster: AlarmEventLogger
    lateinit var categoryRepo: CategoryRepository
    lateinit var reminderRepo: ReminderRepository

    val defaultCategories = listOf(
        ReminderCategory(name = "Priorities", isDefault = true),
        ReminderCategory(name = "Scheduled", isDefault = true),
        ReminderCategory(name = "Completed", isDefault = true)
    )

    val categories: MutableLiveData<List<ReminderCategory?>?> = MutableLiveData(null)
    val changed = MutableLiveData(true)
    /**
     * The grid's categories: on first access it starts observing them, and each emission refills
     * this same list.
     */
    @Suppress("UNCHECKED_CAST")
    val checkedReminders by lazy { CategoryActionLambda(this, 2).invoke() as ArrayList<CategoryWiseReminder> }
    val selectedCategory = MutableLiveData<ReminderCategory?>()
    var selectedId: Long? = null
    var singleSelect = false
    val reminders = arrayListOf<CategoryWiseReminder>()
    var excludedId : Int? = null

    /**
     * Builds a new list of the items whose iSChecked is set, in their list order. An empty
     * reminders list gives an empty result.
     */
    fun getCheckedReminders(): List<CategoryWiseReminder> {
        val carsList = arrayListOf<CategoryWiseReminder>()
        reminders.forEach { tag -> if (tag.iSChecked) carsList.add(tag) }
        return carsList
    }

    fun toggleCategory(category: CategoryWiseReminder) {
        //  if single select needs to disable every selected category
        if (singleSelect) {
            // Every flag is cleared first, including the clicked item's. So in single-select mode
            // the flip below always leaves that item checked and all others unchecked, even if it
            // was already checked.
            reminders.forEach { selected ->
                selected.iSChecked = false
            }
        }

        category.iSChecked = !category.iSChecked
        changed.value = true
    }

    fun loadCategories(){
        // The query is chosen when this runs, so set singleSelect and excludedId before calling
        // it.
        val db = if (singleSelect) {
            categoryRepo.getAllCategories(excludedId)
        } else {
            categoryRepo.getCategories()
        }

        subscribeObservable(db.toObservable(), CategoryListLambda(this, 7), CategoryListLambda(this, 6))
    }

}
