/*
 * Callback for SearchReminderActivity that works by kind. Kind 0 reacts to a Boolean by pushing
 * the current query into the search adapter and toggling the empty-list view. Kind 1 loads the
 * tapped item's category and then dispatches details through DispatchLambda. Any other kind clears
 * the search input.
 */
package app.alarm.wiring

import android.view.View
import com.galnenor.prayer_alarm.SearchReminderActivity
import app.lambdas.DispatchLambda
import androidx.lifecycle.Observer
import app.reminder.db.SearchReminderItem

class SearchReminderLambda(
    val activity: SearchReminderActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value throws on the !!, and false changes nothing.
                if ((value as Boolean?)!!) {
                    activity.adapterReminderSearch.searchText = activity.binding.searchInput.text.toString()
                    activity.adapterReminderSearch.notifyDataSetChanged()
                    val emptyList = activity.binding.emptyList
                    // The empty view shows only when there are no results and the trimmed query is
                    // non-empty; a query of "  " with no results keeps it hidden.
                    emptyList.visibility = if (activity.viewModelSearch.value.results.isEmpty()
                        && activity.binding.searchInput.text.toString().trim().length > 0
                    ) View.VISIBLE else View.GONE
                }
            }
            1 -> {
                // The value must be a SearchReminderItem whose category and category id are both
                // non-null, or the cast or a !! throws.
                val data = value as SearchReminderItem
                val detailsViewModel = activity.detailsViewModel.value
                // The reminder's category is loaded first, so the details sheet can tell whether
                // it is the completed one.
                val reminderLiveData = detailsViewModel.loadCategory(data.category!!.id!!)
                val dispatch = DispatchLambda(2, activity, data)
                // The observer is bound to the activity's lifecycle, so it stops receiving once
                // the activity is destroyed.
                reminderLiveData.observe(activity, Observer { dispatch(it) })
            }
            else -> {
                val text = activity.binding.searchInput.text
                // The input text may be null, in which case nothing is cleared.
                text?.clear()
            }
        }
    }
}
