/*
 * Acts as a one-argument function for the reminder search screen, with the kind given at
 * construction choosing the action: refresh results, open a result's category, or clear the query.
 */
package app.reminder.ui

import android.view.View
import app.reminder.db.SearchReminderItem
import com.galnenor.prayer_alarm.fragments.reminder.FragmentSearchReminder
import app.lambdas.DispatchLambda
import androidx.lifecycle.Observer

class SearchReminderHandler(
    private val reminder: FragmentSearchReminder, private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {


        when (kind) {
            0 -> {

                reminder.run {
                    // Kind 0 needs a Boolean argument and throws on anything else; false does
                    // nothing. The empty-list view shows only when there are no results and the
                    // trimmed query is non-empty, so a query of only spaces keeps it hidden.
                    if (obj as Boolean) {
                        adapterReminderSearch.searchText = binding.searchInput.text.toString()

                        adapterReminderSearch.notifyDataSetChanged()
                        binding.emptyList.visibility =
                            if (searchViewModel.value.results.isEmpty() && binding.searchInput.text.toString()
                                    .trim().isNotEmpty()
                            ) View.VISIBLE
                            else View.GONE

                    }

                }
            }

            1 -> {


                reminder.run {
                    val data = obj as SearchReminderItem
                    // Kind 1 needs a SearchReminderItem whose category and id are both set, or the
                    // double-bang throws. Each value the category LiveData emits goes to
                    // DispatchLambda kind 10 along with the item.
                    detailsViewModel.value.loadCategory(
                        data.category!!.id!!
                    ).observe(
                        reminder, Observer { DispatchLambda(
                                10, reminder, data
                            )(it)
                        }
                    )
                }
            }

            else -> {

                reminder.run {
                    // Any other kind ignores its argument.
                    binding.searchInput.text?.clear()

                }
            }
        }
    }
}
