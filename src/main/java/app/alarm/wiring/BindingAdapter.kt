/*
 * Base RecyclerView adapter: subclasses create a row's view binding in createBinding and fill it
 * in bindItem, while every holder is a BindingViewHolder and viewType is ignored.
 */
package app.alarm.wiring

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ReminderItemBinding

abstract class BindingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // createBinding returns Any, so an object that is not a ViewBinding fails this cast with
        // ClassCastException.
        return BindingViewHolder(createBinding(parent) as ReminderItemBinding)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as BindingViewHolder).apply {
            bindItem(position, holder.binding)
        }
    }

    abstract fun createBinding(parent: ViewGroup): Any
    abstract fun bindItem(position: Int, binding: ReminderItemBinding)
}
