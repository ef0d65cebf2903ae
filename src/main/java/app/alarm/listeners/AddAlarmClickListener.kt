/*
 * Copies one switch of the add-alarm screen into the view model when it is clicked: kind 0 the
 * repeat switch, 1 the snooze switch, any other kind the vibrate switch.
 */
package app.alarm.listeners

import android.view.View
import com.galnenor.prayer_alarm.fragments.alarm.FragmentAddAlarm

// kind selects which switch of the add-alarm screen this listener handles
class AddAlarmClickListener(
	val fragment: FragmentAddAlarm,
	val kind: Int
) : View.OnClickListener {
	private fun onRepeatToggle() {
		val host = fragment
		host.viewModel.setRepeatEnabled(host.binding.switchRepeat.isChecked)
		// Turning repeat off empties the current list in place and then assigns a new empty list,
		// which notifies observers; turning it on leaves the day choice to
		// ensureRepeatDaysSelected.
		if (!host.binding.switchRepeat.isChecked) {
			val days = host.viewModel.selectedDays
			days.value?.clear()
			days.value = mutableListOf()
		} else {
			host.viewModel.ensureRepeatDaysSelected()
		}
	}

	private fun onFlagOne() {
		val host = fragment
		host.viewModel.snoozeAble = host.binding.switchSnooze.isChecked
	}

	private fun onFlagTwo() {
		val host = fragment
		host.viewModel.vibration = host.binding.switchVibrate.isChecked
	}

	override fun onClick(view: View) {
		when (kind) {
			0 -> onRepeatToggle()
			1 -> onFlagOne()
			else -> onFlagTwo()
		}
	}
}
