/*
 * Device record returned by the server, with every field nullable.
 */
package com.galnenor.prayer_alarm.network.models.request

data class DeviceInfoRes(
    val app_name: String?,
    val createdAt: String?,
    val device_imei: String?,
    val device_mac: String?,
    val fcm_token: String?,
    val os_version: String?,
    val platform: String?
)
