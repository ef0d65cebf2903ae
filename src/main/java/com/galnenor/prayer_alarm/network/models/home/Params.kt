/*
 * Holds optional Fajr and Isha values as nullable integers.
 */
package com.galnenor.prayer_alarm.network.models.home

data class Params(
    val Fajr: Int?,
    val Isha: Int?
)
