package app.quietmode

import android.view.View
import android.widget.CompoundButton
import app.alarm.AppUtils

/**
 * A kind of 0 drives the confirm button, and any other kind shows or hides the repeat-day section.
 */
class QuietModeRepeatToggleListener(
    private val fragment: QuietModeBottomSheet,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Once the confirm button is enabled it stays enabled, because its own state is
                // part of the condition.
                fragment.binding.btnConfirm.isEnabled =
                    fragment.binding.switchAutoMode.isEnabled || fragment.binding.btnConfirm.isEnabled
            }

            else -> {
                if (isChecked) {
                    fragment.binding.layoutRepeatDays.visibility = View.VISIBLE
                    fragment.getQuiteModeViewModel().enableRepeatDays()
                } else {
                    // Clears the repeat days and re-publishes the model to its observers
                    fragment.getQuiteModeViewModel().let {
                        // The list is cleared in place, so the model must be pushed through the
                        // live data again before observers notice the change.
                        it.quiteModeLiveData.d()?.repeatDays?.clear()
                        it.quiteModeLiveData.i(it.quiteModeLiveData.d())
                    }
                    AppUtils.hideView(fragment.binding.layoutRepeatDays)
                }
            }
        }
    }
}
