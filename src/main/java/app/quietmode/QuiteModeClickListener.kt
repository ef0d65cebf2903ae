/*
 * Handles clicks on the quiet mode setup screen, with kind choosing the action, each carried out
 * through the fragment's view model. Kind 0 reacts to the repeat switch. Kinds 1 and 2 select
 * SILENT and VIBRATION, and any other kind selects NONE.
 */
package app.quietmode

import android.view.View
import app.binding.QuiteModeSetupBinding
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetup

class QuiteModeClickListener (
    private val fragment: FragmentQuiteModeSetup,
    private val kind: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The switch state is read after the click has toggled it. An unchecked switch
                // therefore means repeat was just turned off, and the stored repeat days are
                // cleared in place.
                if (!(fragment.binding as QuiteModeSetupBinding).switchRepeat.isChecked) {
                    val liveData = fragment.viewModel.quiteModeData
                    val model = liveData.value
                    // A null model skips the clear, but the value is still assigned again below.
                    model?.repeatDays?.clear()
                    // Re-post the same model so observers see the cleared days
                    liveData.value = liveData.value
                } else {
                    fragment.viewModel.enableRepeatDays()
                }
            }
            1 -> {
                fragment.viewModel.selectMode(QuiteMode.SILENT)
            }
            2 -> {
                fragment.viewModel.selectMode(QuiteMode.VIBRATION)
            }
            else -> {
                fragment.viewModel.selectMode(QuiteMode.NONE)
            }
        }
    }
}
