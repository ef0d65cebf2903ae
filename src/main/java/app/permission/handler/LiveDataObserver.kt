/*
 * Refreshes screen contents when an observed LiveData changes, with type choosing what target is
 * cast to: 0 a FullScreenAlarmActivity, 1 a FullScreenEventActivity, 2 a DateTimeSelectorSheet,
 * anything else a FragmentAddReminder. The changed value itself is never read; each branch pulls
 * what it needs from the target's view models and the current clock. Each cast throws if target is
 * not the type its type number expects, so the two constructor arguments must be paired.
 */
package app.permission.handler

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.alarm.AppConfig
import app.alarm.AppUtils
import app.reminder.ui.DateTimeSelectorSheet
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity
import com.galnenor.prayer_alarm.activities.FullScreenEventActivity
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder
import java.util.Date
import java.util.Locale

class LiveDataObserver(private val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val self = target as FullScreenAlarmActivity
                val viewModel = self.viewModel
                val alarm: PrayerAlarm? = viewModel.prayerAlarm
                // Green time text is applied only for alarms that are not prayer alarms; nothing
                // resets the colour otherwise, so it keeps whatever the view already had.
                if (alarm != null && !alarm.isAlarmForPrayer) {
                    AppUtils.setTextColorRes(self.binding.tvPrayerTime, R.color.colorTextGreen)
                }
                val date = AppUtils.formatDate(Date(), "hh:mm a").uppercase(Locale.ROOT)
                val spannableTime = SpannableStringBuilder(date).apply {
                    // From the space of "hh:mm a" to the end is the AM/PM marker (" AM", " ص");
                    // halving it keeps the marker small, however long the locale's text is.
                    setSpan(RelativeSizeSpan(0.5f), date.indexOf(' '), date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                self.binding.tvPrayerTime.text = spannableTime
                val alarmData: PrayerAlarm? = viewModel.prayerAlarm
                val language = alarmData?.let {
                    alarmData.getPrayerNameByLocal(AppConfig.english)
                }
                self.binding.prayerName.text = language
                // The title must match one of these five spellings exactly; any other title, or a
                // null alarm, sets resource 0, which clears the background image.
                when (viewModel.prayerAlarm?.alarmTitle) {
                    "Dhuhr" -> self.binding.background.setImageResource(R.drawable.bg_alarm_full_screen_dhuhr)
                    "Asr" -> self.binding.background.setImageResource(R.drawable.bg_alarm_full_screen_asr)
                    "Maghrib" -> self.binding.background.setImageResource(R.drawable.bg_alarm_full_screen_magrib)
                    "Isha" -> self.binding.background.setImageResource(R.drawable.bg_alarm_full_screen_isha)
                    "Fajr" -> self.binding.background.setImageResource(R.drawable.bg_alarm_full_screen_fajr)
                    else -> self.binding.background.setImageResource(0)
                }
            }
            1 -> {
                val self = target as FullScreenEventActivity
                val viewModel = self.reminderViewModel
                val reminder: Reminder? = viewModel.reminder
                // The footer is shown only for a reminder with a positive remindOffset and is
                // never hidden here, so a zero or negative offset leaves its earlier visibility.
                if (reminder != null && reminder.remindOffset > 0) {
                    self.cardBinding.footer.visibility = View.VISIBLE
                }
                val date = AppUtils.formatDate(Date(), "hh:mm a").uppercase(Locale.ROOT)
                val spannableTime = SpannableStringBuilder(date).apply {
                    // As in branch 0, indexOf(' ') must find a space in the formatted time,
                    // because setSpan rejects a start of -1.
                    setSpan(RelativeSizeSpan(0.5f), date.indexOf(' '), date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.also { it ->
                    self.cardBinding.caption.text = it
                    val name = viewModel.reminder?.name
                    (self.cardBinding.subtitle as TextView).text = name
                    // Title gets month, day and year and badge the full weekday name, both from
                    // the current date rather than the reminder's own date.
                    val formatDate = AppUtils.formatDate(Date(), "MMM dd, yyyy")
                    (self.cardBinding.title as TextView).text = formatDate
                    self.cardBinding.badge.text = AppUtils.formatDate(Date(), "EEEE")
                }
            }
            // Only the sheet's title changes; it is rewritten from sheetViewModel.initDate on each
            // change.
            2 -> {
                (target as DateTimeSelectorSheet).run {
                    (binding.title as TextView).text = AppUtils.formatDate(sheetViewModel.initDate, "EEE, MMM dd")
                }
            }
            else -> {
                val self = target as FragmentAddReminder
                val addReminderVM = self.getAddReminderViewModel()
                val dateTimeVM = self.dateTimeViewModel
                val initDate: Date = dateTimeVM.initDate
                addReminderVM.reminder.apply {
                    // Writing the same object back through value re-publishes it, so observers of
                    // reminder see the new remindDate; when value is null it stays null and the
                    // date is dropped.
                    this.value = this.value?.apply { remindDate = initDate }
                }
                val TAG = self.TAG
                val stringDate = dateTimeVM.initDate.toString()
                self.logger.logDebug(TAG, stringDate)
            }
        }
    }
}
