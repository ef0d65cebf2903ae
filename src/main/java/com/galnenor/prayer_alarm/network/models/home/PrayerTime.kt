package com.galnenor.prayer_alarm.network.models.home

/**
 * Times stay as unparsed strings; any field may be null when its key is absent.
 */
data class PrayerTime(
    val Fajr: String?,
    val Sunrise: String?,
    val Dhuhr: String?,
    val Asr: String?,
    val Sunset: String?,
    val Maghrib: String?,
    val Isha: String?,
    val Imsak: String?,
    val Midnight: String?,
    val Firstthird: String?,
    val Lastthird: String?
)
