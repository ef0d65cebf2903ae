package com.galnenor.prayer_alarm.network

import com.galnenor.prayer_alarm.network.models.BaseResponse
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The prayer-times service (AlAdhan timings shape). */
interface ApiService {
    /** Times of one day (date as dd-MM-yyyy) at a location, by calculation method and juristic school. */
    @GET("timings/{date}")
    suspend fun fetchPrayerTimes(
        @Path("date") date: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("method") method: String,
        @Query("school") school: String
    ): BaseResponse<PrayerTimePayload>
}
