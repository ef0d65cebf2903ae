/*
 * Handles the add-alarm screen's results and clicks, one behaviour per instance chosen by kind, so
 * the class serves as a plain callback, a live-data observer and a click action. invoke routes by
 * kind: 0 takes a ringtone, 1, 2, 4 and 6 take a Boolean in onReady, 3 takes repeat days, 7 and 8
 * take a save message, and every other kind is handled as a View click. Instances create further
 * instances: the delete button gets kind 5, the delete result kind 4, and save results kinds 7 and
 * 8.
 */
package app.alarm.listeners

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.FragmentAddAlarm
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import app.alarm.dao.AlarmWriteTask
import observer.DeleteCallback
import app.observer.ObserverAdapter
import io.reactivex.rxjava3.core.Completable
import app.alarm.AppUtils
import java.util.Date

// kind selects which callback of the add-alarm screen this instance performs
class AddAlarmCallbacks(
	val fragment: FragmentAddAlarm,
	val kind: Int
) : (Any?) -> Unit, Observer<Any?> {
	/**
	 * Keeps the picked ringtone in the view model, where a later trip to the ringtone screen reads
	 * it back, and shows its name.
	 */
	private fun onRingtoneResult(ringtone: ModelRingtone) {
		fragment.logger.logDebug(fragment.logTag, "ringtone=$ringtone")
		fragment.viewModel.ringtone = ringtone
		fragment.binding.tvRingtone.text = ringtone.name
	}

	private fun onRepeatDaysChanged(days: List<Int>) {
		// Days are numbered 1 for Sunday through 7 for Saturday; e.g. [2, 6] checks only Monday
		// and Friday and clears every other box.
		fragment.binding.cbSunday.isChecked = days.contains(1)
		fragment.binding.cbMonday.isChecked = days.contains(2)
		fragment.binding.cbTuesday.isChecked = days.contains(3)
		fragment.binding.cbWednesday.isChecked = days.contains(4)
		fragment.binding.cbThursday.isChecked = days.contains(5)
		fragment.binding.cbFriday.isChecked = days.contains(6)
		fragment.binding.cbSaturday.isChecked = days.contains(7)
	}

	/**
	 * ready is unwrapped with !! in every branch but kind 1, so a null value throws there; kind 6
	 * falls to the else branch.
	 */
	fun onReady(ready: Boolean?) {
		when (kind) {
			1 -> onValidationChanged()

			2 -> {
				fragment.binding.switchRepeat.isChecked = ready!!
				val ringtone = fragment.viewModel.ringtone
				if (ringtone != null) {
					fragment.binding.tvRingtone.text = ringtone.title
				}
			}

			4 -> if (ready!!) fragment.navigateBack()
			else -> {
				// Only a true value fills the form: the nested time picker starts at the alarm's
				// current time, the title is restored, and the delete button appears only when
				// isEnabled, running a kind-5 instance on click.
				if (ready!!) {
					val curHomeTime =
						AppUtils.formatDateTime(
							fragment.viewModel.alarm.alarmTime
						)
					val transaction = fragment.childFragmentManager.beginTransaction()
					val timePicker = TimePickerSliderFragment()
					val arguments = Bundle()
					arguments.putString("arg_timepicker_init_time", curHomeTime)
					timePicker.arguments = arguments
					transaction.replace(R.id.nested_time_picker, timePicker, null)
					transaction.commit()

					fragment.binding.etAlarmTitle.setText(fragment.viewModel.alarm.alarmTitle)
					if (fragment.viewModel.isEnabled) {
						val deleteButton = fragment.binding.btnDelete
						deleteButton.visibility = View.VISIBLE
						AppUtils.setClickAction(deleteButton, AddAlarmCallbacks(fragment, 5))
					}
				}
			}
		}
	}

	private fun onValidationChanged() {
		fragment.binding.switchSnooze.isChecked = fragment.viewModel.snoozeAble
		fragment.binding.switchVibrate.isChecked = fragment.viewModel.vibration
	}

	fun onSaveResult(message: String?) {
		// An empty message counts as success and leaves the screen; any other text is shown under
		// the title field; a null message throws at !!.
		if (message!!.isEmpty()) {
			fragment.navigateBack()
		} else {
			val errorView = fragment.binding.errEtAlarmTitle
			errorView.visibility = View.VISIBLE
			errorView.text = message
		}
	}

	fun onViewClicked(view: View) {
		when (kind) {
			5 -> {
				val viewModel = fragment.viewModel
				val context = fragment.requireContext()
				val deleted = MutableLiveData<Boolean>()
				val repository = viewModel.repository
				val alarm = viewModel.alarm
				val dao = repository.alarmDao()
				// The write task runs as a Completable through subscribeMaybe; deleted is handed
				// to DeleteCallback, and its value reaches a kind-4 instance, which navigates back
				// only on true.
				val task = AlarmWriteTask(dao, alarm, 2)
				viewModel.subscribeMaybe(Completable.fromCallable(task), null, DeleteCallback(viewModel, context, deleted, 2))
				val callback = AddAlarmCallbacks(fragment, 4)
				deleted.observe(fragment, ObserverAdapter(3, callback))
			}

			9 -> {
				fragment.logger.logDebug(
					"Logger-Tag:",
					"hour: ${fragment.viewModelTimePicker.value.selectedHour}, min: ${fragment.viewModelTimePicker.value.selectedMinute}"
				)
				val title = fragment.binding.etAlarmTitle.text.toString().trim()
				// An empty trimmed title is rejected only in the isBusy branch; the other branch
				// passes the title to createAlarm as it is.
				if (fragment.viewModel.isBusy) {
					if (title.isEmpty()) {
						val errorView = fragment.binding.errEtAlarmTitle
						errorView.visibility = View.VISIBLE
						AppUtils.setTextRes(errorView, R.string.must_enter_alarm_title)
					} else {
						AppUtils.gone(fragment.binding.errEtAlarmTitle)
						val viewModel = fragment.viewModel
						// Hour and minute are not zero-padded: 7, 5 and AM give "7:5 am".
						val alarmTimeStr =
							"${fragment.viewModelTimePicker.value.selectedHour}:${fragment.viewModelTimePicker.value.selectedMinute}" +
									" ${fragment.viewModelTimePicker.value.amPmPeriod.name.lowercase()}"
						val context = fragment.requireContext()
						val el = viewModel.saveAlarm(context, title, alarmTimeStr)

						// saveAlarm's result is observed with the view's lifecycle and
						// createAlarm's with the fragment's; kinds 7 and 8 both end in
						// onSaveResult.
						el.observe(fragment.viewLifecycleOwner, ObserverAdapter(3, AddAlarmCallbacks(fragment, 7)))
					}
				} else {
					val viewModel = fragment.viewModel
					val alarmTimeStr =
						"${fragment.viewModelTimePicker.value.selectedHour}:${fragment.viewModelTimePicker.value.selectedMinute}" +
								" ${fragment.viewModelTimePicker.value.amPmPeriod.name.lowercase()}"
					val context = fragment.requireContext()
					val el = viewModel.createAlarm(context, title, alarmTimeStr)
					el.observe(fragment, ObserverAdapter(3, AddAlarmCallbacks(fragment, 8)))
				}
			}

			// Kinds 10 to 16 toggle days 1 to 7, the same numbering onRepeatDaysChanged reads.
			10 -> fragment.viewModel.toggleRepeatDay(1)
			11 -> fragment.viewModel.toggleRepeatDay(2)
			12 -> fragment.viewModel.toggleRepeatDay(3)
			13 -> fragment.viewModel.toggleRepeatDay(4)
			14 -> fragment.viewModel.toggleRepeatDay(5)
			15 -> fragment.viewModel.toggleRepeatDay(6)
			16 -> fragment.viewModel.toggleRepeatDay(7)
			else -> {
				// The form's title and picked time are kept in the alarm, which kind 6 writes back
				// into the form on return.
				val picker = fragment.viewModelTimePicker.value
				fragment.viewModel.alarm.alarmTitle = fragment.binding.etAlarmTitle.text.toString()
				// Today's date is joined with the picked time, e.g. 7, 5 and AM give a text ending
				// in "7:5 AM", parsed with the pattern dd-MM-yyyy hh:mm a.
				fragment.viewModel.alarm.alarmTime = AppUtils.parseDate("${AppUtils.formatDate(Date(), "dd-MM-yyyy")} ${picker.selectedHour}:${picker.selectedMinute} ${picker.amPmPeriod.name}", "dd-MM-yyyy hh:mm a")
				val el = Bundle().apply {
					putBoolean("arg_ringtone_set_new", true)
					AppUtils.putJsonExtra(this, "arg_ringtone_object", fragment.viewModel.ringtone)
				}
				// The alarm fields above are updated even when _binding is null; only the
				// navigation is skipped.
				if (fragment._binding != null) {
					AppUtils.navigateIfDestination(
						fragment.navController(),
						R.id.action_fragmentAddAlarm_to_fragmentRingtone,
						el
					)
				}
			}
		}
	}

	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> onRingtoneResult(p1 as ModelRingtone)
			1, 2, 4, 6 -> onReady(p1 as Boolean?)
			3 -> onRepeatDaysChanged(p1 as List<Int>)
			7, 8 -> onSaveResult(p1 as String?)
			else -> onViewClicked(p1 as View)
		}
	}

	/** As a live-data observer: the same as invoke. */
	override fun onChanged(value: Any?) {
		invoke(value)
	}
}
