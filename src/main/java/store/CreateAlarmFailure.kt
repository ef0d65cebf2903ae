package store

import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/** The stored alarms could not be loaded for an edit; the error is logged. */
class CreateAlarmFailure(
    private val viewModel: ViewModelSetAlarm,
    private val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Only logged; nothing reaches the screen.
        viewModel.logger.logThrowable("CreateAlarm", e)
    }
}
