package handlers

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/**
 * Runs when the alarm row's update has completed; it is logged (kind 10), and a save waiting on
 * [saved] gets its empty (success) result only now, with the row written.
 */
class AlarmUpdateSuccess(
    private val viewModel: ViewModelSetAlarm,
    private val kind: Int,
    private val saved: MutableLiveData<Any>? = null,
) : () -> Unit {
    override fun invoke() {
        viewModel.logger.logDebug("ViewModelSetAlarm", "Alarm Update Success")
        // An empty string means success; with no save waiting, the null-safe call skips it.
        saved?.value = ""
    }
}
