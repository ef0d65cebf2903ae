package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.HashTagCallback
import app.reminder.callbacks.ReminderRepository
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.coroutines.DispatchLambda
import app.reminder.callbacks.HashTagAddLambda
import app.reminder.db.ReminderQueryCallable

class ViewModelHashTag : BaseViewModel() {
    val tag = "ViewModelHashTag"
    lateinit var logger: LogUtil
    lateinit var toaster: AlarmEventLogger
    lateinit var hashTagRepo: HashTagRepository
    lateinit var reminderRepo: ReminderRepository

    val allTags = MutableLiveData<Boolean>()
    val selectedTags = MutableLiveData<MutableList<ReminderHashTag?>?>(arrayListOf())
    /**
     * The subscription starts only when hashTags is first read; reading it again does not reload
     * allTags.
     */
    val hashTags by lazy {
        subscribeObservable(hashTagRepo.allHashTags().toObservable(), HashTagCallback(this, 4), HashTagCallback(this, 0))
        TagListLiveData()
    }

    /** Set to true each time the tags have been (re)loaded; the same LiveData as [allTags]. */
    val tagsUpdated get() = allTags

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

    /** Unselects every tag. */
    fun clearSelection() {
        selectedTags.value = arrayListOf()
    }

    /** Adds the tag [name] unless one with that name exists; a new tag is selected. */
    fun addTag(name: String) {
        val hashTag = ReminderHashTag(name = name)
        subscribe(hashTagRepo.hashTagDao.findByName(name), HashTagAddLambda(this, hashTag, 1), HashTagCallback(this, 1))
    }

    /** Deletes the tag, unless a reminder still uses it. */
    fun deleteTag(hashTag: ReminderHashTag) {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM reminder_tbl WHERE hashTags like '%'||(?)||'%' ", 1)
        query.bindString(1, hashTag.name)
        subscribe(
            RxRoom.createSingle(ReminderQueryCallable(reminderRepo.reminderDao, query, 2)),
            DispatchLambda(this, hashTag, toaster.application, 9),
            HashTagCallback(this, 6)
        )
    }

    /** Logs the chips now checked; a chip click selects or unselects its tag itself. */
    fun updateSelection(checkedChipIds: List<Int>) {
        logger.logDebug(tag, "checked chips: $checkedChipIds")
    }

    /** Selects the tags with these names, the tags of the reminder being edited. */
    fun loadHashTagsByNames(names: List<String>?) {
        subscribe(
            hashTagRepo.allHashTags().firstOrError().map { all -> all.filter { names?.contains(it.name) == true } },
            HashTagCallback(this, 2),
            HashTagCallback(this, 3)
        )
    }
}

/** The list of every tag; its value is never null. */
class TagListLiveData : MutableLiveData<MutableList<ReminderHashTag>>(arrayListOf()) {
    override fun getValue(): MutableList<ReminderHashTag> = super.getValue()!!
}
