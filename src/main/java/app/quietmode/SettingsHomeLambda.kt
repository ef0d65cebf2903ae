/*
 * Dispatches callbacks for the settings home screen, chosen by caseIndex. Indexes 0, 1, 2 and 5
 * consume data values: a chosen ringtone, a volume string, a history entry and a list of geocoded
 * addresses. Every other index treats its argument as a clicked View. The data callbacks log
 * through the receiver's logger and update the ringtone name, the volume seek bar or the location
 * label. The click callbacks either switch between system, light and dark themes, setting
 * AppCompatDelegate's default night mode and saving the matching ThemeMode in receiver.localPref
 * each time, or open the ringtone screen with the current selection.
 */
package app.quietmode

import android.location.Address
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import app.alarm.AppUtils
import app.alarm.LogUtil
import app.binding.SettingsHomeBinding
import app.theme.ThemeMode
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.FragmentSettingsHome
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone

class FragmentSettingsHomeLambda(
    val receiver: FragmentSettingsHome,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit = when (caseIndex) {
        0 -> {
            // The cast throws if value is null or not a ModelRingtone. The model is kept in the
            // view model so that a later index-4 click can pass it to the ringtone screen.
            val model = value as ModelRingtone
            // Reading the logger fails if it was never initialized
            receiver.logger
            LogUtil.logDebug(receiver.logTag, "ringtone=$model")
            receiver.viewModel.selectedRingtone = model
            binding.tvRingtoneName.text = model.name
            Unit
        }

        1 -> {
            val stringValue = value as String?
            receiver.logger
            LogUtil.logDebug(receiver.logTag, "volume=$stringValue")
            // Volume arrives as a fraction string, is scaled by 100 and truncated: "0.755" gives
            // 75.5 and then 75. A null string throws on !!, and non-numeric text throws
            // NumberFormatException.
            binding.seekBarRingtone.progress = (stringValue!!.toFloat() * 100).toInt()
            Unit
        }

        2 -> {
            val model = value as HistoryModel
            // The location is only logged; no view is updated for this case.
            val location = model.cityName + ", " + model.countryName
            receiver.logger
            LogUtil.logDebug(receiver.logTag, "location=" + location + ", " + model.latLong)
            Unit
        }

        5 -> {
            val list = value as List<Address>?
            // Keeps the last non-empty country name of the addresses
            var countryName = ""
            if (list != null) {
                for (address in list) {
                    val name = try {
                        // A missing or failing country name counts as empty and never replaces an
                        // earlier match. For example, names A, null, B leave B.
                        address.countryName ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                    if (name.isNotEmpty()) {
                        countryName = name
                    }
                }
            }
            // With a null list or no country name, the label starts with ", " followed by whatever
            // extractLocality returns.
            binding.tvLocationName.text = countryName + ", " + AppUtils.extractLocality(list)
            Unit
        }

        else -> {
            // Index 3, index 4, indexes of 6 and above, and negative indexes all come here. The
            // cast throws if value is not a View.
            invoke(value as View)
            Unit
        }
    }

    /** Handles the click actions of the settings views. */
    fun invoke(view: View) {
        // Night mode values: -1 follows the system, 1 is light, 2 is dark
        when (caseIndex) {
            3 -> {
                // When the system-theme switch is on, both manual theme choices are disabled and
                // cleared so that only the system setting applies.
                val isNightMode = binding.switchSystemTheme.isChecked
                binding.imgLightTheme.isEnabled = !isNightMode
                if (isNightMode) {
                    binding.imgLightTheme.isChecked = false
                }
                binding.imgDarkTheme.isEnabled = !isNightMode
                if (isNightMode) {
                    binding.imgDarkTheme.isChecked = false
                }
                binding.imgBtnLight.isEnabled = !isNightMode
                binding.imgBtnDark.isEnabled = !isNightMode
                if (isNightMode) {
                    AppCompatDelegate.setDefaultNightMode(-1)
                    receiver.localPref.setTheme(ThemeMode.system_default)
                } else {
                    // Turning the switch off selects light mode and saves it.
                    AppCompatDelegate.setDefaultNightMode(1)
                    receiver.localPref.setTheme(ThemeMode.light)
                }
            }

            4 -> {
                // findNavController searches upward from the clicked view, so the view must sit
                // inside a navigation host or it throws IllegalStateException.
                val navController = Navigation.findNavController(view)
                val bundle = Bundle()
                // This passes the selection stored by index 0 under arg_ringtone_object. If no
                // ringtone has been reported yet, it is whatever the view model currently holds.
                AppUtils.putObject(bundle, "arg_ringtone_object", receiver.viewModel.selectedRingtone)
                AppUtils.navigate(navController, R.id.action_navigation_settings_home_to_fragmentRingtone, bundle)
            }

            6 -> {
                // Indexes 6 and 8 both select light. The system switch is cleared first so the
                // manual choice wins, and the two theme images are set opposite to each other.
                binding.switchSystemTheme.setChecked(false)
                binding.imgLightTheme.isChecked = true
                binding.imgDarkTheme.setChecked(false)
                AppCompatDelegate.setDefaultNightMode(1)
                receiver.localPref.setTheme(ThemeMode.light)
            }

            7 -> {
                // Index 7, and any index not matched above, selects dark, mirroring the light
                // branch with night mode 2.
                binding.switchSystemTheme.setChecked(false)
                binding.imgDarkTheme.isChecked = true
                binding.imgLightTheme.setChecked(false)
                AppCompatDelegate.setDefaultNightMode(2)
                receiver.localPref.setTheme(ThemeMode.dark)
            }

            8 -> {
                binding.switchSystemTheme.setChecked(false)
                binding.imgLightTheme.isChecked = true
                binding.imgDarkTheme.setChecked(false)
                AppCompatDelegate.setDefaultNightMode(1)
                receiver.localPref.setTheme(ThemeMode.light)
            }

            else -> {
                binding.switchSystemTheme.setChecked(false)
                binding.imgDarkTheme.isChecked = true
                binding.imgLightTheme.setChecked(false)
                AppCompatDelegate.setDefaultNightMode(2)
                receiver.localPref.setTheme(ThemeMode.dark)
            }
        }
    }

    /**
     * This is read through the receiver on every access, so it reflects the binding the receiver
     * holds at call time.
     */
    val binding: SettingsHomeBinding
        get() = receiver.binding

}
