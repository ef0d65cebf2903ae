/*
 * Reacts to a category name lookup: an empty result means the name is free, and a non-empty one is
 * reported as a duplicate. Depending on createIfMissing, a free name either renames the selected
 * category through update or inserts a new non-default one. Outcomes reach resultLiveData through
 * CategoryActionErrorLambda, CategoryActionSuccessLambda or LiveDataUpdater.
 */
package app.reminder.callbacks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import app.alarm.AlarmEventLogger
import app.alarm.listeners.LiveDataUpdater

class CategoryNameCheckLambda(
    private val action: ViewModelCategoryAction,
    private val createIfMissing: Boolean,
    private val categoryName: String,
    private val context: Context,
    private val resultLiveData: MutableLiveData<Any>
) : (Any) -> Unit {

    override fun invoke(value: Any) {

        val list = value as List<*>

        action.logger.debug(action.tag, list.toString())

        when {


            // no category with this name: rename the current category
            list.isEmpty() && createIfMissing -> {

                val repository = action.categoryRepo

                val category = action.selectedCategory.value

                // The name is set on the object held by selectedCategory before it is saved.
                category?.run { name = categoryName }

                action.subscribeMaybe(
                    repository.categoryDao.update(category),
                    CategoryActionErrorLambda(action, resultLiveData, 0),
                    CategoryActionSuccessLambda(action, context, resultLiveData, 0)
                )


            }

            // no category with this name: insert a new one
            list.isEmpty() -> {

                val category = ReminderCategory(name = categoryName, isDefault = false)

                action.subscribe(
                    action.categoryRepo.categoryDao.insert(category),
                    LiveDataUpdater(resultLiveData, 7),
                    CategoryActionErrorLambda(action, resultLiveData, 1)
                )

            }

            else -> {

                AlarmEventLogger.postOnMainThread(action.toaster,
                        context.getString(R.string.name_already_exist)
                    )

                // Observers get a fixed English String here, unlike the localized toast.
                resultLiveData.value = "Name Already Exist"
            }

        }
    }
}
