/*
 * Reacts to the alarm list screen by kind: 0 shows or hides the empty-list image from a Boolean, 1
 * opens the add-alarm screen for a new alarm, and any other kind opens it to edit the PrayerAlarm
 * passed in.
 */
package app.alarm.listeners

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.FragmentAlarmList
import androidx.navigation.Navigation
import app.alarm.AppUtils

// kind selects which callback of the alarm list screen this instance performs
class AlarmListCallbacks(
	val fragment: FragmentAlarmList,
	val kind: Int
) : (Any?) -> Unit, Observer<Any?> {
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				// A null or non-Boolean value fails this cast.
				if (p1 as Boolean) {
					val emptyImage = fragment.binding.imgEmptyList
					emptyImage.visibility = View.VISIBLE
				} else {
					AppUtils.gone(fragment.binding.imgEmptyList)
				}
			}

			1 -> {
				val navController = Navigation.findNavController(fragment.binding.root)
				AppUtils.navigateIfDestination(
					navController,
					R.id.action_navigation_alarm_list_to_fragmentAddAlarm,
					Bundle().apply { putBoolean("arg_set_alarm_is_new", true) })
			}

			else -> {
				// Only the alarm's id travels in the bundle, under arg_prayer_alarm_id, beside the
				// edit flag; a null alarmId throws at !!.
				val alarm = p1 as PrayerAlarm
				val navController = Navigation.findNavController(fragment.binding.root)
				AppUtils.navigateIfDestination(
					navController,
					R.id.action_navigation_alarm_list_to_fragmentAddAlarm,
					Bundle().apply {
						putBoolean("arg_alarm_edit", true)
						putInt("arg_prayer_alarm_id", alarm.alarmId!!)
					})
			}
		}
	}

	/** As a live-data observer: the same as invoke. */
	override fun onChanged(value: Any?) {
		invoke(value)
	}
}
