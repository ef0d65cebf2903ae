/*
 * Shows reminders in a RecyclerView, and updateItems replaces the whole list and rebinds every
 * row. onCreateViewHolder wraps an ItemReminderListBinding in a BindingViewHolder, and
 * onBindViewHolder casts back to it to fill title, description, time, completion count, hashtag
 * and flag colour. compactMode, fixed at construction, strips card elevation and backgrounds from
 * every row. Clicks go to onReminderClick, and long presses go to a LongClickHandler of kind 1.
 */
package e8

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.databinding.ItemReminderListBinding
import androidx.core.content.ContextCompat
import app.alarm.wiring.BindingViewHolder
import app.alarm.AppUtils

class ReminderListAdapter(val compactMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Reminder>()
    val pendingItems = ArrayList<Reminder>()

    var onReminderClick: ((Reminder) -> Unit)? = null

    /**
     * Copying through pendingItems before clearing items means passing the adapter's own items
     * list still ends with the same contents instead of an empty list.
     */
    fun updateItems(updated: ArrayList<Reminder>) {
        pendingItems.clear()
        pendingItems.addAll(updated)
        items.clear()
        items.addAll(pendingItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reminder = items[position]
        // The casts hold because onCreateViewHolder only creates BindingViewHolder instances
        // around an ItemReminderListBinding.
        val binding = (holder as BindingViewHolder).binding as ItemReminderListBinding

        // There is no else branch, which holds up because compactMode is the same for every row of
        // an adapter.
        if (compactMode) {
            binding.root.cardElevation = 0f
            binding.root.setCardBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.colorTransparent)
            )
            binding.itemBGLayout.setBackgroundResource(0)
        }

        binding.tvReminderTitle.text = reminder.name
        binding.tvReminderDescription.text = reminder.description
        binding.tvReminderDateTime.text = AppUtils.localizeAmPm(reminder.dayNotationStr)

        val completeStr = AppUtils.getStringOf(binding.tvTimer.context, reminder.completeCountRes)
        // Every "--" in the localized string becomes the completion count, so a count of 3 turns
        // "--" into "3" before the digits are localized.
        val countText = completeStr.replace(
            "--", reminder.completionCount.toString()
        )
        binding.tvTimer.text = AppUtils.localizeDigits(countText)

        val hashTag = reminder.hashTagStr
        binding.tvHashTag.text = hashTag
        binding.tvHashTag.isSelected = true

        // flagColorRes is a colour resource id resolved against the row's context before tinting.
        binding.imgStatusFlag.setColorFilter(
            ContextCompat.getColor(binding.root.context, reminder.flagColorRes)
        )

        AppUtils.setClickAction(binding.root) { onReminderClick?.invoke(reminder) }
        // Kind 1 matches no branch in LongClickHandler, so the long press invokes no callback and
        // is reported as not consumed.
        binding.root.setOnLongClickListener(LongClickHandler(kind = 1, owner = this, data = reminder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // With a null parent, the inflated root does not get layout params from the RecyclerView.
        val binding = ItemReminderListBinding.inflate(inflater, null, false)
        return BindingViewHolder(binding)
    }
}
