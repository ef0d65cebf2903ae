/*
 * Sends two batches of prayer alarms through the same AlarmListWriteTask and the view model's
 * subscribeMaybe: the alarms that PrayerAlarmSync found to have no id go with flag 1 and callback
 * code 4, and the already stored alarms go with flag 0 and code 5.
 */
package app.home.prayer

import app.alarm.dao.AlarmListWriteTask
import io.reactivex.rxjava3.core.Completable
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome

class AlarmListUpdater(
    private val viewModel: ViewModelHome,
    private val newAlarmListTobeInserted: List<PrayerAlarm>,
    private val preExistingAlarms: List<PrayerAlarm>,
) {
    fun update() {
        viewModel.subscribeMaybe(
            Completable.fromCallable(AlarmListWriteTask(viewModel.homeDependencies.alarmDao, newAlarmListTobeInserted, 1)),
            null,
            HomeTaskLambda(viewModel, 4)
        )


        // The second call mirrors the first, differing only in the list, the task flag and the
        // callback code.
        viewModel.subscribeMaybe(
            Completable.fromCallable(AlarmListWriteTask(viewModel.homeDependencies.alarmDao, preExistingAlarms, 0)),
            null,
            HomeTaskLambda(viewModel, 5)
        )
    }
}
