package app.home.prayer

import app.alarm.dao.AlarmListWriteTask
import app.task.ActionWrapper
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome

/**
 * Writes new and stored alarms as two separate IO tasks, each reporting to its own callback code.
 */
class AlarmListUpdater(
    private val viewModel: ViewModelHome,
    private val newAlarmListTobeInserted: List<PrayerAlarm>,
    private val preExistingAlarms: List<PrayerAlarm>,
) {
    fun update() {
        // Mode 1 is used for the new alarms, mode 0 for the existing ones.
        viewModel.executeOnIo(
            ActionWrapper(AlarmListWriteTask(viewModel.getDependencies().getAlarmDao(), newAlarmListTobeInserted, 1), 0),
            null,
            HomeViewModelCallback(viewModel, 4)
        )


        // Both tasks are queued here without waiting, so their order of completion is not fixed by
        // this method.
        viewModel.executeOnIo(
            ActionWrapper(AlarmListWriteTask(viewModel.getDependencies().getAlarmDao(), preExistingAlarms, 0), 0),
            null,
            HomeViewModelCallback(viewModel, 5)
        )
    }
}
