/*
 * Dispatches one of several callbacks for the quiet-mode bottom sheet, chosen by caseIndex, which
 * is fixed at construction. Index 0 draws an incoming QuiteModeModel into the sheet's views, and
 * every other index treats its argument as a clicked View. Click handlers either toggle a repeat
 * day on the receiver's view model or, for index 2, write status, type and alarm time into
 * quiteModeData, apply it and dismiss the sheet. All view access goes through the receiver's
 * binding and all state through getQuiteModeViewModel(), so the receiver must have both ready
 * before any callback fires.
 */
package app.quietmode

import android.view.View
import app.alarm.AppUtils
import app.binding.AdjustQuietTimeBinding
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector

class QuiteModeLambda(
    val receiver: QuietModeBottomSheet,
    val caseIndex: Int
) : Function1<Any?, Unit> {

    /**
     * A null model leaves every view untouched. Any index other than 0 casts value to View, so a
     * null or non-View value throws here.
     */
    override fun invoke(value: Any?): Unit = when (caseIndex) {
        0 -> {
            val model = value as QuiteModeModel?
            if (model != null) {
                // The repeat switch is on exactly when at least one repeat day is stored, so an
                // empty repeatDays gives false.
                binding.switchRepeat.isChecked = !model.repeatDays.isEmpty()
                // Each radio button compares against a single mode, so when the mode is SILENT,
                // VIBRATION or NONE exactly one of the three is checked.
                binding.rbSilent.isChecked = model.mode == QuiteMode.SILENT
                binding.rbVibration.isChecked = model.mode == QuiteMode.VIBRATION
                binding.rbNone.isChecked = model.mode == QuiteMode.NONE
                // All three status icons are tinted from the current mode's colour properties, so
                // every icon is recoloured on each update, not just the selected one.
                AppUtils.tintImageView(binding.imgSilentStatus, model.mode.statusColorIfSilent)
                AppUtils.tintImageView(binding.imgVibrationStatus, model.mode.statusColorIfVibration)
                AppUtils.tintImageView(binding.imgNoneStatus, model.mode.statusColorIfNone)
                // Day numbers run from 1 for Sunday to 7 for Saturday. The checkboxes read the
                // view model's repeat days rather than model.repeatDays directly.
                binding.chkSunday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(1)
                binding.chkMonday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(2)
                binding.chkTuesday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(3)
                binding.chkWednesday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(4)
                binding.chkThursday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(5)
                binding.chkFriday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(6)
                binding.chkSaturday.isChecked = receiver.getQuiteModeViewModel().hasRepeatDay(7)
            }
            Unit
        }

        else -> {
            invoke(value as View)
            Unit
        }
    }

    /** Handles the click actions of the bottom sheet views. */
    fun invoke(view: View) {
        when (caseIndex) {
            1 -> {
                // Index 1 toggles day 7 (Saturday). Indexes 4 to 8 toggle days 1 to 5, and the
                // else branch toggles day 6, matching the numbering used when drawing the
                // checkboxes.
                receiver.getQuiteModeViewModel().toggleRepeatDay(7)
            }

            2 -> {
                val statusViewModel = receiver.getQuiteModeViewModel()
                val checked = binding.switchModeOnOff.isChecked
                // If quiteModeData holds null, apply is skipped and null is written back, so the
                // later steps also leave it null.
                statusViewModel.quiteModeData.value = statusViewModel.quiteModeData.value?.apply {
                    this.status = checked
                }
                // Only switching on forces the type to MANUAL. Switching off keeps whatever type
                // was stored.
                if (binding.switchModeOnOff.isChecked) {
                    val typeViewModel = receiver.getQuiteModeViewModel()
                    typeViewModel.quiteModeData.value = typeViewModel.quiteModeData.value?.apply {
                        this.modeType = QuiteModeType.MANUAL
                    }
                }
                val timeViewModel = receiver.getQuiteModeViewModel()
                // The alarm time is read from the time selector's initDate at the moment of the
                // click.
                val date = receiver.timeSelectorViewModel
                    .initDate
                timeViewModel.quiteModeData.value = timeViewModel.quiteModeData.value?.apply {
                    this.alarmTime = date
                }
                // Apply runs after all three fields are written, so it sees status, type and time
                // together. The sheet is dismissed only after that.
                receiver.getQuiteModeViewModel().applyQuiteMode()
                receiver.dismiss()
            }

            3 -> {
                // Index 3 closes the sheet without writing anything to the view model.
                receiver.dismiss()
            }

            4 -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(1)
            }

            5 -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(2)
            }

            6 -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(3)
            }

            7 -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(4)
            }

            8 -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(5)
            }

            else -> {
                receiver.getQuiteModeViewModel().toggleRepeatDay(6)
            }
        }
    }

    /**
     * This is read through the receiver on every access, so it reflects whatever binding the
     * receiver holds at call time.
     */
    val binding: AdjustQuietTimeBinding
        get() = receiver.binding


}
