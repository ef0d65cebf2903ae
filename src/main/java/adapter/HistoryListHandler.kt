/*
 * Binds each HistoryModel in items to a location row, showing the place name with a clock icon at
 * the start and, when the entry is checked, a check icon at the end. Row clicks are passed to
 * onItemClick. BindingAdapter inflates rows with createBinding and fills them with bindItem.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import app.binding.LocationItemBinding
import app.alarm.setClickAction
import androidx.viewbinding.ViewBinding as ReminderItemBinding
import app.alarm.wiring.BindingAdapter

class HistoryListHandler(val items: ArrayList<HistoryModel>) : BindingAdapter() {
    /**
     * Must be assigned before any row is clicked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (item: HistoryModel) -> Unit
    override fun bindItem(which: Int, binding: ReminderItemBinding) {
        val model = items[which]
        binding as LocationItemBinding
        // The state part and its trailing comma appear only when stateName is non-empty, so city
        // "Paris", state "IDF", country "France" gives "Paris, IDF, France".
        binding.name.text =
            "${model.cityName}, ${if (model.stateName.isNullOrEmpty()) "" else "${model.stateName},"} ${model.countryName}"
        binding.name.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_clock_counter_clock_wise_outline, 0,
            if (model.isChecked) R.drawable.ic_check_circle_filled else 0, 0
        )
        // The lambda captures the model bound here, so a recycled row reports whichever item it
        // was last bound to.
        binding.root.setClickAction {
            onItemClick(model)
        }
    }
    override fun createBinding(parent: ViewGroup): ReminderItemBinding {
        return LocationItemBinding.inflate(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
