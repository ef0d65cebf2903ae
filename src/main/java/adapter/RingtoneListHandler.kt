/*
 * Binds ModelRingtone items into ringtone rows, each with a name, a play toggle and a check mark.
 * The play toggle is wired through RingtoneClickListener with position 1, so each toggle updates
 * isPlaying and then calls onPlayingChanged. Row clicks go to onItemClick. Both callbacks are
 * optional.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import databinding.RingtoneItemBinding
import app.alarm.setClickAction
import androidx.viewbinding.ViewBinding as ReminderItemBinding
import app.alarm.wiring.BindingAdapter

class RingtoneListHandler : BindingAdapter() {
    /**
     * Must be assigned before the list asks for getItemCount or binds a row, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<ModelRingtone>
    var onItemClick: ((item: ModelRingtone) -> Unit)? = null
    var onPlayingChanged: ((item: ModelRingtone, isPlaying: Boolean) -> Unit)? = null

    override fun bindItem(which: Int, binding: ReminderItemBinding) {
        val model = items[which]
        binding as RingtoneItemBinding
        binding.imgPlay.apply {
            visibility = View.VISIBLE
            isChecked = model.isPlaying
            setOnClickListener(RingtoneClickListener(model, this, this@RingtoneListHandler, 1))
        }
        binding.tvName.text = model.name
        binding.root.setClickAction { onItemClick?.invoke(model) }
        val isChecked = model.isChecked
        // INVISIBLE keeps the mark's space reserved, so the row layout does not shift between
        // checked and unchecked items.
        binding.imgItemChecked.visibility = if(isChecked) View.VISIBLE else View.INVISIBLE

    }

    override fun createBinding(parent: ViewGroup): ReminderItemBinding {
        // Passing false leaves attaching the view to the RecyclerView.
        return RingtoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }


    override fun getItemCount(): Int {
        return items.size
    }

}
