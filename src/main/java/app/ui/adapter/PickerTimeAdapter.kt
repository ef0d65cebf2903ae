/*
 * Shows numbers as checked-text picker rows, tinting the row whose integer value equals
 * selectedValue with the primary color. createBinding inflates one row and wraps that same view as
 * both halves of a pair binding, which bindItem casts back and fills.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import app.alarm.AppUtils
import app.alarm.wiring.BindingAdapter
import app.binding.CheckedPairBinding
import androidx.viewbinding.ViewBinding

import com.galnenor.prayer_alarm.R

class PickerTimeAdapter(mList: List<Number>) : BindingAdapter() {

    val items: List<Number> = mList

    /**
     * Starts at -1, so no row is highlighted until a value is set.
     */
    var selectedValue: Int = -1

    override fun getItemCount(): Int = items.size

    override fun createBinding(parent: ViewGroup): CheckedPairBinding {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_picker_time, parent, false)
            ?: throw NullPointerException("rootView")
        val view: CheckedTextView = rootView as CheckedTextView
        return CheckedPairBinding(view, view)
    }

    override fun bindItem(position: Int, viewBinding: ViewBinding) {
        val binding = viewBinding as CheckedPairBinding
        val number = items[position]
        // toInt truncates fractional numbers, so 7.9 shows and matches as 7.
        val value = number.toInt()
        val localized = AppUtils.localizeDigits(value.toString())
        binding.second.text = localized

        if (value == this@PickerTimeAdapter.selectedValue) {
            AppUtils.setTextColorRes(binding.second, R.color.colorPrimary)
        }
    }
}
