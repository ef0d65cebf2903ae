/*
 * Holds the named times as raw strings, leaving all parsing to callers.
 */
package com.galnenor.prayer_alarm.network.models.home

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the capitalized JSON keys onto lowercase properties; the last four lack annotations,
 * so their property names must equal the keys exactly.
 */
data class PrayerTime(
    @SerializedName("Fajr") val fajr: String?,
    @SerializedName("Sunrise") val sunrise: String?,
    @SerializedName("Dhuhr") val dhuhr: String?,
    @SerializedName("Asr") val asr: String?,
    @SerializedName("Sunset") val sunset: String?,
    @SerializedName("Maghrib") val maghrib: String?,
    @SerializedName("Isha") val isha: String?,
    val Imsak: String?,
    val Midnight: String?,
    val Firstthird: String?,
    val Lastthird: String?
)
