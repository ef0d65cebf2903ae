/*
 * Sets the view model's AM/PM period from the checked radio id, where any id other than rb_pm
 * means AM, then emits an empty string on minuteChanged so its observers react.
 */
package app.fragments

import android.widget.RadioGroup
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import app.alarm.AmPmPeriod

class AmPmCheckedListener(private val fragment: TimePickerSliderFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) = with(fragment) {
        viewModel.amPmPeriod =
            if (checkedId == R.id.rb_pm) AmPmPeriod.PM else AmPmPeriod.AM
        viewModel.minuteChanged.setValue("")
    }
}
