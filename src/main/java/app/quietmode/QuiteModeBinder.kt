/*
 * Binds quiet mode entries to the settings screen and handles the button that leads to manual
 * setup, with kind choosing the job. For binding, invoke casts the observed value to an optional
 * QuiteModeModel. bindMode then writes that entry's time text and mode icon into the fragment's
 * QuiteModeSettingBinding. Kinds 0 to 3 bind the fajr, dhuhr, asr and maghrib views, and kind 4
 * binds the isha views through the else branch. Kinds outside 0 to 4 treat the argument as the
 * clicked View and navigate only when the fragment's access check passes.
 */
package app.quietmode

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.Navigation
import app.alarm.AppUtils
import app.binding.QuiteModeSettingBinding
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetting

// Kinds 0 to 4 bind one entry's time and mode icon; any other kind opens the manual setup.
class QuiteModeBinder (
    private val fragment: FragmentQuiteModeSetting,
    private val kind: Int
): (Any?) -> Unit {

    /**
     * A null model leaves the views unchanged, so they keep whatever was last bound. Every branch
     * casts fragment.binding to QuiteModeSettingBinding, so the fragment must hold a binding of
     * that type whenever this runs.
     */
    fun bindMode(mode: QuiteModeModel?) {
        when (kind) {
            0 -> {
                if (mode != null) {
                    (fragment.binding as QuiteModeSettingBinding).fajrTime.setText(mode.alarmTimeIn12Auto)
                    // The tint is applied after setImageResource because it goes onto the drawable
                    // that call just installed. Tinting first would only affect the previous
                    // image.
                    val icon = (fragment.binding as QuiteModeSettingBinding).fajrModeIcon
                    icon.setImageResource(mode.mode.res)
                    DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(fragment.requireContext(), mode.statusColorResAuto))
                }
            }
            1 -> {
                if (mode != null) {
                    (fragment.binding as QuiteModeSettingBinding).dhuhrTime.setText(mode.alarmTimeIn12Auto)
                    val icon = (fragment.binding as QuiteModeSettingBinding).dhuhrModeIcon
                    icon.setImageResource(mode.mode.res)
                    DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(fragment.requireContext(), mode.statusColorResAuto))
                }
            }
            2 -> {
                if (mode != null) {
                    (fragment.binding as QuiteModeSettingBinding).asrTime.setText(mode.alarmTimeIn12Auto)
                    val icon = (fragment.binding as QuiteModeSettingBinding).asrModeIcon
                    icon.setImageResource(mode.mode.res)
                    DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(fragment.requireContext(), mode.statusColorResAuto))
                }
            }
            3 -> {
                if (mode != null) {
                    (fragment.binding as QuiteModeSettingBinding).maghribTime.setText(mode.alarmTimeIn12Auto)
                    val icon = (fragment.binding as QuiteModeSettingBinding).maghribModeIcon
                    icon.setImageResource(mode.mode.res)
                    DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(fragment.requireContext(), mode.statusColorResAuto))
                }
            }
            else -> {
                // This branch is reached for any kind other than 0 to 3, so kind 4, and any other
                // kind that calls bindMode, binds the isha views.
                if (mode != null) {
                    (fragment.binding as QuiteModeSettingBinding).ishaTime.setText(mode.alarmTimeIn12Auto)
                    val icon = (fragment.binding as QuiteModeSettingBinding).ishaModeIcon
                    icon.setImageResource(mode.mode.res)
                    DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(fragment.requireContext(), mode.statusColorResAuto))
                }
            }
        }
    }

    /**
     * The nullable cast lets null through, and bindMode then ignores it. A non-null argument that
     * is not a QuiteModeModel makes the cast throw.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                bindMode(p1 as QuiteModeModel?)
            }
            1 -> {
                bindMode(p1 as QuiteModeModel?)
            }
            2 -> {
                bindMode(p1 as QuiteModeModel?)
            }
            3 -> {
                bindMode(p1 as QuiteModeModel?)
            }
            4 -> {
                bindMode(p1 as QuiteModeModel?)
            }
            else -> {
                // This cast requires the argument to be a View and throws otherwise. The view is
                // not used after the check.
                p1 as View
                // Navigation happens only when checkDndAccess(true) returns true; otherwise the
                // click ends here.
                if (fragment.checkDndAccess(true)) {
                    val root = (fragment.binding as QuiteModeSettingBinding).root
                    // The NavController is found from the binding's root view. The action from
                    // quiet mode settings to manual setup is passed with no arguments.
                    AppUtils.safeNavigate(
                        Navigation.findNavController(root),
                        R.id.action_fragmentQuiteModeSetting_to_fragmentQuiteModeManualSetup,
                        null
                    )
                }
            }
        }
    }
}
