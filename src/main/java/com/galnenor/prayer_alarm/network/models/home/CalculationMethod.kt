/*
 * Response model for a calculation method: its id, name, Params and location, all nullable.
 */
package com.galnenor.prayer_alarm.network.models.home

data class CalculationMethod(
    val id: Int?,
    val name: String?,
    val params: Params?,
    val location: LocationData?
)
