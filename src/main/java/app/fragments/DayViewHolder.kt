/*
 * Holds one month-grid day cell: its bound views and the CalendarDay set by the binder. Taps go to
 * a MultiClickListener given index 2, this holder and the fragment.
 */
package app.fragments

import android.view.View
import app.binding.ViewSwitchBinding
import app.ui.snackbar.MultiClickListener
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer

class DayViewHolder(fragment: CalendarFragment, container: View) : ViewContainer(container) {

    lateinit var day: CalendarDay
    val binding: ViewSwitchBinding = ViewSwitchBinding.bind(container)

    init {
        container.setOnClickListener(MultiClickListener(2, this, fragment))
    }
}
