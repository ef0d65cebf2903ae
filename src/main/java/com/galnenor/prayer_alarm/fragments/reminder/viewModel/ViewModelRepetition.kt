package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase as BaseViewModel
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay

class ViewModelRepetition : BaseViewModel() {
    // repeating delays
    val delay = MutableLiveData<RepeatingDelay?>()

    /** The repetition being edited; the same LiveData as [delay]. */
    val repeatingDelay get() = delay

    /** The repetition being edited; the same LiveData as [delay]. */
    val repeatingDelayLiveData get() = delay
    val delayProvider by lazy { arrayListOf<RepeatingDelay>() }


    // whether the repeating days include the day
    fun isDaySelected(i:Int) = (delay.value?.repeating?.days?.any { "$it".toInt() == i } == true)

    fun toggleDay(day: Int) {
        delay.value = delay.value?.apply {
            // The days are copied out before the list is cleared, so toggling works on a snapshot.
            // For example, days [1,3] toggled with 3 become [1], and toggled with 5 become
            // [1,3,5].
            val previous = repeating.days.map { it.toInt() }.toMutableList()
            repeating.days.clear()
            val selected = previous.contains(day)
            //  if current day already exists in days then remove it or else add it
            if(selected)
                previous.remove(day)
            else
                previous.add(day)
            repeating.days.addAll(previous)
        }
    }
}
