/*
 * Generic response envelope with a numeric code, status text and an optional payload of type T.
 */
package com.galnenor.prayer_alarm.network.models

data class BaseResponse<out T>(
    val code: Int? = null,
    val status: String? = null,
    val data: T? = null
)
