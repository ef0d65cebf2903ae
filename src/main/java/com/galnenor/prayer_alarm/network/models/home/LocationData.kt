/*
 * A nullable latitude and longitude pair, stored as Float rather than Double.
 */
package com.galnenor.prayer_alarm.network.models.home

data class LocationData(
    val latitude: Float?,
    val longitude: Float?
)
