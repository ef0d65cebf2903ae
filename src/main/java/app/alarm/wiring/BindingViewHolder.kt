/*
 * Row holder that keeps a view binding and uses the binding's root as the item view.
 */
package app.alarm.wiring

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ReminderItemBinding

class BindingViewHolder(val binding: ReminderItemBinding) : RecyclerView.ViewHolder(binding.root)
