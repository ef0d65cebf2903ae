package app.ui.picker

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The settings of a [MonthYearPickerDialog] before it is shown: the range of years (months are
 * 0-based like Calendar.MONTH), the selection, the button texts and how months are written.
 */
class AlertDialogBuilder(
    val context: Context,
    val listener: MonthYearPickerDialog.OnDateSetListener,
    var selectedYear: Int,
    var selectedMonth: Int
) {
    /**
     * By default only the current year can be picked.
     */
    var minYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    var maxYear: Int = minYear
    /**
     * Calendar.DECEMBER is 11, so every month of the last year is open.
     */
    var maxMonth: Int = Calendar.DECEMBER
    var positiveButtonText: CharSequence = context.getString(android.R.string.ok)
    var negativeButtonText: CharSequence = context.getString(android.R.string.cancel)

    /** 0 picks a month and a year. */
    var mode: Int = 0
    /**
     * Short month names in the device's locale, such as "Jan" in English.
     */
    var monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
}
