package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import app.reminder.callbacks.HashTagRepository
import repository.ReminderRepository
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil

class ViewModelHashTag : BaseViewModel() {
    private val tag = "ViewModelHashTag"
    lateinit var logger: LogUtil
    lateinit var toaster: AlarmEventLogger
    lateinit var hashTagRepo: HashTagRepository
    lateinit var reminderRepo: ReminderRepository

    val allTags = MutableLiveData<List<ReminderHashTag?>?>()
    val selectedTags = MutableLiveData<MutableList<ReminderHashTag?>?>(arrayListOf())
    /**
     * The subscription starts only when hashTags is first read; reading it again does not reload
     * allTags.
     */
    val hashTags by lazy {
        subscribe(hashTagRepo.allHashTags(), { lzCardItems ->
            allTags.value = lzCardItems
        }, { errors ->

        })
    }

    /**
     * Returns true when the tag was added and false when it was removed. If selectedTags is null,
     * nothing changes and true is still returned.
     */
    fun toggleTag(tag:ReminderHashTag): Boolean {
        var state = true
        if (selectedTags.value?.contains(tag) == true) {
            state = false
            selectedTags.value?.remove(tag)
        } else {
            selectedTags.value?.add(tag)
        }
        // The list is changed in place, so reassigning it is what notifies observers.
        selectedTags.value = selectedTags.value
        return state
    }
}
