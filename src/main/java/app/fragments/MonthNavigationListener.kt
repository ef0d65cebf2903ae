/*
 * Scrolls the calendar one month from the first visible month: case 0 moves forward, any other
 * case moves back. When no month is visible, the click does nothing.
 */
package app.fragments

import android.view.View

class MonthNavigationListener(private val fragment: CalendarFragment, private val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) = with(fragment) {
        when (caseId) {
            0 -> {
                val month = binding.calenderMonthView.findFirstVisibleMonth()
                if (month != null) binding.calenderMonthView.scrollToMonth(month.yearMonth.plusMonths(1L))
            }
            else -> {
                val month = binding.calenderMonthView.findFirstVisibleMonth()
                if (month != null) binding.calenderMonthView.scrollToMonth(month.yearMonth.minusMonths(1L))
            }
        }
    }
}
