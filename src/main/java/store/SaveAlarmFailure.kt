package store

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/**
 * A failed load or insert while saving an alarm: the error text goes to the screen, which shows
 * it under the title (kind 2 is the add-alarm screen's save).
 */
class SaveAlarmFailure(
    private val viewModel: ViewModelSetAlarm,
    private val messages: MutableLiveData<Any>,
    private val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.logger.logThrowable("SaveAlarm", e)
        // A throwable without a message falls back to toString, so the screen never gets null.
        messages.value = e.message ?: e.toString()
    }
}
