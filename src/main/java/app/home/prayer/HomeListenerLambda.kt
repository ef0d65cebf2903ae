package app.home.prayer

import app.alarm.AppUtils
import app.alarm.LogUtil
import kotlinx.coroutines.launch
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * kind 0 → format the time into the time live data
 * kind 1 → replace the alarm list, refresh its adapter and the emptyState flag
 * kind 3 → post the reminder list
 * kind 5 → copy alarm state onto the matching prayer times
 * kind 6 → sync the alarm list in a background coroutine
 * error kind 2 → reset emptyState, hide loading, log the error
 * error kind 4 → hide loading, log the error
 * other errors → hide loading, log the message
 */
class HomeListenerLambda(
    private val viewModel: ViewModelHome,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // The value must be a Number of epoch milliseconds; any other type makes the cast
                // throw.
                val now = AppUtils.formatDate(Date((it as Number).toLong()), "hh mm a")
                viewModel.timeLiveData.value.value = now
            }
            // Kinds 1, 3, 5 and 6 expect a List; kinds 2, 4 and others expect a Throwable, so a
            // mismatched value fails the cast.
            1, 3, 5, 6 -> handleList(it as List<*>)
            else -> handleError(it as Throwable)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleList(data: List<*>) {
        when (kind) {
            1 -> {
                viewModel.hideLoading()
                LogUtil.logDebug("Logger-Tag:", "alarm_list_db = ${data.size}")
                viewModel.alarms.clear()
                viewModel.alarms.addAll(data as List<PrayerAlarm>)
                viewModel.alarmAdapter.notifyDataSetChanged()
                // emptyState is set to true when the list has items, not when it is empty.
                viewModel.emptyState.value = data.isNotEmpty()
            }
            3 -> viewModel.rawList.value.value = data as List<Reminder>
            5 -> setAutoDeleteCompleted(data)
            else -> {
                viewModel.hideLoading()
                LogUtil.logDebug("Logger-Tag:", "alarm_list_db = ${data.size}")
                CoroutineScope(Dispatchers.IO).launch {
                    PrayerAlarmSync(viewModel, data as List<PrayerAlarm>).sync() }
            }
        }
    }

    private fun setAutoDeleteCompleted(data: List<*>) {
        val db = data as List<PrayerAlarm>
        for (dbAlarm in db) {
            // The list is locked while searching because it is also read elsewhere, for example by
            // the adapter.
            val uiTime = synchronized(viewModel.prayerTimes) {
                // Names are matched case-insensitively, and rows marked next, current or forbidden
                // are never updated.
                viewModel.prayerTimes.firstOrNull {
                    it.prayer_name.lowercase() == dbAlarm.alarmTitle.lowercase()
                            && !it.isNextPrayerTime && !it.isCurrentPrayerTime && !it.isForbiddenPrayerTime
                }
            }
            if (uiTime != null) {
                // A null alarmId keeps the existing id, and a null offset becomes 0.
                uiTime.id = dbAlarm.alarmId ?: uiTime.id
                uiTime.isAlarmSat = dbAlarm.alarmStatus
                uiTime.alarmTimeOffset = dbAlarm.prayerTimeOffset ?: 0
                synchronized(viewModel.prayerTimes) {
                    // Writing back to the same index keeps the element in place; the fields were
                    // already changed on the shared object.
                    viewModel.prayerTimes[viewModel.prayerTimes.indexOf(uiTime)] = uiTime
                }
            }
        }
        // The adapter is refreshed once after the loop, even when nothing matched.
        viewModel.prayerAdapter.notifyDataSetChanged()
    }

    private fun handleError(t: Throwable) {
        when (kind) {
            2 -> { viewModel.emptyState.value = false; viewModel.hideLoading(); LogUtil.logThrowable("Logger-Tag:", t) }
            4 -> { viewModel.hideLoading(); LogUtil.logThrowable("Logger-Tag:", t) }
            else -> { viewModel.hideLoading(); LogUtil.logInfo("Logger-Tag:", t.message.toString()) }
        }
    }
}
