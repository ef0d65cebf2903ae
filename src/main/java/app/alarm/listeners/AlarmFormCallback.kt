/*
 * Binds the set-prayer-alarm form's observers and click handlers to one class whose caseId, fixed
 * at construction, picks the job each instance does. The same instance can be passed as a plain
 * function or registered as a LiveData observer, and both paths run invoke. Cases 0 to 4 and 6
 * copy values into the fragment's binding. Cases 5 and 7 to 13 go through onClick to change the
 * view model, navigate or save. Case 7 builds a new case-6 instance to observe the save result, so
 * the two cases work as a pair.
 */
package app.alarm.listeners

import androidx.lifecycle.Observer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.FragmentSetPrayerAlarm
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import java.util.Calendar
import app.alarm.AlarmEventLogger
import app.alarm.getStringOf
import app.alarm.hideView
import app.alarm.localizeAmPm
import app.alarm.localizeDigits
import app.alarm.navigateIfDestination
import app.alarm.putJsonExtra
import app.alarm.setTextRes
import app.alarm.show

/**
 * The constructor takes only the fragment and the case number, so every instance reads and writes
 * the same fragment's binding and viewModel. Each instance keeps no state of its own.
 */
class AlarmFormCallback(private val fragment: FragmentSetPrayerAlarm, private val caseId: Int) : Function1<Any?, Unit>, Observer<Any?> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> { // selected ringtone observer
                // The cast assumes a case-0 instance only observes ModelRingtone values. The
                // ringtone is stored in the view model first so that case 7 can later copy its
                // srcUri into the alarm.
                val ringtone = p1 as ModelRingtone
                fragment.logger.logDebug(fragment.logTag, "ringtone=$ringtone")
                fragment.viewModel.ringtone = ringtone
                fragment.binding.tvRingtone.text = ringtone.name
            }
            1 -> { // time_picker observer status text
                val status = p1 as String
                // An empty status leaves tvTime unchanged but still refreshes the offset radios
                // and text below.
                if (status.isNotEmpty()) {
                    // The trimmed text must have at least two characters, and its last two are
                    // treated as the am/pm marker. For example, "10:30 PM " becomes "10:30 pm",
                    // then "10:30 " plus the localized marker.
                    val timeText = status.trim().lowercase()
                    val spannableBuilder = SpannableStringBuilder(timeText)

                    val amPmString = spannableBuilder.subSequence(timeText.length - 2, timeText.length).toString().localizeAmPm()
                    val relSizeSpan = RelativeSizeSpan(0.3f)
                    // The marker is removed and appended again in localized form, so its span can
                    // cover exactly the localized length, which may differ from two.
                    spannableBuilder.replace(timeText.length - 2, timeText.length, "")
                    val spanStartIndex = spannableBuilder.length
                    spannableBuilder.append(amPmString)
                    val spanStopIndex = spanStartIndex + amPmString.length
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from inheriting
                    // the 0.3 size reduction.
                    spannableBuilder.setSpan(
                        relSizeSpan,
                        spanStartIndex,
                        spanStopIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    fragment.binding.tvTime.text = spannableBuilder
                }
                // A zero offset leaves both radio buttons unchecked.
                fragment.binding.rbAfter.isChecked = fragment.viewModel.minuteOffset > 0
                fragment.binding.rbBefore.isChecked = fragment.viewModel.minuteOffset < 0
                val offsetText = if (fragment.viewModel.minuteOffset == 0) {
                    fragment.getString(R.string._0_minuet)
                } else if (fragment.viewModel.minuteOffset > 0) {
                    val text = fragment.requireActivity().getStringOf(R.string._5_minutes_after)
                    val regex = Regex("[+]?[0-9|০-৯]+") // optional '+' followed by ASCII or Bengali digits
                    // A positive offset of 10 puts a localized "+10" in place of the first digit
                    // run of the resource text.
                    text.replaceFirst(regex, "+${fragment.viewModel.minuteOffset}".localizeDigits())
                } else {
                    val text = fragment.requireContext().getStringOf(R.string._5_minutes_before)
                    val regex = Regex("(-)?[0-9|০-৯]+") // optional '-' followed by ASCII or Bengali digits
                    // A negative offset's own minus sign comes from toString. For -5, the
                    // localized "-5" replaces the first signed or unsigned digit run.
                    text.replaceFirst(regex, fragment.viewModel.minuteOffset.toString().localizeDigits())
                }
                fragment.binding.tvOffset.text = offsetText
            }
            2 -> { // enabled switch and ringtone title from the current editing alarm model
                setSwitchStates(p1 as Boolean)
            }
            3 -> {
                // The list holds Calendar day constants. Each checkbox cbDay1 to cbDay7 maps to
                // Sunday through Saturday, and an empty list unchecks all seven.
                val list = p1 as List<Int>
                fragment.binding.cbDay1.isChecked = list.contains(Calendar.SUNDAY)
                fragment.binding.cbDay2.isChecked = list.contains(Calendar.MONDAY)
                fragment.binding.cbDay3.isChecked = list.contains(Calendar.TUESDAY)
                fragment.binding.cbDay4.isChecked = list.contains(Calendar.WEDNESDAY)
                fragment.binding.cbDay5.isChecked = list.contains(Calendar.THURSDAY)
                fragment.binding.cbDay6.isChecked = list.contains(Calendar.FRIDAY)
                fragment.binding.cbDay7.isChecked = list.contains(Calendar.SATURDAY)
            }
            4 -> { // snooze/vibration switches
                setSwitchStates(p1 as Boolean)
            }
            5 -> { // ringtone selector
                onClick(p1 as View)
            }
            6 -> { // save result observer
                val value = p1 as String
                // An empty result string means the save succeeded. Any other string is an error
                // message shown under the title field.
                if (value.isEmpty()) {
                    // Navigation is skipped once the fragment's binding has been cleared, because
                    // the result may arrive after the view is gone.
                    if (fragment._binding != null) {
                        fragment.navController.navigateIfDestination(R.id.action_fragmentSetAlarm_to_navigation_home, null)
                    }
                } else {
                    val errTextView = fragment.binding.errEtAlarmTitle
                    errTextView.show()
                    errTextView.text = value
                }
            }
            7 -> { // save / schedule the alarm
                onClick(p1 as View)
            }
            8 -> { // week day 1 toggler
                onClick(p1 as View)
            }
            9 -> { // week day 2 toggler
                onClick(p1 as View)
            }
            10 -> { // week day 3 toggler
                onClick(p1 as View)
            }
            11 -> { // week day 4 toggler
                onClick(p1 as View)
            }
            12 -> { // week day 5 toggler
                onClick(p1 as View)
            }
            13 -> { // week day 6 toggler
                onClick(p1 as View)
            }
            else -> { // week day 7 toggler
                onClick(p1 as View)
            }
        }
        return Unit
    }

    private fun onClick(view: View) {
        when (caseId) {
            5 -> {
                // The ringtone screen gets a flag plus the current ringtone serialized as JSON
                // under "arg_ringtone_object".
                val bundle = Bundle().apply { putBoolean("arg_ringtone_set_new", true) }
                val argName = "arg_ringtone_object"
                val argValue = fragment.viewModel.ringtone
                bundle.putJsonExtra(argName, argValue)
                if (fragment._binding != null) {
                    fragment.navController.navigateIfDestination(R.id.action_fragmentSetAlarm_to_fragmentRingtone, bundle)
                }
            }
            7 -> { // validates the title, then saves or schedules the alarm
                fragment.logger.logDebug("Logger-Tag:", "hour: ${fragment.viewModelTimePicker.selectedHour}, min: ${fragment.viewModelTimePicker.selectedMinute}")
                when {
                    // The first matching branch wins, so isBusy is checked before isEnabled and
                    // the plain scheduling path runs only when both are false.
                    fragment.viewModel.isBusy -> {
                        val title = fragment.binding.etAlarmTitle.text.trim().toString()
                        // A blank or whitespace-only title shows the required-title error and does
                        // not save.
                        if (title.isEmpty()) {
                            val errTextView = fragment.binding.errEtAlarmTitle
                            errTextView.show()
                            errTextView.setTextRes(R.string.must_enter_alarm_title)
                        } else {
                            val errTextView = fragment.binding.errEtAlarmTitle
                            errTextView.hideView()
                            // A case-6 instance handles the LiveData result, so success or error
                            // display follows the rules in invoke case 6.
                            val resultCallback = AlarmFormCallback(fragment, 6)
                            // The time string is built without zero padding. Hour 7, minute 5 and
                            // a period named PM give "7:5 pm".
                            fragment.viewModel.saveAlarm(fragment.requireContext(), title,
                                    "${fragment.viewModelTimePicker.selectedHour}:${fragment.viewModelTimePicker.selectedMinute} ${fragment.viewModelTimePicker.amPmPeriod.name.lowercase()}")
                                    .observe(fragment.viewLifecycleOwner) { result -> resultCallback(result) }
                        }
                    }
                    fragment.viewModel.isEnabled -> {
                        // Empty title and time strings are passed here, and the form pops back
                        // without waiting for any result.
                        fragment.viewModel.createAlarm(fragment.requireContext(), "", "")
                        fragment.navigateBack()
                    }
                    else -> {
                        val alarmHandler = fragment.viewModel.useCase
                        val alarm = fragment.viewModel.alarm
                        val ringtone = fragment.viewModel.ringtone
                        // A null ringtone leaves the alarm's existing sound source unchanged.
                        ringtone?.let {
                            alarm.alarmSoundSrc = it.srcUri
                        }
                        alarm.prayerTimeOffset = fragment.viewModel.minuteOffset
                        alarm.alarmSnoozeAble = fragment.viewModel.snoozeAble
                        alarm.alarmVibration = fragment.viewModel.vibration
                        // A null selected-days value stores null repeat days rather than an empty
                        // list.
                        alarm.alarmRepeatDays = fragment.viewModel.selectedDays.value?.toList()

                        // The toast is posted to the main thread only when schedule reports
                        // success. updateAlarm and navigation home run either way.
                        if (alarmHandler.schedule(alarm)) {
                            val toaster = alarmHandler.toaster
                            AlarmEventLogger.postOnMainThread(toaster, "Alarm started")
                        }
                        fragment.viewModel.updateAlarm()
                        if (fragment._binding != null) {
                            fragment.navController.navigateIfDestination(R.id.action_fragmentSetAlarm_to_navigation_home, null)
                        }
                    }
                }
            }
            // Cases 8 to 13 toggle Sunday to Friday in Calendar order, matching the checkbox order
            // that case 3 uses.
            8 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.SUNDAY)
            }
            9 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.MONDAY)
            }
            10 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.TUESDAY)
            }
            11 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.WEDNESDAY)
            }
            12 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.THURSDAY)
            }
            13 -> {
                fragment.viewModel.toggleRepeatDay(Calendar.FRIDAY)
            }
            else -> {
                fragment.viewModel.toggleRepeatDay(Calendar.SATURDAY)
            }
        }
    }

    /**
     * Only case 2 uses viewState. Case 4 ignores it and reads the snooze and vibration flags from
     * the view model instead.
     */
    private fun setSwitchStates(viewState: Boolean) {
        when (caseId) {
            2 -> {
                fragment.binding.swEnabled.isChecked = viewState
                // With a null ringtone, the ringtone text keeps whatever was shown before. Here
                // the title is shown, while case 0 shows the name.
                fragment.viewModel.ringtone?.let { ringtone ->
                    fragment.binding.tvRingtone.text = ringtone.title
                }
            }
            else -> {
                fragment.binding.switchSnooze.isChecked = fragment.viewModel.snoozeAble
                fragment.binding.switchVibrate.isChecked = fragment.viewModel.vibration
            }
        }
    }

    /** As a live-data observer: the same as invoke. */
    override fun onChanged(value: Any?) {
        invoke(value)
    }
}
