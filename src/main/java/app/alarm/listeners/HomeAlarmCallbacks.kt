/*
 * Handles two-argument events from alarm switches and prayer-time rows, casting target to a
 * different host per kind: 0 to FragmentAlarmList, 1 to FragmentHome, any other to ViewModelHome.
 * Both toggle paths schedule or cancel the alarm, then persist the item through an AlarmWriteTask
 * run as a Completable; only the list path also posts a short message. A mismatched target or
 * argument fails its cast.
 */
package app.alarm.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.FragmentAlarmList
import com.galnenor.prayer_alarm.fragments.home.FragmentHome
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import callbacks.ListTaskCallback
import app.alarm.dao.AlarmWriteTask
import app.home.prayer.HomeTaskLambda
import androidx.navigation.Navigation
import io.reactivex.rxjava3.core.Completable
import app.alarm.AppUtils
import app.alarm.AlarmEventLogger

// kind selects whether target is the alarm list, the home fragment or the home view model
class HomeAlarmCallbacks(
	val target: Any,
	val kind: Int
) : (Any?, Any?) -> Unit {
	private fun onAlarmToggleHome(isChecked: Boolean, item: PrayerAlarm) {
		val home = target as ViewModelHome
		val alarmManager = home.alarmManager
		// When schedule returns false the adapter is fully refreshed; the write below runs whether
		// or not scheduling succeeded.
		if (isChecked) {
			if (!alarmManager.schedule(item)) {
				home.adapter.notifyDataSetChanged()
			}
		} else {
			alarmManager.cancel(item)
		}
		val dao = home.repository.alarmDao
		val task = AlarmWriteTask(dao, item, 0)
		home.subscribeMaybe(Completable.fromCallable(task), null, HomeTaskLambda(home, 3))
	}

	private fun onAlarmToggleList(isChecked: Boolean, item: PrayerAlarm) {
		val list = target as FragmentAlarmList
		val viewModel = list.viewModel
		val alarmHandler = viewModel.dataSource
		if (isChecked) {
			// A successful schedule and every cancel post a message through postOnMainThread; a
			// failed schedule only refreshes the adapter.
			if (!alarmHandler.schedule(item)) {
				viewModel.adapter.notifyDataSetChanged()
			} else {
				AlarmEventLogger.postOnMainThread(alarmHandler.toaster, "Alarm started")
			}
		} else {
			alarmHandler.cancel(item)
			AlarmEventLogger.postOnMainThread(alarmHandler.toaster, "Alarm Stopped")
		}
		val dao = viewModel.repository.alarmDao()
		val task = AlarmWriteTask(dao, item, 0)
		viewModel.subscribeMaybe(Completable.fromCallable(task), null, ListTaskCallback(viewModel, 8))
	}

	private fun onPrayerTimeClick(view: View, time: ModelPrayerTime) {
		Log.d("listener", "initView: clicking")
		val home = target as FragmentHome
		// The prayer time is sent as JSON under arg_prayer_time_object; the view argument is only
		// used to select this path.
		val navController = Navigation.findNavController(home.binding.root)
		AppUtils.navigateIfDestination(
			navController,
			R.id.action_navigation_home_to_fragmentPrayerTime,
			Bundle().apply { AppUtils.putJsonExtra(this, "arg_prayer_time_object", time) })
	}

	override fun invoke(p1: Any?, p2: Any?) {
		when (kind) {
			0 -> onAlarmToggleList(p1 as Boolean, p2 as PrayerAlarm)
			1 -> onPrayerTimeClick(p1 as View, p2 as ModelPrayerTime)
			else -> onAlarmToggleHome(p1 as Boolean, p2 as PrayerAlarm)
		}
	}
}
