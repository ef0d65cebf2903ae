/*
 * Shows one row per year from minYear to maxYear inclusive, with the selected year in larger text.
 * Each row must inflate as a TextView, because onBindViewHolder casts itemView to one; a tap
 * stores the year, calls the listener and rebinds every row so the old selection shrinks back.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.R

/**
 * @desc RecyclerView adapter for picking year.
 */
internal class YearAdapter(
    /** Listener to listen to date change event.  */
    private val listener: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var minYear = 0
    @JvmField
    var maxYear = 0
    @JvmField
    var selectedYear = 0

    override fun getItemCount(): Int {
        // Both bounds are included: minYear 100 and maxYear 104 give 5 rows, and position 2 binds
        // year 102.
        return maxYear - minYear + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_year, parent, false)
        return YearViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val year = minYear + position
        val yearViewHolder = holder as YearViewHolder
        yearViewHolder.itemView.also {
            (it as TextView).isSelected = selectedYear == year
            it.text = year.toString()
            it.setTextSize(if (selectedYear == year) 25f else 20f)
            it.setOnClickListener {
                selectedYear = year
                listener?.invoke(year)
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }
}
