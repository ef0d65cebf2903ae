package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2
import app.alarm.LogUtil
import app.prayer.viewmodel.LocationAdapter
import disposable.DisposableBag
import prefs.LocalPreferences

class ViewModelLocation : ViewModel() {
    lateinit var logger: LogUtil
    var locationAdapter: LocationAdapter? = null
    var preferences: LocalPreferences? = null
    /**
     * Holds subscriptions made for this screen; cleared in onCleared so none outlive the
     * ViewModel.
     */
    val disposables = DisposableBag(0)
    val locationData: c0_2<Any?> = c0_2<Any?>()
    val locationItems = ArrayList<Any>()

    override fun onCleared() {
        disposables.clear()
    }
}
