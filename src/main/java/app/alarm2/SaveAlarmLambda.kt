/*
 * Validates and applies the edit of one alarm once the list of existing alarms arrives. It rejects
 * a title or a 12-hour time that another alarm already uses, and reports the conflict through
 * messages. Otherwise it copies the screen's choices into viewModel.alarm, schedules the alarm if
 * it is enabled, and hands off to viewModel.updateAlarm.
 */
package app.alarm2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.alarm.AlarmEventLogger
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import java.util.Date

class SaveAlarmLambda(
    private val time: String,
    private val messages: MutableLiveData<Any>,
    private val viewModel: ViewModelSetAlarm,
    private val title: String,
    private val context: Context?
) : (List<PrayerAlarm>) -> Unit {
    
    override fun invoke(alarms: List<PrayerAlarm>) {
        val currentDate = AppUtils.formatDate(Date(), "dd-MM-yyyy")
        // Joins today's date with the entered time. For example, "07:30 PM" becomes today at
        // 19:30, and formatting that back with "hh:mm a" gives "07:30 PM" to compare against
        // alarmTimeIn12.
        val date = AppUtils.parseDate("$currentDate $time", "dd-MM-yyyy hh:mm a")
        
        // Every alarm is checked; the last conflict found decides the message
        var validationMessage = ""
        for (alarm in alarms) {
            // Skipping the alarm with the same alarmId stops an unchanged re-save from clashing
            // with itself. Because of the else-if, an alarm matching on both title and time only
            // sets the title message.
            if (alarm.alarmTitle.equals(title, ignoreCase = true) && alarm.alarmId != viewModel.alarm.alarmId) {
                validationMessage = context!!.getString(R.string.alarm_name_already_exist)
            } else if (alarm.alarmTimeIn12.equals(AppUtils.formatDate(date, "hh:mm a"), ignoreCase = true) && alarm.alarmId != viewModel.alarm.alarmId) {
                validationMessage = context!!.getString(R.string.alarm_time_already_exist)
            }
        }

        if (validationMessage.isNotEmpty()) {
            // Returning here leaves viewModel.alarm unchanged, and nothing is scheduled or
            // updated.
            messages.value = validationMessage
            return
        }

        val alarmHandler = viewModel.useCase
        
        viewModel.alarm.apply {
            alarmTitle = title
            alarmTime = AppUtils.parseDate("${AppUtils.formatDate(Date(), "dd-MM-yyyy")} $time", "dd-MM-yyyy hh:mm a")
            // The sound is only replaced when a ringtone is chosen; otherwise the alarm keeps its
            // current sound.
            viewModel.ringtone?.let { ringtone: ModelRingtone -> alarmSoundSrc = ringtone.srcUri }
            alarmSnoozeAble = viewModel.snoozeAble
            alarmVibration = viewModel.vibration
            // toList gives the alarm its own list instead of the LiveData's list, and the result
            // is null when no days are selected.
            alarmRepeatDays = viewModel.selectedDays.value?.let { days: List<Int> -> days.toList() }
        }
        
        // Because of short-circuiting, schedule runs only for enabled alarms, and the toast
        // appears only when schedule returns true.
        if (viewModel.alarm.alarmStatus && alarmHandler.schedule(viewModel.alarm)) {
            val toaster = alarmHandler.toaster
            AlarmEventLogger.postOnMainThread(toaster, "Alarm started")
        }
        
        // This runs whether or not the alarm was scheduled.
        viewModel.updateAlarm(messages)
    }
}
