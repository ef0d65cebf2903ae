/*
 * Handles the result of a history lookup for one model. An empty list means the model is not
 * stored yet, so it is inserted through the repository, and the returned row id is copied onto the
 * model before posting. A non-empty list posts the model unchanged. The insert is observed on the
 * main thread, and its subscription is added to the view model's disposables.
 */
package app.prayer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class HistoryInsertObserver constructor(val viewModel: ViewModelLocation, val model: HistoryModel, val liveData: MutableLiveData<HistoryModel?>) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws ClassCastException if the lookup result is not a List.
        t as List<*>
        // only entries not yet in the history get inserted
        if (t.isEmpty()) {
            viewModel.disposables.add(
                viewModel.historyRepo.inert(model)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { l ->
                            l as Long
                            viewModel.logger.logDebug("Logger-Tag:", l.toString())
                            // The Long row id is narrowed to Int with toInt().
                            model.id = l.toInt()
                            liveData.postValue(model)
                        },
                        { th ->
                            viewModel.logger.logInfo("Logger-Tag:", th.message.toString())
                            // If the insert fails, the model is still posted, with its id left
                            // unchanged.
                            liveData.postValue(model)
                        })
            )
        } else {
            liveData.postValue(model)
        }
    }
}
