package observer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/**
 * Runs once the alarm's row is deleted: its AlarmManager entry is cancelled as well, then the
 * screen is told (true) so it closes.
 */
class DeleteCallback(
    private val viewModel: ViewModelSetAlarm,
    private val context: Context,
    private val deleted: MutableLiveData<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Uses viewModel.alarm, so it must still hold the deleted alarm when this runs.
        viewModel.useCase.cancel(viewModel.alarm)
        deleted.value = true
    }
}
