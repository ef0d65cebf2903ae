/*
 * Holds one saved place with optional state, country code and coordinates.
 */
package com.galnenor.prayer_alarm.database.room.history

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng

import java.util.Date

@Keep
data class HistoryModel(
    var id: Int?=null,

    var cityName: String,

    var stateName: String?,

    var countryName: String,

    var countryCode: String?,

    var latLong: LatLng?,

    var createdAt: Date = Date()
) {

    /**
     * Declared outside the constructor, so data-class equality and copy ignore it.
     */
    var isChecked = false
}
