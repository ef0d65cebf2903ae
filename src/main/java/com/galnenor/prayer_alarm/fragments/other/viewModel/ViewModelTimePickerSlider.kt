/*
 * Holds a 12-hour time picker's state: the chosen hour, minute and AM/PM period, adapters over
 * hours 1 to 12 and minutes 0 to 59, and change notifiers.
 */
package com.galnenor.prayer_alarm.fragments.other.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alarm.AmPmPeriod
import app.ui.adapter.PickerTimeAdapter
import java.util.Date

class ViewModelTimePickerSlider: ViewModel() {

    val hourChanged = MutableLiveData<Any>()
    val minuteChanged = MutableLiveData<Any>()


    var selectedHour = 0
    var selectedMinute = 0
    lateinit var initDate: Date
    val hourOptions = PickerTimeAdapter(List(12) { it + 1 })
    val minuteOptions = PickerTimeAdapter(List(60) { it })
    var amPmPeriod = AmPmPeriod.AM

}
