/*
 * Refreshes one prayer row of FragmentQuiteModeManualSetup from a QuiteModeModel. The index picks
 * the row: 0 is Fajar, 1 Dhuhr, 2 Asr, 3 Maghrib and anything else Isha. Each branch writes the
 * model's alarmTimeIn12Manual into that row's time view. It then sets the row's mode button, whose
 * label and end icon depend on the model's status and modeType. A null model leaves the row as it
 * was.
 */
package app.quietmode

import app.binding.FragmentQuiteModeManualSetupBinding
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeManualSetup
import kotlin.jvm.internal.Lambda

/**
 * Lambda<Unit>(1) declares an arity of one, matching invoke's single QuiteModeModel? parameter.
 * The index is fixed at construction, so each row needs its own instance.
 */
class QuiteModeModelCallback(val result: FragmentQuiteModeManualSetup, val index: Int) : Lambda<Unit>(1), (QuiteModeModel?) -> Unit {
    override fun invoke(p1: QuiteModeModel?) {
        when (index) {
            0 -> {
                // A null model skips every update, so the row keeps whatever text and icon it
                // showed before.
                if (p1 != null) {
                    val androidxBinding = result.binding() as FragmentQuiteModeManualSetupBinding
                    androidxBinding.fajarModeTime.setText(p1.alarmTimeIn12Manual)
                    val androidxBinding2 = result.binding() as FragmentQuiteModeManualSetupBinding
                    // Worked cases: status true with MANUAL gives an empty label. Status true with
                    // any other type, or status false with any type, gives the set_mode text.
                    val string = if (!p1.status || !(p1.modeType == QuiteModeType.MANUAL)) result.getString(R.string.set_mode) else ""
                    val quiteModeText = androidxBinding2.btnSetModeFajar
                    quiteModeText.setText(string)
                    // The arguments are left, top, right and bottom, so iconResManual is drawn at
                    // the right edge while status is true. A resource id of 0 removes the
                    // drawable, so an inactive mode shows its label with no icon.
                    quiteModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (p1.status) p1.iconResManual else 0, 0)
                }
            }

            // Indexes 1 to 3 and the fallback repeat the index 0 steps on the Dhuhr, Asr, Maghrib
            // and Isha views. A change to one branch must be copied to the other four to keep the
            // rows consistent.
            1 -> {
                if (p1 != null) {
                    val androidxBinding = result.binding() as FragmentQuiteModeManualSetupBinding
                    androidxBinding.dhuhrModeTime.setText(p1.alarmTimeIn12Manual)
                    val androidxBinding2 = result.binding() as FragmentQuiteModeManualSetupBinding
                    val string = if (!p1.status || !(p1.modeType == QuiteModeType.MANUAL)) result.getString(R.string.set_mode) else ""
                    val quiteModeText = androidxBinding2.btnSetModeDhuhr
                    quiteModeText.setText(string)
                    quiteModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (p1.status) p1.iconResManual else 0, 0)
                }
            }

            2 -> {
                if (p1 != null) {
                    val androidxBinding = result.binding() as FragmentQuiteModeManualSetupBinding
                    androidxBinding.asrModeTime.setText(p1.alarmTimeIn12Manual)
                    val androidxBinding2 = result.binding() as FragmentQuiteModeManualSetupBinding
                    val string = if (!p1.status || !(p1.modeType == QuiteModeType.MANUAL)) result.getString(R.string.set_mode) else ""
                    val quiteModeText = androidxBinding2.btnSetModeAsr
                    quiteModeText.setText(string)
                    quiteModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (p1.status) p1.iconResManual else 0, 0)
                }
            }

            3 -> {
                if (p1 != null) {
                    val androidxBinding = result.binding() as FragmentQuiteModeManualSetupBinding
                    androidxBinding.maghribModeTime.setText(p1.alarmTimeIn12Manual)
                    val androidxBinding2 = result.binding() as FragmentQuiteModeManualSetupBinding
                    val string = if (!p1.status || !(p1.modeType == QuiteModeType.MANUAL)) result.getString(R.string.set_mode) else ""
                    val quiteModeText = androidxBinding2.btnSetModeMaghrib
                    quiteModeText.setText(string)
                    quiteModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (p1.status) p1.iconResManual else 0, 0)
                }
            }

            else -> {
                // Any index outside 0 to 3, including a negative one, updates the Isha row.
                if (p1 != null) {
                    val androidxBinding = result.binding() as FragmentQuiteModeManualSetupBinding
                    androidxBinding.ishaModeTime.setText(p1.alarmTimeIn12Manual)
                    val androidxBinding2 = result.binding() as FragmentQuiteModeManualSetupBinding
                    val string = if (!p1.status || !(p1.modeType == QuiteModeType.MANUAL)) result.getString(R.string.set_mode) else ""
                    val quiteModeText = androidxBinding2.btnSetModeIsha
                    quiteModeText.setText(string)
                    quiteModeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (p1.status) p1.iconResManual else 0, 0)
                }
            }
        }
    }
}
