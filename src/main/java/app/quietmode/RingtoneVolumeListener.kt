/*
 * Saves the ringtone volume each time a seek bar moves, dividing progress by 100 and storing the
 * result as a string. Kind 0 also changes the loaded ringtone and reports the value to the
 * previous screen.
 */
package app.quietmode

import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.FragmentRingtone
import com.galnenor.prayer_alarm.fragments.settings.FragmentSettingsHome

class RingtoneVolumeListener(
    private val fragment: BaseFragment<*>,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar?, progress: Int, renewLastUpdate: Boolean) {
        // Kind 0 requires a FragmentRingtone and other kinds require a FragmentSettingsHome; a
        // mismatch throws ClassCastException. For example, progress 75 stores "0.75".
        when (kind) {
            0 -> {
                val volume = progress / 100f
                val volumeText = volume.toString()
                val viewModel = (fragment as FragmentRingtone).viewModel
                viewModel.preferences!!.putString2(LocalPrefKeys.setting_ringtone_volium, volumeText)
                // A null ringtone skips the live change, but the value is still saved and passed
                // back.
                viewModel.mRingtoneHandler.ringtone?.volume = volume
                // Hands the new volume back to the previous screen
                fragment.findNavController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("observe_ringtone_volume_set", volumeText)
            }
            else -> {
                (fragment as FragmentSettingsHome).localPref
                    .putString2(LocalPrefKeys.setting_ringtone_volium, (progress / 100f).toString())
            }
        }
    }

    /**
     * Touch events are ignored; the value is saved on every progress change, including changes not
     * made by the user.
     */
    override fun onStartTrackingTouch(seek: SeekBar?) = Unit

    override fun onStopTrackingTouch(seek: SeekBar?) = Unit
}
