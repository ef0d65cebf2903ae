/*
 * Holds a weekday name in English and Arabic, and either may be null.
 */
package com.galnenor.prayer_alarm.network.models.home

data class WeekDayName(
    val en: String?,
    val ar: String?,
)
