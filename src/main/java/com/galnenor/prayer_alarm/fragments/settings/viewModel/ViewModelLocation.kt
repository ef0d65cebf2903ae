package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.alarm.LogUtil
import app.prayer.viewmodel.HistoryInsertObserver
import app.prayer.viewmodel.HistoryListObserver
import app.prayer.viewmodel.LocationAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.prefs.LocalPreferences
import app.tasks.MultiModeHandler
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ViewModelLocation : ViewModel() {
    lateinit var logger: LogUtil
    var locationAdapter: LocationAdapter? = null
    var preferences: LocalPreferences? = null
    /**
     * Holds subscriptions made for this screen; cleared in onCleared so none outlive the
     * ViewModel.
     */
    val disposables = CompositeDisposable()
    val locationData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val locationItems = ArrayList<HistoryModel>()

    /** The history repository, under the name the history observers use. */
    val historyRepo get() = locationAdapter!!

    /** Reads the search history into locationItems (HistoryListObserver), then signals locationData. */
    fun loadHistory() {
        disposables.add(
            historyRepo.getHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryListObserver(this, 0), HistoryListObserver(this, 1))
        )
    }

    /**
     * Adds a chosen place to the history unless it is there already (HistoryInsertObserver); the
     * returned live data then receives the place, or null when reading the history failed.
     */
    fun saveHistory(model: HistoryModel): MutableLiveData<HistoryModel?> {
        val liveData = MutableLiveData<HistoryModel?>()
        disposables.add(
            historyRepo.findHistory(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryInsertObserver(this, model, liveData), MultiModeHandler(0, this, liveData))
        )
        return liveData
    }

    override fun onCleared() {
        disposables.clear()
    }
}
