/*
 * Date model that pairs a readable string and a string timestamp with Hijri and Gregorian
 * DateData.
 */
package com.galnenor.prayer_alarm.network.models.home

data class CurrentDate(
    val readable: String?,
    val timestamp: String?,
    val hijri: DateData?,
    val gregorian: DateData?
)
