/*
 * Turns one day's prayer-time response into display strings and Date values. Each time is joined
 * to a date as "dd-MM-yyyy HH:mm" and parsed through AppUtils. The parsed values then feed the day
 * length, the 12-hour labels and three forbidden-prayer windows.
 */
package com.galnenor.prayer_alarm.network.models.home

import app.alarm.AppUtils
import com.galnenor.prayer_alarm.fragments.home.model.ModelForbiddenPrayerTime
import java.util.Date

data class PrayerTimePayload(
    val timings: PrayerTime?,
    val date: CurrentDate?,
    val meta: Metadata?,
) {
    /**
     * Subtracts parsed sunrise from sunset and splits the seconds into hours, minutes and leftover
     * seconds; e.g. 05:30 to 18:45 gives 47700 s, so 13 hours and 15 minutes.
     */
    fun getDayLength(): String {

        val sunriseTime = AppUtils.parseDate("${date?.gregorian?.date} ${timings?.sunrise}", "dd-MM-yyyy HH:mm").time
        val sunsetTime = AppUtils.parseDate("${date?.gregorian?.date} ${timings?.sunset}", "dd-MM-yyyy HH:mm").time
        val milli = AppUtils.bengaliDigits
        val totalSeconds = (sunsetTime - sunriseTime) / 1000
        val hours = totalSeconds / 60 / 60
        val minutes = (totalSeconds / 60) - (hours * 60)
        val seconds = totalSeconds - (minutes * 60) - (hours * 60 * 60)

        return "${AppUtils.twoDigits(hours)}h ${AppUtils.twoDigits(minutes)}m ${AppUtils.twoDigits(seconds)}s"
    }

    /**
     * Uses today's device date rather than the payload's gregorian date, as do the sunrise and
     * sunset getters below, so results only line up with the timings when the payload is for
     * today.
     */
    fun getDhuhrTimeLong(): Long {
        val timeStr = "${AppUtils.formatDate(Date(), "dd-MM-yyyy")} ${timings?.dhuhr}"
        return AppUtils.parseDate(timeStr, "dd-MM-yyyy HH:mm").time
    }
    fun getSunriseTimeDate(): Date {
        val timeStr = "${AppUtils.formatDate(Date(), "dd-MM-yyyy")} ${timings?.sunrise}"
        return  AppUtils.parseDate(timeStr, "dd-MM-yyyy HH:mm")
    }
    fun getSunsetTimeDate(): Date {
        val timeStr = "${AppUtils.formatDate(Date(), "dd-MM-yyyy")} ${timings?.sunset}"
        return  AppUtils.parseDate(timeStr, "dd-MM-yyyy HH:mm")
    }
    fun getArabicDateHome(): String? {

        return "${date?.hijri?.day} ${date?.hijri?.month?.en} ${date?.hijri?.year}"

    }
    fun getEfterTime(): String {
        return AppUtils.formatTime12("${date?.gregorian?.date} ${timings?.sunset}").lowercase()
    }
    /**
     * Starts at sunrise and ends 15 minutes after; the sunset window mirrors it, e.g. sunset 18:45
     * gives 18:30 to 18:45.
     */
    val forbiddenSunrise: ModelForbiddenPrayerTime get() {
        return ModelForbiddenPrayerTime(
            "Sunrise",
            getSunriseTimeDate(),
            Date(getSunriseTimeDate().time + 15 * 60 * 1000)
        )
    }
    val forbiddenSunset: ModelForbiddenPrayerTime get() {
        return ModelForbiddenPrayerTime(
            "Sunset",
            Date(getSunsetTimeDate().time - 15 * 60 * 1000),
            getSunsetTimeDate()
        )
    }
    /**
     * Runs from ten minutes before dhuhr up to dhuhr.
     */
    val forbiddenZawal: ModelForbiddenPrayerTime get() {
        return ModelForbiddenPrayerTime(
            "Zawal",
            Date(getDhuhrTimeLong() - 10 * 60 * 1000),
            Date(getDhuhrTimeLong())
        )

    }
    /**
     * The sehri label is taken from the fajr time.
     */
    fun getSehriTime() : String {
        return AppUtils.formatTime12("${date?.gregorian?.date} ${timings?.fajr}").lowercase() }
    fun getSunriseTime() :String {
        return AppUtils.formatTime12("${date?.gregorian?.date} ${timings?.sunrise}").lowercase() }
    fun getSunsetTime() :String {
        return AppUtils.formatTime12("${date?.gregorian?.date} ${timings?.sunset}").lowercase() }
}
