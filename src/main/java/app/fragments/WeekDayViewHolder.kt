package app.fragments

import android.view.View
import app.binding.FilterSheetBinding
import app.ui.snackbar.MultiClickListener
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * Week-day cell holder; clicks use MultiClickListener index 3, with the fragment passed before
 * this holder.
 */
class WeekDayViewHolder(val fragment: CalendarFragment, view: View) : ViewContainer(view) {

    val binding = FilterSheetBinding.bind(view)

    init {
        // llDayLyout is the root view of this layout.
        binding.llDayLyout.setOnClickListener(MultiClickListener(3, fragment, this))
    }

    /**
     * Must be assigned by the binder before any click reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var day: CalendarDay
}
