/*
 * Handles the quiet mode switches according to kind. Kind 0 updates whether the save button is
 * enabled. Any other kind shows the repeat-day selection or clears it.
 */
package app.quietmode

import android.view.View
import android.widget.CompoundButton
import app.alarm.AppUtils

class QuietModeRepeatToggleListener(
    private val fragment: QuietModeBottomSheet,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // isChecked is ignored here; once the save button or the on/off switch is enabled,
                // the button stays enabled.
                fragment.binding.btnSaveMode.isEnabled =
                    fragment.binding.switchModeOnOff.isEnabled || fragment.binding.btnSaveMode.isEnabled
            }

            else -> {
                // Checking reveals the day buttons and enables repeat days; unchecking empties the
                // stored days instead of only hiding them.
                if (isChecked) {
                    fragment.binding.layoutRepeatDays.visibility = View.VISIBLE
                    fragment.getQuiteModeViewModel().enableRepeatDays()
                } else {
                    // Clears the repeat days and re-publishes the model to its observers
                    fragment.getQuiteModeViewModel().let {
                        it.quiteModeData.value?.repeatDays?.clear()
                        it.quiteModeData.value = it.quiteModeData.value
                    }
                    AppUtils.hideView(fragment.binding.layoutRepeatDays)
                }
            }
        }
    }
}
