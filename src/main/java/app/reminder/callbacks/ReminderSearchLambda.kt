/*
 * Handles reminder search results. Case 0 adds the found items to the view model's results and
 * sets searchState, and any other index logs the value as a Throwable.
 */
package app.reminder.callbacks

import app.reminder.db.SearchReminderItem
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel

class ReminderSearchLambda(
    private val viewModel: ReminderSearchViewModel,
    private val caseIndex: Int,
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        when (caseIndex) {

            0 -> {

                val searchedList = it as List<SearchReminderItem>

                viewModel.results.run {

                    // mark the first item as selected
                    searchedList.firstOrNull()?.selected = true


                    // Every item starts hidden, including the selected first one.
                    searchedList.forEach { item ->

                        item.visible = false
                    }

                    // Items are appended to results as they are; an empty list adds nothing and
                    // selects nothing.
                    addAll(searchedList)
                }

                viewModel.logger.debug(viewModel.tag, searchedList.toString())

                viewModel.searchState.value = true

            }

            else -> {

                viewModel.logger.error(viewModel.tag, it as Throwable)

            }
        }
    }

}
