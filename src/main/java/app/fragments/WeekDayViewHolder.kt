/*
 * Holds one week-strip day cell: its bound views and the CalendarDay set by the binder. Taps on
 * llDayLyout go to a MultiClickListener given index 3, the fragment and this holder.
 */
package app.fragments

import android.view.View
import app.binding.ViewSwitchBinding
import app.ui.snackbar.MultiClickListener
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer

class WeekDayViewHolder(val fragment: CalendarFragment, view: View) : ViewContainer(view) {

    val binding = ViewSwitchBinding.bind(view)

    init {
        // llDayLyout is the root view of this layout.
        binding.llDayLyout.setOnClickListener(MultiClickListener(3, fragment, this))
    }

    lateinit var day: CalendarDay
}
