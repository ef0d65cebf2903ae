/*
 * Runs one deferred UI update whose kind count chooses, passing position as the value: apply it to
 * a binding, move a year picker's wheel, or hand it to a side sheet behavior together with its
 * view.
 */
package app.tasks

import android.view.View
import app.ui.picker.PickerFragment
import bindings.ViewBindings
import com.google.android.material.sidesheet.SideSheetBehavior

class SwitchableRunnable(
    val position: Int,
    val count: Int,
    val holder: Any
) : Runnable {

    override fun run() {
        when (count) {
            0 -> {
                (holder as ViewBindings).applyValue(position)
            }

            1 -> {
                val pickerFragment = holder as PickerFragment
                // The wheel index is the offset from the adapter's first year; for example
                // position 130 with startYear 100 selects index 30.
                val startYear = position - pickerFragment.yearsAdapter.startYear
                pickerFragment.wheel.setCurrentValue(startYear)
            }

            else -> {
                val behavior = holder as SideSheetBehavior<*>
                val weakReference = behavior.p
                // The view is held weakly; when it has been released nothing is done.
                val view = weakReference.get() as View?
                if (view != null) {
                    behavior.y(view, position, false)
                }
            }
        }
    }
}
