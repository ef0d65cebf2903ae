package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import repository.ReminderRepository
import app.alarm.LogUtil

class ReminderSearchViewModel : BaseViewModel() {
    private val tag = "ReminderSearchViewModel"
    lateinit var logger: LogUtil
    lateinit var reminderRepo: ReminderRepository
    private val results = arrayListOf<Any?>()

    val searchState : MutableLiveData<Boolean?> = MutableLiveData()

    fun search(q:String?){
        // A null or empty query never reaches the repository; it clears results and reports true
        // straight away.
        if(q.isNullOrEmpty()){
            results.clear()
            searchState.value = true
            return
        }
        // Both callbacks are empty, so a non-empty query leaves searchState and results untouched.
        subscribe(
            reminderRepo.search(q),
            { data -> },
            { error ->  }
        )
    }

}
