/*
 * Nullable whole-number adjustments, one per named time, carried in Metadata.offset.
 */
package com.galnenor.prayer_alarm.network.models.home

data class OffsetTime(
    val Imsak: Int?,
    val Fajr: Int?,
    val Sunrise: Int?,
    val Dhuhr: Int?,
    val Asr: Int?,
    val Maghrib: Int?,
    val Sunset: Int?,
    val Isha: Int?,
    val Midnight: Int?
)
