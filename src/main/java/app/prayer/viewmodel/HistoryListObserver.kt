/*
 * Rebuilds the view model's location list from a loaded history list. Every entry whose latLong
 * equals the last saved location is marked as checked, and then true is posted to locationData.
 */
package app.prayer.viewmodel

import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation
import io.reactivex.rxjava3.functions.Consumer

// type 0 receives the history list, any other type receives the load error
class HistoryListObserver constructor(val viewModel: ViewModelLocation, val type: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        if (type == 0) {
            t as List<HistoryModel>
            viewModel.logger.logDebug("Logger-Tag:", "history list = ${t.size}")
            viewModel.locationItems.apply {
                // The list is cleared before addAll, so a repeated load replaces the entries
                // instead of appending to them.
                clear()
                addAll(t)
                // When preferences is null, each latLong is compared against null.
                forEach { it.apply { isChecked = latLong == viewModel.preferences?.getLastLocation() } }
            }
            viewModel.locationData.postValue(true)
        } else {
            viewModel.logger.logInfo("Logger-Tag:", (t as Throwable).message.toString())
        }
    }
}
