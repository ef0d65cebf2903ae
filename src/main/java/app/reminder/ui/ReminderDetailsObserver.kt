/*
 * Backs the category details list screen: one class acts as an observer or a click handler, chosen
 * by its index. Indexes 0 to 2 take a Boolean change signal: 0 re-filters the reminder adapter by
 * the selected hashtag filters, 1 toggles the empty-list image, and 2 refreshes the add button and
 * the activity title. Index 3 takes a View and opens the add-reminder screen, and any other index
 * takes a Reminder and shows its details sheet. State passes through fragment.detailsViewModel,
 * whose catReminders and reminderLiveData are also read by ReminderDetailsSheet's handlers.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminderDetails

class ReminderDetailsObserver(
    val fragment: FragmentReminderDetails,
    val index: Int
) : (Any?) -> Unit {

    // index selects which action this instance handles
    override fun invoke(o: Any?) {
        when (index) {
            0, 1, 2 -> onValueChanged(o as Boolean)
            3 -> onAddClick(o as View)
            else -> onReminderClick(o as Reminder)
        }
    }

    fun onValueChanged(isChanged: Boolean) {
        when (index) {
            0 -> {
                if (isChanged) {
                    val viewModel = fragment.detailsViewModel
                    // Only filters marked selected take part in matching.
                    val filters = fragment.filterViewModel
                        .filters
                        .filter {
                            it.isSelected
                        }
                    with(
                        viewModel.adapterReminder
                    ) {
                        // items is rebuilt from pendingItems on each call, so pendingItems stays
                        // the unfiltered source.
                        this.items
                            .clear()


                        // With no filter selected, every pending reminder is shown.
                        if (filters.isEmpty()) {
                            this.items
                                .addAll(pendingItems)
                        } else {
                            this.items
                                .addAll(
                                    this.pendingItems.filter { reminder ->
                                        filters.any {
                                            // A reminder is kept if its hashtag text contains any
                                            // selected filter name, ignoring case; for example,
                                            // the filter "work" keeps a reminder tagged "#Work
                                            // #home".
                                            reminder.hashTagStr.contains(
                                                it.name,
                                                true
                                            )
                                        }
                                    }
                                )
                        }
                    }
                    // A full refresh is used because the list contents were replaced wholesale.
                    viewModel.adapterReminder
                        .notifyDataSetChanged()
                }
            }

            1 -> {
                if (isChanged) {
                    AppUtils.gone(fragment.binding.imgEmptyList)
                } else {
                    fragment.binding.imgEmptyList
                        .visibility = View.VISIBLE
                }
            }

            else -> {
                // Nothing changes on false. The title view is found in the host activity and
                // force-unwrapped, so any activity hosting this fragment must contain tv_title.
                if (isChanged) {
                    // hide the add button once the list is completed
                    fragment.binding.btnAddReminder.visibility =
                        if (fragment.detailsViewModel.catReminders.isCompleted) View.GONE else View.VISIBLE
                    (fragment.requireActivity() as AppCompatActivity)
                        .findViewById<TextView>(R.id.tv_title)!!
                        .text = fragment.detailsViewModel
                        .catReminders
                        .category
                        .nameLocal
                }
            }
        }
    }

    fun onAddClick(view: View){
        val navController = Navigation.findNavController(
            fragment.binding.root
        )
        val args = Bundle().apply {
            // Without a category id, the add screen opens with no category argument.
            fragment.detailsViewModel.catReminders.category.id?.let{
                putInt("arg_reminder_category_id", it)
            }
        }
        AppUtils.navigateIfDestination(
            navController,
            R.id.action_navigation_reminder_details_to_fragmentAddReminder,
            args
        )
    }

    fun onReminderClick(reminder: Reminder) {
        val viewModel = fragment.detailsViewModel
        // The tapped reminder is matched by id against the current category list, so the sheet
        // works on that list's instance.
        val reminderLiveData =
            viewModel
                .catReminders
                .reminders
                .firstOrNull {
                    it.id == reminder.id
                }

        // If no reminder matches, the view model keeps its previous reminder, and the sheet still
        // opens.
        reminderLiveData?.let {
            viewModel.reminderLiveData.value = it
        }

        ReminderDetailsSheet()
            .apply {
                // false keeps the sheet's bottom option bar visible, since ReminderDetailsAction
                // hides it only when this flag is true.
                this.useParentOwner = false
            }
            .show(
                fragment.childFragmentManager,
                "reminderDetails"
            )
    }
}
