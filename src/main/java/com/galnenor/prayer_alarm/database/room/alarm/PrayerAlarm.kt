/*
 * Holds one stored alarm, which is either tied to a prayer (prayerTime set) or stands alone, and
 * derives display values from its mutable fields. The flags, prayer-name lookups and formatted
 * strings are computed on each read, so they reflect the latest field assignments. Prayer names
 * are matched exactly and case-sensitively against five fixed English titles.
 */
package com.galnenor.prayer_alarm.database.room.alarm

import android.net.Uri
import androidx.annotation.Keep
import app.alarm.AppConfig
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import java.util.Date

@Keep
data class PrayerAlarm(
    var alarmId: Int? = null,
    var alarmTitle: String,
    var prayerTime: Date? = null,
    var prayerTimeOffset: Int? = null,
    var alarmTime: Date,
    var alarmStatus: Boolean = false, //on/off alarm
    var alarmRepeatDays: List<Int>? = null, //-> null unspecified for single,
    var alarmVibration: Boolean = true,
    var alarmSnoozeAble: Boolean = true,
    var alarmSoundSrc: Uri? = null,
    var createdAt: Date = Date()
) {


    /**
     * True only when repeat days is non-null and has at least one entry. Both null and an empty
     * list count as a one-time alarm.
     */
    fun isRepeatable(): Boolean {
        return alarmRepeatDays.isNullOrEmpty().not()
    }

    /**
     * Never null, because null repeat days read as an empty list.
     */
    val getSelectedDays: List<Int>
        get() = alarmRepeatDays ?: emptyList()

    val isAlarmForPrayer: Boolean
        get() = prayerTime != null

    /**
     * Any title outside the five names gives 0, which is not a usable resource id, so callers need
     * to check for it before resolving.
     */
    val getPrayerNameRes: Int
        get() = when (alarmTitle) {
            "Fajr" -> R.string.fajar
            "Dhuhr" -> R.string.dhuhr
            "Asr" -> R.string.asr
            "Maghrib" -> R.string.maghrib
            "Isha" -> R.string.isha
            else -> 0
        }


    /**
     * Only the five exact titles are translated, and any other title, including a differently
     * cased one, comes back unchanged. Languages other than arabic and bangla get the English
     * spelling.
     */
    fun getPrayerNameByLocal(language: AppConfig): String {
        return when (this.alarmTitle) {
            "Fajr" -> {
                if (language == AppConfig.arabic) {
                    "فجر"
                } else if (language == AppConfig.bangla) {
                    "ফজর"
                } else {
                    "Fajar"
                }
            }

            "Dhuhr" -> {
                if (language == AppConfig.arabic) {
                    "الظهر"
                } else if (language == AppConfig.bangla) {
                    "জোহর"
                } else {
                    "Dhuhr"
                }
            }

            "Asr" -> {
                if (language == AppConfig.arabic) {
                    "العصر"
                } else if (language == AppConfig.bangla) {
                    "আসর"
                } else {
                    "Asr"
                }
            }

            "Maghrib" -> {
                if (language == AppConfig.arabic) {
                    "المغرب"
                } else if (language == AppConfig.bangla) {
                    "মাগরিব"
                } else {
                    "Maghrib"
                }
            }

            "Isha" -> {
                if (language == AppConfig.arabic) {
                    "العشاء"
                } else if (language == AppConfig.bangla) {
                    "ইশা"
                } else {
                    "Isha"
                }
            }

            else -> {
                this.alarmTitle
            }
        }
    }

    val alarmTimeIn12: String
        get() = AppUtils.formatDate(this.alarmTime, "hh:mm a")

    /**
     * Gives an empty string when there is no prayer time, so standalone alarms yield no text here.
     */
    val prayerTimeIn24: String
        get() = if (this.prayerTime != null) AppUtils.formatDate(
            this.prayerTime!!,
            "hh:mm a"
        ) else ""

    /**
     * Always formats alarmTime, not prayerTime, even for prayer alarms.
     */
    val dateStr: String
        get() {
            return AppUtils.formatDate(this.alarmTime, "dd MMM yyyy")
        }

    // A copy of the prayer time; the offset is not applied
    val getDateWithOffSet: Date?
        get() = this.prayerTime?.let { Date(it.time) }
}
