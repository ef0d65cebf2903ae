/*
 * Carries location, timezone, method, modes and per-time offsets; latitude and longitude are typed
 * Any?, so readers must check or cast them.
 */
package com.galnenor.prayer_alarm.network.models.home

data class Metadata(
    val latitude: Any?,
    val longitude: Any?,
    val timezone: String?,
    val method: CalculationMethod?,
    val latitudeAdjustmentMethod: String?,
    val midnightMode: String?,
    val school: String?,
    val offset: OffsetTime?
)
