/*
 * Handles checked-state changes for three different widgets through one listener. kind selects the
 * branch, and target is the object that branch casts to: a Chip for 0, a HashTagFragment for 1 and
 * a FragmentQuiteModeSetup for any other value. A target of the wrong type for kind throws
 * ClassCastException on the first event, not at construction.
 */
package app.ui.listeners2

import android.widget.CompoundButton
import chipgroup.ChipGroupAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetup
import app.binding.QuiteModeSetupBinding
import app.fragments.HashTagFragment
import selection.ChipSelectionManager

class CheckedChangeDispatcher(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> { // Chip
                val chip = target as Chip
                // When chip.z is null the selection bookkeeping is skipped, but the call on chip.y
                // below still runs.
                chip.z?.let {
                    val adapter = it as ChipGroupAdapter
                    // onCheckedStateChanged runs only when check or uncheck returns true; uncheck
                    // also receives the manager's own selectionRequired flag.
                    if (isChecked) {
                        if ((adapter.selectionManager as ChipSelectionManager).check(chip)) {
                            (adapter.selectionManager as ChipSelectionManager).onCheckedStateChanged()
                        }
                    } else {
                        val selectionManager = adapter.selectionManager as ChipSelectionManager
                        if (selectionManager.uncheck(
                                chip,
                                selectionManager.selectionRequired
                            )
                        ) {
                            (adapter.selectionManager as ChipSelectionManager).onCheckedStateChanged()
                        }
                    }
                }
                // Runs after the selection manager update, with the same button and state.
                chip.y?.onCheckedChanged(buttonView, isChecked)
            }

            1 -> { // chip inside the hash tag group
                val fragment = target as HashTagFragment
                // The chip is found by buttonView's id within the group, and its close icon shows
                // exactly while it is checked.
                val checkedChip: Chip =
                    (fragment.binding.image as ChipGroup).findViewById(buttonView.id)
                checkedChip.isCloseIconVisible = isChecked
            }

            else -> { // quite mode status
                val fragment = target as FragmentQuiteModeSetup
                // The status is written into the current model object; if that model is null, null
                // is passed on unchanged.
                fragment.viewModel.quiteModeData.let { liveData ->
                    val quiteModeModel = liveData.d() as QuiteModeModel?
                    quiteModeModel?.status = isChecked
                    liveData.i(quiteModeModel)
                }
                // Turning the switch on also sets the type to AUTO; turning it off leaves the type
                // as it was.
                if (isChecked) {
                    fragment.viewModel.updateQuiteModeType(QuiteModeType.AUTO)
                }
                val inner = ((fragment.binding as QuiteModeSetupBinding).dayNightSwitcher.isEnabled
                        || ((fragment.binding as QuiteModeSetupBinding).deviceSilentSwitcher.isEnabled))
                (fragment.binding as QuiteModeSetupBinding).deviceSilentSwitcher.isEnabled = inner
            }
        }
    }
}
