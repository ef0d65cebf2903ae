/*
 * Lists the twelve Calendar months for a month picker and enables or disables each row against a
 * minimum and maximum month. The owner sets the bounds, positions, locked and monthFormat, then
 * reports the current page through setCurrentPosition, which clamps selectedValue at an edge page,
 * notifies the listener and rebinds every row. Each MonthViewHolder reads those adapter fields
 * when bound, and a tap stores the month, calls the listener and rebinds all rows so the highlight
 * moves.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.format.MonthFormatUtils
import com.google.android.material.textview.MaterialTextView
import com.galnenor.prayer_alarm.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @desc RecyclerView adapter for picking month.
 */
internal class MonthAdapter(
    /** Listener to listen to the month change event.  */
    private val listener: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val months: List<Int>
    var locked = false
    var minPosition = 0
    var position = 0
        private set
    var maxPosition = 0
    @JvmField
    var selectedValue = 0
    @JvmField
    var minValue = 0
    @JvmField
    var maxValue = 0
    /**
     * Must be assigned before the first bind, since bind formats each label with it and reading an
     * unset lateinit property throws.
     */
    lateinit var monthFormat: SimpleDateFormat

    init {
        months = listOf(Calendar.JANUARY, Calendar.FEBRUARY, Calendar.MARCH, Calendar.APRIL, Calendar.MAY,
                Calendar.JUNE, Calendar.JULY, Calendar.AUGUST, Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER,
                Calendar.DECEMBER)
        // maxValue starts at 11, the value of Calendar.DECEMBER, so with the defaults every month
        // is within range.
        maxValue = 11
    }

    override fun getItemCount(): Int {
        return months.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_month, parent, false)
        return MonthViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val month = months[position]
        val monthViewHolder = holder as MonthViewHolder
        monthViewHolder.bind(month)
    }

    /**
     * Update adapter position and selected value.
     *
     * @param position the new position
     */
    fun setCurrentPosition(position: Int) {
        this.position = position
        // While locked, only the position is stored; nothing is clamped or redrawn.
        if (!locked) {
            // Only one bound is checked per call, and when minPosition equals maxPosition the
            // minimum branch is taken. Example: minValue 3, selectedValue 1 and position equal to
            // minPosition give selectedValue 3 and listener(3).
            if (position == minPosition) {
                if (selectedValue < minValue) {
                    selectedValue = minValue
                    listener?.invoke(minValue)
                }
            } else if (position == maxPosition) {
                if (selectedValue > maxValue) {
                    selectedValue = maxValue
                    listener?.invoke(maxValue)
                }
            }
            notifyItemRangeChanged(0, months.size)
        }
    }

    /**
     * ViewHolder for Month.
     */
    private class MonthViewHolder(
        private val adapter: MonthAdapter,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val textView: MaterialTextView

        init {
            textView = view.findViewById<MaterialTextView>(R.id.main_text)!!
        }

        /**
         * Bind month data to view.
         *
         * @param month the month to display
         */
        fun bind(month: Int) {
            val text = MonthFormatUtils.formatMonth(month, adapter.monthFormat)
            textView.text = text
            // Locked or single-page ranges apply both bounds; otherwise the max page applies only
            // maxValue, the min page only minValue, and any page in between enables all twelve
            // months.
            val availableTime: Boolean = if (adapter.locked) {
                month <= adapter.maxValue && adapter.minValue <= month
            } else {
                if (adapter.minPosition == adapter.maxPosition) {
                    month <= adapter.maxValue && adapter.minValue <= month
                } else if (adapter.position == adapter.maxPosition) {
                    month <= adapter.maxValue
                } else {
                    adapter.position != adapter.minPosition || adapter.minValue <= month
                }
            }
            itemView.isEnabled = availableTime
            textView.isEnabled = itemView.isEnabled
            itemView.isSelected = month == adapter.selectedValue
            itemView.setOnClickListener {
                adapter.selectedValue = month
                adapter.listener?.invoke(month)
                adapter.notifyItemRangeChanged(0, adapter.months.size)
            }
        }
    }
}
