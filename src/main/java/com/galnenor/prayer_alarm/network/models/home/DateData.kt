/*
 * One calendar's date parts. Because designation and holidays are typed as Any?, callers must
 * check their runtime type before using them.
 */
package com.galnenor.prayer_alarm.network.models.home

data class DateData(
    val date: String?,
    val format: String?,
    val day: String?,
    val weekday: WeekDayName?,
    val month: MonthName?,
    val year: String?,
    val designation: Any?,
    val holidays: Any?
)
