package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.reminder.callbacks.HashTagRepository
import app.alarm.LogUtil

class ViewModelFilter : BaseViewModel() {
    private val tag = "ViewModelFilter"
    lateinit var logger: LogUtil
    lateinit var hashTagRepo: HashTagRepository

    val filterVisible = MutableLiveData(false)
    val filterActive = MutableLiveData(false)
    /**
     * Lazily created and typed as a read-only List, so callers cannot add to it through this
     * property.
     */
    val filters: List<Any?> by lazy { arrayListOf<Any?>() }
}
