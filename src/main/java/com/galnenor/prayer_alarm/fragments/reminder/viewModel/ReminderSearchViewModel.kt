/*
 * Runs reminder searches. A query with text is subscribed through the repository, with callbacks
 * that hold this view model. The matches go into the shared results list, and searchState tells
 * observers about each change.
 */
package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import app.lambdas.DispatchLambda
import app.reminder.callbacks.ReminderRepository
import app.reminder.callbacks.ReminderSearchLambda
import app.reminder.db.SearchReminderItem
import app.alarm.LogUtil

class ReminderSearchViewModel : BaseViewModel() {
    val tag = "ReminderSearchViewModel"
    lateinit var logger: LogUtil
    lateinit var reminderRepo: ReminderRepository
    val results = arrayListOf<SearchReminderItem>()

    val searchState : MutableLiveData<Boolean?> = MutableLiveData()

    fun search(q:String?){
        // A null or empty query needs no lookup. The results are emptied and searchState is set to
        // true at once, so observers see the cleared list.
        if(q.isNullOrEmpty()){
            results.clear()
            searchState.value = true
            return
        }
        // The name matches come first; the hash-tag matches are looked up after them.
        subscribe(
            reminderRepo.search(q),
            DispatchLambda(14, this, q),
            ReminderSearchLambda(this, 1)
        )
    }

}
