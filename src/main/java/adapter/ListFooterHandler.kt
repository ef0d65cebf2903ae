/*
 * Shows BaseAdapterModel entries from items in location rows. Ringtone entries also get a play
 * toggle, which reports through RingtoneClickListener with position 0, so it only updates the
 * model's isPlaying. Clicking a row marks a ModelLocation as checked. allItems is not read here.
 * getFilter passes this adapter to ListFooterFilter, which can reach both lists through it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.settings.model.BaseAdapterModel
import com.galnenor.prayer_alarm.fragments.settings.model.ModelLocation
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import app.binding.LocationItemBinding
import app.alarm.setClickAction

class ListFooterHandler() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Declared as a val fixed at false, so the leading clock icon is never drawn by this adapter.
     */
    val showIcon: Boolean = false
    val allItems = ArrayList<BaseAdapterModel>()
    val items = ArrayList<BaseAdapterModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates LocationViewHolder.
        holder as LocationViewHolder
        val model = items[position]
        val binding = holder.binding
        if (model is ModelRingtone){
            binding.image.apply {
                visibility = View.VISIBLE
                isChecked = model.isPlaying
                // Position 0 makes the listener update isPlaying without calling any adapter
                // callback.
                setOnClickListener(RingtoneClickListener(model, this, this@ListFooterHandler, 0))
            }
        }
        binding.name.text = (model).name
        binding.name.setCompoundDrawablesWithIntrinsicBounds(
            if (showIcon) R.drawable.ic_clock_counter_clock_wise_outline else
                0, 0,
            if (model.isChecked) R.drawable.ic_check_circle_filled else 0, 0
        )
        // Only ModelLocation rows react to a click, by setting isChecked to true. Other model
        // types ignore it, and this method does not request a rebind.
        binding.root.setClickAction { (model as? ModelLocation)?.let { it.isChecked = true } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationViewHolder(LocationItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getFilter(): Filter {
        return ListFooterFilter(this)
    }
}
