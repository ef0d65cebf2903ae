/*
 * Holds one prayer row: its name, start and end, optional icon and background resource ids, and
 * view state flags (next, current, alarm set, alarm offset, forbidden end) that callers set after
 * building it. Getters turn that state into string, color and drawable resource ids, and into
 * countdown text read from the clock on each call, so it changes every time it is read. Equality
 * and hashing use only the minute-level "hh:mm a" start string and the name, so two prayers with
 * the same name and clock time on different days count as equal.
 */
package com.galnenor.prayer_alarm.fragments.home.model

import android.util.Log
import androidx.annotation.Keep
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import java.util.Date

@Keep
data class ModelPrayerTime(
    var id: Int = -1,
    var prayer_name: String,
    var startTime: Date,
    var endTime: Date,
    var prayer_icon: Int? = null,
    var prayer_bg: Int? = null
) {
    var isNextPrayerTime: Boolean = false
    var isCurrentPrayerTime: Boolean = false
    var isAlarmSat: Boolean = false
    var alarmTimeOffset: Int = 0
    var forbiddenEndTime: Date? = null

    /** A prayer of today's list: its name, start and end, and its row's icon and background. */
    constructor(prayerName: String, startTime: Date, endTime: Date, icon: Int?, background: Int?) :
            this(-1, prayerName, startTime, endTime, icon, background)

    // Copies the prayer without its background
    fun copy() = ModelPrayerTime(id, prayer_name, startTime, endTime, prayer_icon)

    /**
     * The date part of the given time is ignored, so any day at the same localized minute matches;
     * a null time gives false.
     */
    fun isPrayerTimeEquals(time: Date?): Boolean {
        return time?.let {
            AppUtils.localizeAmPm(AppUtils.formatDate(it, "hh:mm a")) == this.prayerTime
        } ?: kotlin.run {
            false
        }
    }

    val prayerTime: String get() =
        AppUtils.localizeAmPm(AppUtils.formatDate(startTime, "hh:mm a"))


    /**
     * Names outside the five listed fall back to the next-prayer string; the log in apply leaves
     * the returned id unchanged.
     */
    val getPrayerNameRes: Int
        get() = when (prayer_name) {
            "Fajr" -> R.string.fajar
            "Dhuhr" -> R.string.dhuhr
            "Asr" -> R.string.asr
            "Maghrib" -> R.string.maghrib
            "Isha" -> R.string.isha
            else -> R.string.next_prayer
        }.apply {
            Log.d("getPrayerNameRes", prayer_name)
        }


    val alarmBtnTextRes get() =
        if (isAlarmSat) R.string.cancel else R.string.set_alarm

    val alarmBtnTintRes get() = if (isAlarmSat) {
        R.color.colorTextGreen
    } else {
        R.color.colorHomeAlarmItem
    }

    val iconRes get() = prayer_icon ?: R.drawable.ic_sunhorizon_gradinet

    val bgRes get() = prayer_bg ?: R.drawable.bg_light_border_0_round_8

    /**
     * A prayer flagged as next counts down to its start and a current one to its end; when both
     * flags are set, next wins, and when neither is set the result is empty.
     */
    val remainingPrayerTime: String get() {
        val prayerTime = if (isNextPrayerTime) {
            AppUtils.formatCountdown(Date(), startTime)
        } else if (isCurrentPrayerTime) {
            AppUtils.formatCountdown(Date(), endTime)
        } else {
            return ""
        }
        return prayerTime
    }

    /**
     * A non-null forbidden end marks the prayer as forbidden, and the not-null assertion below
     * relies on this check.
     */
    val isForbiddenPrayerTime get() = forbiddenEndTime != null

    val remainingForbiddenTime get() =
        if (isForbiddenPrayerTime) AppUtils.formatCountdown(
            Date(),
            forbiddenEndTime!!
        ) else ""

    override fun toString(): String {
        return "prayer_name:$$prayer_name, prayer_start:$startTime, prayer_end:$endTime, id:$id"
    }

    /**
     * This hash is built from the formatted time and the name, the same fields that equals compares.
     */
    override fun hashCode(): Int {
        // Built from the localized time string, so changing that format also changes which prayers
        // hash and compare equal.
        var result = prayerTime.hashCode()
        result = 31 * result + prayer_name.hashCode()
        return result
    }

    // Two prayers are equal when their formatted time and name match
    override fun equals(other: Any?): Boolean {
        return if (other is ModelPrayerTime) {
            other.prayerTime == prayerTime && other.prayer_name == prayer_name
        } else {
            false
        }
    }


    val prayerTimeDate get() = startTime

    /**
     * Only a positive offset reads as "after"; zero and negative offsets both read as "before".
     */
    val beforeOrAfter get() = if (alarmTimeOffset > 0) {
        R.string.after
    } else {
        R.string.before
    }
}
