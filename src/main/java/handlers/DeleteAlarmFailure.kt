package handlers

import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/** Runs when the alarm row's update has completed; it is logged (kind 10). */
class DeleteAlarmFailure(
    private val viewModel: ViewModelSetAlarm,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.logger.logDebug("ViewModelSetAlarm", "Alarm Update Success")
    }
}
