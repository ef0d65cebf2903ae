package callbacks

import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList

/** Runs when a toggled alarm of the alarm list is stored; it is logged (kind 8). */
class ListTaskCallback(
    private val viewModel: ViewModelAlarmList,
    private val kind: Int,
) : () -> Unit {
    /**
     * Logs the same message under the view model's logger on every call.
     */
    override fun invoke() {
        viewModel.logger.logDebug("ViewModelAlarmList", "Alarm Update Success")
    }
}
