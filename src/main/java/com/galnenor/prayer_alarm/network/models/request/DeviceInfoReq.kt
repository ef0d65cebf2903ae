/*
 * Request body for registering a device. Platform, app key, OS version and topic list have
 * defaults, so callers must supply only device_id and fcm_token.
 */
package com.galnenor.prayer_alarm.network.models.request

import android.os.Build

data class DeviceInfoReq(
    val platform: String? = "Android",
    val app_key: String? = "prayer_alarm",
    val os_version: String? = Build.VERSION.RELEASE,
    val device_id: String?,
    val fcm_token: String?,
    val device_mac: String? = null,
    val device_imei: String? = null,
    val topic_list: Topics? = Topics("1.1.3", "Android"),
    val extra_data: Any? = null
)
