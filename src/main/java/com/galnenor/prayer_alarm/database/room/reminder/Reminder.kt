/*
 * A reminder record that also turns its raw fields into display values: string, drawable and color
 * resource IDs, formatted dates and joined text. The getters only read the record's fields, plus
 * the language preference for the day labels, and none of them change state. selectedRepeatNameRes
 * starts from the resource picked by selectedRepeatingNameRes and then either fills in the custom
 * interval or builds a list of week days.
 */
package com.galnenor.prayer_alarm.database.room.reminder

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.Keep
import app.alarm.AppConfig
import app.alarm.AppUtils
import app.alarm.dayNameRes
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import java.util.Date

@Keep
data class Reminder(
    var id: Long? = null,
    var categoryId: Int,
    var name: String,
    var description: String,
    var priority: ReminderPriorityFlag,
    var hashTags: List<String>? = null,
    var remindDate: Date,
    var remindOffset: Int,
    var repeatingDelay: RepeatingDelay,
    var isComplete: Boolean = false,
    var completionCount: Int,
    var isSetAsAlarm: Boolean = false,
    var createdAt: Date
) {

    val selectedAdvanceRes: Int
        get() {
            // Any nonzero offset gives the five-minute label here, while timeInText tells the
            // offsets apart. For example, an offset of 60 yields _5_minutes_before here but
            // _1_hour_before there.
            return if (remindOffset == 0) R.string.none
            else R.string._5_minutes_before
        }

    val selectedRepeatingNameRes: Int
        get() {
            return when (repeatingDelay.type) {
                RepeatType.EVERY_HOUR -> R.string.every_hour
                RepeatType.EVERYDAY -> R.string.every_day
                RepeatType.EVERY_WEEK -> R.string.every_week
                RepeatType.EVERY_MONTH -> R.string.every_month
                RepeatType.EVERY_YEAR -> R.string.every_year

                RepeatType.WEEKEND_DAYS -> R.string.select_weekdays

                // CUSTOM is resolved by the nested customType, and any custom type not listed
                // falls back to no repetition.
                RepeatType.CUSTOM -> {
                    when (repeatingDelay.repeating.customType) {
                        CustomRepeatType.EVERYDAY -> R.string.every_day_custom
                        CustomRepeatType.EVERY_WEEK -> R.string.every_week_custom
                        CustomRepeatType.EVERY_MONTH -> R.string.every_month_custom
                        CustomRepeatType.EVERY_YEAR -> R.string.every_year_custom
                        else -> R.string.no_repetition
                    }
                }

                else -> R.string.no_repetition
            }
        }

    fun selectedRepeatNameRes(context: Context): String {
        var string = context.getString(selectedRepeatingNameRes)
        if (repeatingDelay.type == RepeatType.CUSTOM) {
            // The custom strings carry a "_d_" placeholder that takes the interval, so an interval
            // of 3 puts "3" where "_d_" was.
            string = string.replace("_d_", repeatingDelay.repeating.interval.toString())
        } else if (repeatingDelay.type == RepeatType.WEEKEND_DAYS) {
            // For week-day repeats, the resource text is dropped and replaced by the localized day
            // names joined with ", ".
            string = repeatingDelay.repeating.weekDays.joinToString(", ") { day -> context.getString(day.dayNameRes()) }

            // A selection with seven entries collapses to the every-day label instead of listing
            // each day.
            if (repeatingDelay.repeating.weekDays.size == 7) {
                string = context.getString(R.string.every_day)
            }
        }
        return string
    }

    val completeCountRes: Int
        get() {
            // Only a count of exactly one gets the singular resource, so zero and every other
            // count use _times.
            return if (completionCount == 1) R.string.one_time
            else R.string._times
        }

    val hashTagStr: String
        get() {
            // A null tag list and an empty one both give an empty string.
            return hashTags?.joinToString(", ") ?: ""
        }

    val timeInText: Int
        get() {
            // The offset is read as minutes: 1440 is one day, 2880 two and 4320 three. Any value
            // not listed, including 0, maps to none.
            return when (remindOffset) {
                5 -> R.string.__5_minutes_before
                10 -> R.string._10_minutes_before
                15 -> R.string._15_minutes_before
                30 -> R.string._30_minutes_before
                45 -> R.string._45_minutes_before
                60 -> R.string._1_hour_before
                120 -> R.string._2_hours_before
                180 -> R.string._3_hours_before
                1440 -> R.string._1_day_before
                2880 -> R.string._2_days_before
                4320 -> R.string._3_days_before
                else -> R.string.none
            }
        }

    val dayNotationStr: String
        get() = with(remindDate) {
            when {
                // The Bangla label is used only when the stored language equals AppConfig.bangla.
                // A null helper or preference falls through to the English text.
                DateUtils.isToday(time) -> when (ApplicationPrayerAlarm.sharedLanHelper?.preferences()?.getLanguage()) {
                    AppConfig.bangla -> "আজ, ${AppUtils.formatDate(this, "hh:mm a")}"
                    else -> "Today, ${AppUtils.formatDate(this, "hh:mm a")}"
                }

                // Subtracting one day and testing for today matches a date that falls tomorrow.
                // Any other date, past or later, gets the full date format below.
                DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS) -> when (ApplicationPrayerAlarm.sharedLanHelper?.preferences()?.getLanguage()) {
                    AppConfig.bangla -> "আগামীকাল, ${
                        AppUtils.formatDate(
                            this,
                            "hh:mm a"
                        )
                    }"
                    else -> "Tomorrow, ${AppUtils.formatDate(this, "hh:mm a")}"
                }

                else -> AppUtils.formatDate(this, "dd MMM, yyyy hh:mm a")
            }
        }

    val reminderTimeIn12: String
        get() {
            return AppUtils.formatDate(remindDate, "hh:mm a")
        }

    val reminderDateTimeIn12: String
        get() {
            return AppUtils.formatDate(remindDate, "dd-MM-yyyy hh:mm a")
        }

    val fullMonthDateStr: String
        get() {
            return AppUtils.formatDate(remindDate, "hh:mm a, dd MMMM, yyyy")
        }

    val shortMonthDateStr: String
        get() {
            return AppUtils.formatDate(remindDate, "MMM dd")
        }

    val flagTextRes: Int
        get() {
            // The when has no else branch, so it must name every priority. If a constant is added
            // to the enum, this getter and the two below no longer compile until they handle it.
            return when (priority) {
                ReminderPriorityFlag.HIGH -> R.string.high
                ReminderPriorityFlag.MEDIUM -> R.string.medium
                ReminderPriorityFlag.LOW -> R.string.low
            }
        }

    val flagBackground: Int
        get() {
            return when (priority) {
                ReminderPriorityFlag.HIGH -> R.drawable.bg_reminder_radio_btn_high
                ReminderPriorityFlag.MEDIUM -> R.drawable.bg_reminder_radio_btn_midium
                ReminderPriorityFlag.LOW -> R.drawable.bg_reminder_radio_btn_low
            }
        }

    val flagColorRes: Int
        get() {
            return when (priority) {
                ReminderPriorityFlag.HIGH -> R.color.colorFlagHigh
                ReminderPriorityFlag.MEDIUM -> R.color.colorFlagMedium
                ReminderPriorityFlag.LOW -> R.color.colorFlagLow
            }
        }
}
