/*
 * Serves the time picker fragment in two roles chosen by caseId. Case 0 rebuilds the date view
 * model's initDate from its current day plus the selected hour, minute and AM/PM label, parsed
 * with a 12-hour pattern, then emits on dateChanged. Any other case pushes the view model's state
 * onto the UI: it scrolls both pickers to the selected values, checks the matching period button
 * and marks the selected value in both option adapters before refreshing them.
 */
package app.fragments

import androidx.lifecycle.Observer
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import app.alarm.AmPmPeriod
import app.alarm.formatDate
import app.alarm.AppUtils.parseDate

class TimePickerObserver(private val fragment: TimePickerSliderFragment, private val caseId: Int) : Observer<Any?> {
    override fun onChanged(arg: Any?) = with(fragment) {
        when (caseId) {
            0 -> {
                mDateTimeVM.initDate = parseDate(
                    "${mDateTimeVM.initDate.formatDate("dd-MM-yyyy")} " + "${viewModel.selectedHour}:${viewModel.selectedMinute} ${viewModel.amPmPeriod.label}",
                    "dd-MM-yyyy hh:mm a"
                )
                mDateTimeVM.dateChanged.setValue("")
            }
            else -> {
                val b = binding
                b.hourPicker.scrollToPosition(viewModel.hourOptions.items.indexOf(viewModel.selectedHour))
                b.minutePicker.scrollToPosition(viewModel.minuteOptions.items.indexOf(viewModel.selectedMinute))
                b.periodGroup.check(if (viewModel.amPmPeriod == AmPmPeriod.AM) R.id.rb_am else R.id.rb_pm)
                viewModel.hourOptions.selectedValue = viewModel.selectedHour
                viewModel.hourOptions.notifyDataSetChanged()
                viewModel.minuteOptions.selectedValue = viewModel.selectedMinute
                viewModel.minuteOptions.notifyDataSetChanged()
            }
        }
    }
}
