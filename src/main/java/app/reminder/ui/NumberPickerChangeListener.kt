package app.reminder.ui

import android.widget.NumberPicker
import app.alarm.LogUtil

class NumberPickerChangeListener(
    val fragment: CustomRepeatDialog,
    val mode: Int
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, pre: Int, cur: Int) {
        when (mode) {
            0 -> {
                // fails while the logger has not been set yet
                fragment.logger
                // Mode 0 logs the number picker; any other mode logs the repeat-type picker, with
                // the same fields.
                val message = "numberPick: preInx=$pre, curInx=$cur, ${fragment.repetitionViewModel.delay.value}"
                LogUtil.log(fragment.logTag, message)
            }
            else -> {
                // fails while the logger has not been set yet
                fragment.logger
                val message = "npRepeatType: preInx=$pre, curInx=$cur, ${fragment.repetitionViewModel.delay.value}"
                LogUtil.log(fragment.logTag, message)
            }
        }
    }
}
