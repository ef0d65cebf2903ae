package repository

import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm

/**
 * A stored alarm has loaded into the set-alarm view model: its offset, snooze, vibration, days and
 * ringtone become the form's state. Kind 0 is the prayer alarm screen, which also shows the
 * alarm time; kind 1 the add/edit screen, whose ready live data then receives true.
 */
class AlarmLoadCallback(
    private val viewModel: ViewModelSetAlarm,
    private val kind: Int,
    private val ready: MutableLiveData<Boolean>? = null,
) : (PrayerAlarm) -> Unit {
    override fun invoke(alarm: PrayerAlarm) {
        viewModel.alarm = alarm
        // With no stored offset, the offset is 0 minutes.
        viewModel.minuteOffset = alarm.prayerTimeOffset ?: 0
        viewModel.snoozeAble = alarm.alarmSnoozeAble
        viewModel.vibration = alarm.alarmVibration
        // A copy, so edits to the form's list leave the alarm's own days untouched.
        viewModel.selectedDays.value = alarm.getSelectedDays.toMutableList()
        viewModel.repeatEnabled.value = alarm.isRepeatable()
        // Without a stored sound, the ringtone state keeps its previous value.
        alarm.alarmSoundSrc?.let { ViewModelSetAlarm.resolveRingtone(viewModel, it) }
        if (kind == 0) viewModel.adjustTime(0)
        viewModel.isSelected.value = true
        // Set last, so its observers see the whole form filled in.
        ready?.value = true
    }
}
