/*
 * Turns one callback shape, a function taking Any?, into several reminder-list screen actions,
 * chosen by the index fixed at construction. Index 0 expects a Boolean and refreshes the category
 * adapter, 1 and 2 expect a CategoryWiseReminder and navigate, and any other index expects a View
 * and opens the search screen. Because invoke casts its argument without checking, each instance
 * must be wired to a source that emits the matching type, or the cast throws. Navigation goes
 * through AppUtils.navigateIfDestination with a Bundle of string-keyed arguments.
 */
package app.reminder.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.SearchReminderActivity
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class ReminderCategoryAction(
    val fragment: FragmentReminder,
    val index: Int
) : (Any?) -> Unit {

    // index selects which action this instance handles
    override fun invoke(o: Any?) {
        when (index) {
            0 -> onCategoriesChanged(o as Boolean)
            1, 2 -> onCategoryClick(o as CategoryWiseReminder)
            else -> onSearchClick(o as View)
        }
    }

    fun onSearchClick(view: View) {
        val intent = Intent(
            fragment.requireActivity(),
            SearchReminderActivity::class.java
        )
        fragment
            .requireActivity()
            .startActivity(intent)
    }

    fun onCategoryClick(reminder: CategoryWiseReminder) {
        // The index is checked again here: 1 leads to the category action list, and 2 (the only
        // other value that reaches this method) opens the category's details.
        when (index) {
            1 -> {
                // For index 1, a category that is not checkable is ignored: no toggle and no
                // navigation.
                if (reminder.isCheckable) {

                    (fragment.categoryViewModel as ViewModelCategoryAction).toggleCategory(reminder)

                    val navController = Navigation
                        .findNavController(
                            fragment.binding.root
                        )

                    val bundle = Bundle().apply {

                        // The same destination is opened from the details sheet with this flag
                        // true and a reminder id; here it is false and only a category id is sent.
                        putBoolean("arg_move_status", false)

                        // A null category id leaves this key out of the bundle entirely.
                        reminder.category.id?.let {
                            putInt(
                                "arg_move_reminder_cat_id",
                                it
                            )
                        }
                    }

                    AppUtils.navigateIfDestination(
                        navController,
                        R.id.action_fragmentReminder_to_categoryListActionFragment,
                        bundle
                    )
                }
            }

            else -> {
                val navController = Navigation
                    .findNavController(
                        fragment.binding.root
                    )

                val bundle = Bundle().apply {
                    // -1 is sent when the category has no id.
                    putInt("arg_reminder_category_id", reminder.category.id ?: -1)
                    // Default categories are opened as not editable.
                    putBoolean("arg_reminder_category_editable", !reminder.category.isDefault)
                }

                AppUtils.navigateIfDestination(
                    navController,
                    R.id.action_fragmentReminder_to_navigation_reminder_details,
                    bundle
                )
            }
        }
    }

    fun onCategoriesChanged(displayResult: Boolean) {
        // The flag's value does not matter; every call redraws all rows.
        fragment.adapterCategory.notifyDataSetChanged()
    }
}
