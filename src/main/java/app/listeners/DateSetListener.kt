package app.listeners

import app.fragments.CalendarFragment
import app.ui.picker.MonthYearPickerDialog

/**
 * Receives the month and year picked in a MonthYearPickerDialog; kind 21 shows that month in the
 * calendar (month 0-based, like Calendar.MONTH).
 */
class DateSetListener(private val owner: Any, private val kind: Int) : MonthYearPickerDialog.OnDateSetListener {
    override fun onDateSet(year: Int, month: Int) {
        // The when has only else, so every kind takes this path. owner must be a CalendarFragment,
        // or the cast throws.
        when (kind) {
            else -> with(owner as CalendarFragment) {
                // Both fields are set before setupCalendar reads them.
                currentYear = year
                currentMonth = month
                // Sets the range up again around the picked month and scrolls to it.
                setupCalendar()
            }
        }
    }
}
