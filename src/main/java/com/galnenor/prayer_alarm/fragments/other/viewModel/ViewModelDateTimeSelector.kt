/*
 * Replaces the year, month and day of the date being edited with a picked day, keeping its time of
 * day, then notifies dateChanged observers.
 */
package com.galnenor.prayer_alarm.fragments.other.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.wiring.ViewModelBase
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

class ViewModelDateTimeSelector: ViewModelBase() {

    lateinit var initDate: Date
    val dateChanged = MutableLiveData<String>()

    fun setDate(date: LocalDate){
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = initDate.time
        calendar[Calendar.YEAR]=date.year
        // Calendar months count from 0, so monthValue 5 becomes 4.
        calendar[Calendar.MONTH]=date.monthValue-1
        calendar[Calendar.DAY_OF_MONTH]=date.dayOfMonth
        initDate=Date(calendar.timeInMillis)

        dateChanged.value = ""
    }

}
