/*
 * Callback for category queries whose caseIndex picks how a value is handled: 2 and 7 take a list,
 * 4 takes a single ReminderCategory, and every other index treats the value as a Throwable and
 * only logs it. Case 2 seeds the default categories when none exist, otherwise runs
 * removeFromCheckedList, and then refills checkedReminders. Case 7 refills reminders and checks
 * the category matching excludedId. Both list cases set changed to true so observers redraw.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class CategoryListLambda(
        private val action : ViewModelCategoryAction,
        private val caseIndex : Int
) : (Any?) -> Unit {

    private fun handleError(e : Throwable)  {

        action.logger.error(action.tag, e)
    }

    private fun handleCategories(list : List<*>) {

        when(caseIndex) {

        2 -> {

            if (list.isEmpty()) {

                // no categories stored yet: insert the default ones
                action.subscribeMaybe(
                    action.categoryRepo.categoryDao.insertAll(action.defaultCategories),
                    CategoryListLambda(action, 0),
                    CategoryActionLambda(action, 0)
                )

            }

            else {

                // Index 1 falls to the logging branch of invoke, so this instance only logs a
                // failure.
                action.subscribeMaybe(
                    action.reminderRepo.reminderDao.removeFromCheckedList(),
                    CategoryListLambda(action, 1),
                    CategoryActionLambda(action, 1)
                )
            }

            action.logger.debug(action.tag, list.toString())

            // Contents are replaced, not merged, so the shared list mirrors this query.
            action.checkedReminders.run {

                clear()

                addAll(list as List<CategoryWiseReminder>)

            }

            action.changed.value = true

        }


        // reload the category wise reminders and check the selected category
        else -> {

            action.reminders.apply {

                clear()

                addAll(list as List<CategoryWiseReminder>)

            }.find {

                // Only the first category matching the passed category id is checked.
                it.category.id == action.excludedId

            }?.let {

                it.iSChecked = true
            }

            action.changed.value = true
        }

    }



    }

    override fun invoke(value: Any?) {

        when (caseIndex) {

            2, 7 -> handleCategories(value as List<*>)

            4 -> action.selectedCategory.value = value as ReminderCategory

            else -> handleError(value as Throwable)
        }

    }

}
