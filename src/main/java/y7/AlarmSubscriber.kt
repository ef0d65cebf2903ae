package y7

import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelPrayerTime
import io.reactivex.rxjava3.functions.Action

/**
 * The prayer alarm is stored: kind 0 after "15 min before" was set, kind 1 after it was removed.
 * The shown prayer takes the alarm's new state.
 */
class AlarmSubscriber(
    private val viewModel: ViewModelPrayerTime,
    private val kind: Int,
) : Action {
    override fun run() {
        // When the view model holds no alarm, nothing is updated or logged.
        val alarm = viewModel.alarm ?: return
        // Only kind 0 marks the alarm as set; any other kind clears it.
        viewModel.argument.isAlarmSat = kind == 0
        // A missing offset is shown as 0 minutes.
        viewModel.argument.alarmTimeOffset = alarm.prayerTimeOffset ?: 0
        viewModel.logger.logDebug("ViewModelPrayerTime", "Alarm Update Success: $kind")
    }
}
