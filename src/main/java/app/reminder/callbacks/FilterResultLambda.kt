/*
 * Handles results for ViewModelFilter by callId: id 0 takes a hash tag list, logs it and, when it
 * is non-empty, replaces the filters and shows them; any other id logs the data as a throwable.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter

class FilterResultLambda(private val filter: ViewModelFilter, private val callId: Int) : (Any) -> Unit {
    override fun invoke(data: Any) = when (callId) {
        0 -> {
            (data as List<*>).also {
                filter.logger.logDebug(filter.tag, it.toString())
                // An empty result leaves the previous filters and their visibility as they were.
                if (it.isNotEmpty()) {
                    filter.filters.clear()
                    filter.filters.addAll(it as List<ReminderHashTag>)
                    filter.filterVisible.value = true
                }
            }
            Unit
        }
        else -> run {
            filter.logger.logThrowable(filter.tag, data as Throwable)
        }
    }
}
