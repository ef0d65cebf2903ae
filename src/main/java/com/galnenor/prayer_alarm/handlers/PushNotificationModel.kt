/*
 * Carries a push notification's fields as nullable strings. The meta_data string holds JSON, which
 * getMetaData parses into FCMMetaData through JsonHelper using a Gson type token.
 */
package com.galnenor.prayer_alarm.handlers

import androidx.annotation.Keep
import json.JsonHelper
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

@Keep
data class PushNotificationModel(
    val notification_type: String? = null,
    val notification_title: String? = null,
    val notification_message: String? = null,
    val notification_action: String? = null,
    val meta_data: String? = null
) {
    /**
     * Declared in the body, so this is not part of equals, hashCode or copy.
     */
    private var typ: Type =
        object : TypeToken<FCMMetaData>() {}.type

    fun getMetaData(): FCMMetaData {
        // Parses again on every call with no caching. The cast throws if JsonHelper returns null
        // or another type.
        return JsonHelper().fromJson(meta_data, TypeToken.get(typ)) as FCMMetaData
    }

    /**
     * Leaves out typ and prints only the constructor fields.
     */
    override fun toString(): String {
        return "PushNotificationModel(notification_type=$notification_type, notification_title=$notification_title, notification_message=$notification_message, notification_action=$notification_action, meta_data=$meta_data)"
    }
}
