/*
 * Fills a calendar month header's legend with narrow, uppercased weekday names from the calendar
 * fragment's daysOfWeek, at 12sp. This runs once per legend view: the first bind stores the
 * year-month in the view's tag, and any later bind that finds a non-null tag skips the work.
 */
package app.fragments

import android.util.TypedValue
import android.view.View
import androidx.core.view.children
import java.time.format.TextStyle
import java.util.Locale
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder

class DayHeaderBinder(private val calendarFragment: CalendarFragment) : MonthHeaderFooterBinder<LegendViewHolder> {
    override fun create(view: View): LegendViewHolder = LegendViewHolder(view)

    override fun bind(container: LegendViewHolder, data: CalendarMonth) {
        with(container) {
            with(legendLayout) {
                // The tag marks a legend whose day names are already set
                if (tag == null) {
                    tag = data.yearMonth

                    // Child i gets daysOfWeek[i], so the legend's children and that list are
                    // matched by position; a child that is not a TextView fails the cast.
                    children.map(ToTextViewFunction.TO_TEXT_VIEW).forEachIndexed { i, v ->
                        v.text = calendarFragment.daysOfWeek[i].getDisplayName(TextStyle.NARROW, Locale.getDefault())
                            .uppercase(Locale.ROOT)
                        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                }
            }
        }
    }
}
