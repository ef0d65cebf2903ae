package app.ui.picker

import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A dialog to pick a month and a year; OK hands the picked year and month (0-based) to the
 * listener.
 */
class MonthYearPickerDialog(
    context: Context,
    themeRes: Int,
    private val listener: OnDateSetListener,
    positiveButtonText: CharSequence,
    negativeButtonText: CharSequence
) : AlertDialog(context, themeRes) {

    fun interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int)
    }

    val picker = MonthYearPicker(context)

    init {
        setView(picker)
        setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText) { _, _ ->
            listener.onDateSet(picker.selectedYear, picker.selectedMonth)
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText) { _, _ -> cancel() }
    }

    /** Two wheels, month and year, within minMonth/minYear..maxMonth/maxYear. */
    class MonthYearPicker(context: Context) : LinearLayout(context) {
        private val monthWheel = NumberPicker(context)
        private val yearWheel = NumberPicker(context)
        var onMonthSelected: ((Int) -> Unit)? = null
        var onYearSelected: ((Int) -> Unit)? = null
        var isAnnualMode = false
        var mode = 0
        var minMonth = Calendar.JANUARY
        var maxMonth = Calendar.DECEMBER
        var minYear = 0
        var maxYear = 0
            set(value) {
                field = value
                yearWheel.minValue = minYear
                yearWheel.maxValue = value
            }
        var monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
            set(value) {
                field = value
                val calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
                monthWheel.displayedValues = Array(12) {
                    calendar.set(Calendar.MONTH, it)
                    value.format(calendar.time)
                }
            }
        var selectedMonth: Int
            get() = monthWheel.value
            set(value) {
                monthWheel.value = value
            }
        var selectedYear: Int
            get() = yearWheel.value
            set(value) {
                yearWheel.value = value
            }

        init {
            orientation = HORIZONTAL
            monthWheel.minValue = Calendar.JANUARY
            monthWheel.maxValue = Calendar.DECEMBER
            monthFormat = monthFormat
            monthWheel.setOnValueChangedListener { _, _, value -> onMonthSelected?.invoke(value) }
            yearWheel.setOnValueChangedListener { _, _, value -> onYearSelected?.invoke(value) }
            addView(monthWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(yearWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
