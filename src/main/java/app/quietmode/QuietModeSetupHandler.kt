/*
 * Fills a quiet mode setup screen from its model and sends its clicks to the view model, with the
 * action number choosing the behavior. Action 0 is the observer callback: it sets the toolbar
 * title, switches, mode checkboxes, status tints, offset text and repeat-day buttons from the
 * model. Every other action casts its argument to the clicked View and calls view model
 * operations; action 3 also asks the fragment to update its views.
 */
package app.quietmode

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.alarm.AppUtils
import app.binding.QuiteModeSetupBinding
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetup

/**
 * One instance is created per action; because it is a plain (Any?) -> Unit function, the same
 * class can serve as both observer and click handler.
 */
class QuietModeSetupHandler(
    private val fragment: FragmentQuiteModeSetup,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (action) {
            // Action 0 renders the observed model, every other action handles a click
            0 -> {
                // A null model ends the render without touching any view; an argument that is not
                // a model throws ClassCastException.
                val model = (param as QuiteModeModel?) ?: return
                // The title sits on the host activity, not in the binding, and the !! throws if
                // that layout has no tv_title.
                val titleView = (fragment.requireActivity() as AppCompatActivity)
                    .findViewById<TextView>(R.id.tv_title)!!
                // The prayer name and time come from the view model's current data, not from the
                // param. For example, name "Asr" and time "3:45 PM" give the asr string followed
                // by " (3:45 PM)", and then the digits and am/pm are localized. Any other or null
                // name falls back to next_prayer.
                titleView.text = AppUtils.localizeAmPm(
                    AppUtils.localizeDigits(
                        StringBuilder()
                            .append(
                                fragment.getString(
                                    when (fragment.getViewModel().quiteModeData.value?.name) {
                                        "Fajr" -> R.string.fajar
                                        "Dhuhr" -> R.string.dhuhr
                                        "Asr" -> R.string.asr
                                        "Maghrib" -> R.string.maghrib
                                        "Isha" -> R.string.isha
                                        else -> R.string.next_prayer
                                    }
                                )
                            )
                            .append(" (")
                            .append(fragment.getViewModel().quiteModeData.value?.prayerTimeIn12)
                            .append(')')
                            .toString()
                    )
                )
                (fragment.binding as QuiteModeSetupBinding).switchModeOnOff.isChecked =
                    model.status && model.modeType == QuiteModeType.AUTO
                (fragment.binding as QuiteModeSetupBinding).switchRepeat.isChecked =
                    model.repeatDays.isNotEmpty()
                // The am/pm suffix is shown at a smaller size
                val time = model.alarmTimeIn12.trim()
                    .toString()
                    .lowercase()
                    .let { value ->
                        SpannableStringBuilder(value).let { spannable ->
                            val suffix = AppUtils.localizeAmPm(
                                spannable.subSequence(value.length - 2, value.length).toString()
                            )
                            // Assumes the time ends in a two-letter suffix: "5:30 pm" becomes
                            // "5:30 " plus the localized suffix. A string shorter than two
                            // characters would make subSequence throw.
                            spannable.replace(value.length - 2, value.length, "")
                            val start = spannable.length
                            spannable.append(suffix)
                            // The span covers only the appended suffix and draws it at 0.2 of the
                            // normal text size.
                            spannable.setSpan(
                                RelativeSizeSpan(0.2f),
                                start,
                                start + suffix.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannable
                        }
                    }
                (fragment.binding as QuiteModeSetupBinding).tvAlarmTime.text = time
                (fragment.binding as QuiteModeSetupBinding).checkSilent.isChecked =
                    model.mode == QuiteMode.SILENT
                (fragment.binding as QuiteModeSetupBinding).checkVibration.isChecked =
                    model.mode == QuiteMode.VIBRATION
                (fragment.binding as QuiteModeSetupBinding).checkNone.isChecked =
                    model.mode == QuiteMode.NONE

                // Each status icon takes its color from the mode's matching property, so the
                // chosen mode decides how all three icons look.
                AppUtils.tintImageView(
                    (fragment.binding as QuiteModeSetupBinding).imgSilentStatus,
                    model.mode.statusColorIfSilent
                )
                AppUtils.tintImageView(
                    (fragment.binding as QuiteModeSetupBinding).imgVibrationStatus,
                    model.mode.statusColorIfVibration
                )
                AppUtils.tintImageView(
                    (fragment.binding as QuiteModeSetupBinding).imgNoneStatus,
                    model.mode.statusColorIfNone
                )
                (fragment.binding as QuiteModeSetupBinding).checkAfter.isChecked =
                    (model.prayerTimeOffset ?: 0) > 0
                (fragment.binding as QuiteModeSetupBinding).checkBefore.isChecked =
                    (model.prayerTimeOffset ?: 0) < 0

                // Replaces the sample number in the localized text with the actual offset
                (fragment.binding as QuiteModeSetupBinding).tvAdjustingTime.text =
                    if (model.prayerTimeOffset != null && model.prayerTimeOffset != 0) {
                        // Positive offsets use the "after" text. Every run of ASCII or Bengali
                        // digits, with an optional plus, becomes the offset with a leading space,
                        // so 10 yields " +10" in localized digits.
                        if (model.prayerTimeOffset!! > 0) {
                            AppUtils.getStringOf(
                                fragment.requireActivity(),
                                R.string._5_minutes_after
                            ).replace(Regex("[+]?[0-9|০-৯]+"), AppUtils.localizeDigits(" +${model.prayerTimeOffset}"))
                        } else {
                            // Negative offsets keep their own sign, and the regex also takes any
                            // existing minus so the sign is not doubled; for example, -5 replaces
                            // the number with " -5".
                            AppUtils.getStringOf(
                                fragment.requireContext(),
                                R.string._5_minutes_before
                            ).replace(Regex("(-)?[0-9|০-৯]+"), AppUtils.localizeDigits(" ${model.prayerTimeOffset}"))
                        }
                    } else {
                        " ${fragment.getString(R.string._0_minuet)}"
                    }

                (fragment.binding as QuiteModeSetupBinding).switchRepeat.isChecked =
                    !fragment.getViewModel().quiteModeData.value?.repeatDays.isNullOrEmpty()
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmSunday.isChecked =
                    fragment.getViewModel().hasRepeatDay(1)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmMonday.isChecked =
                    fragment.getViewModel().hasRepeatDay(2)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmTuesday.isChecked =
                    fragment.getViewModel().hasRepeatDay(3)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmWednesday.isChecked =
                    fragment.getViewModel().hasRepeatDay(4)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmThursday.isChecked =
                    fragment.getViewModel().hasRepeatDay(5)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmFriday.isChecked =
                    fragment.getViewModel().hasRepeatDay(6)
                (fragment.binding as QuiteModeSetupBinding).btnRepeatAlarmSaturday.isChecked =
                    fragment.getViewModel().hasRepeatDay(7)
            }

            else -> handleClick(param as View)
        }
    }

    /**
     * Day numbers run from 1 for Sunday to 7 for Saturday, matching the hasRepeatDay checks in the
     * render path. Actions 6 to 9 and the fallback cover Sunday to Thursday; actions 1 and 2 cover
     * Friday and Saturday.
     */
    private fun handleClick(view: View) {
        when (action) {
            1 -> fragment.getViewModel().toggleRepeatDay(6)
            2 -> fragment.getViewModel().toggleRepeatDay(7)
            // Action 3 is the only action that also refreshes the fragment directly.
            3 -> {
                fragment.getViewModel().applyQuiteMode()
                fragment.updateViews()
            }

            // Actions 4 and 5 move the offset in 5-minute steps. A positive offset means after the
            // prayer and a negative one means before, matching the checkAfter and checkBefore
            // boxes.
            4 -> fragment.getViewModel().adjustPrayerTimeOffset(5)
            5 -> fragment.getViewModel().adjustPrayerTimeOffset(-5)
            6 -> fragment.getViewModel().toggleRepeatDay(1)
            7 -> fragment.getViewModel().toggleRepeatDay(2)
            8 -> fragment.getViewModel().toggleRepeatDay(3)
            9 -> fragment.getViewModel().toggleRepeatDay(4)
            else -> fragment.getViewModel().toggleRepeatDay(5)
        }
    }
}
