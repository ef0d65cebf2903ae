package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import app.reminder.callbacks.FilterResultLambda
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import app.reminder.callbacks.HashTagRepository
import app.alarm.LogUtil

class ViewModelFilter : BaseViewModel() {
    val tag = "ViewModelFilter"
    lateinit var logger: LogUtil
    lateinit var hashTagRepo: HashTagRepository

    val filterVisible = MutableLiveData(false)
    val filterActive = MutableLiveData(false)
    /**
     * Every hash tag, to filter by; on first access it starts loading them, and each load refills
     * this same list.
     */
    val filters: MutableList<ReminderHashTag> by lazy {
        subscribeObservable(hashTagRepo.allHashTags().toObservable(), FilterResultLambda(this, 0), FilterResultLambda(this, 1))
        arrayListOf<ReminderHashTag>()
    }
}
