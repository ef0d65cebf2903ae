/*
 * Enumerates setting, location, FCM and lat_lang key names; @Keep stops shrinking tools from
 * renaming or removing these constants.
 */
package com.galnenor.prayer_alarm.database.sharedPref

import androidx.annotation.Keep

@Keep
enum class LocalPrefKeys {
    setting_ringtone_default,
    setting_ringtone_volium,
    setting_vibration_status,
    setting_alarm_snooze_status,

    setting_language,
    setting_theme,

    city_name,
    country_name,

    fcm_token,
    fcm_topic_version,

    lat_lang,
}
