/*
 * A version and platform pair, sent as a device request's topic_list.
 */
package com.galnenor.prayer_alarm.network.models.request

data class Topics(
    val appverssion: String,
    val platform: String
)
