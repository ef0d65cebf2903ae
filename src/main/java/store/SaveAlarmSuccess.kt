package store

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.alarm.AppUtils
import app.alarm.dao.AlarmWriteTask
import app.alarm2.SaveAlarmLambda
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import io.reactivex.rxjava3.core.Single

/**
 * Saves a new alarm once the stored alarms are loaded: a title or a time that another alarm
 * already has is refused with its message; otherwise the row is inserted first, since its id is
 * the alarm's request code, and then SaveAlarmLambda schedules it and stores its next time.
 */
class SaveAlarmSuccess(
    private val viewModel: ViewModelSetAlarm,
    private val messages: MutableLiveData<Any>,
    private val context: Context?,
    private val title: String,
) : (List<PrayerAlarm>) -> Unit {

    override fun invoke(alarms: List<PrayerAlarm>) {
        val alarm = viewModel.alarm
        // Compared with each stored alarmTimeIn12, ignoring case, e.g. "05:30 AM".
        val time = AppUtils.formatDate(alarm.alarmTime, "hh:mm a")
        val save = SaveAlarmLambda(time, messages, viewModel, title, context)
        // An alarm with an id already has its row and request code, so it skips the duplicate
        // checks and the insert.
        if (alarm.alarmId != null) {
            save(alarms)
            return
        }
        // For each alarm the title is checked before the time; the first clash stops the save.
        for (stored in alarms) {
            if (stored.alarmTitle.equals(title, ignoreCase = true)) {
                // context must be non-null here, or !! throws.
                messages.value = context!!.getString(R.string.alarm_name_already_exist)
                return
            }
            if (stored.alarmTimeIn12.equals(time, ignoreCase = true)) {
                messages.value = context!!.getString(R.string.alarm_time_already_exist)
                return
            }
        }
        val insert = Single.fromCallable(AlarmWriteTask(viewModel.repository.alarmDao(), alarm, 1))
        // The insert yields the new row id as a Long; it is narrowed to Int for the request code.
        viewModel.subscribe(insert, { id: Any? ->
            alarm.alarmId = (id as Long).toInt()
            save(alarms)
        }, SaveAlarmFailure(viewModel, messages, 2))
    }
}
