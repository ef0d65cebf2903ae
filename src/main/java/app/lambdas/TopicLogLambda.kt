package app.lambdas

import app.alarm.LogUtil
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.services.ServiceFirebaseMessaging
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda bound to a captured [topic]:
 *  • kind 0: compares a string with the topic
 *  • kind 1: compares a pair's first value with the topic
 *  • kind 2, 3, 4: log the topic subscription results; kind 3 also stores the topic version
 *  • other kinds: prefix a line with the topic
 */
class TopicLogLambda(
  private val topic: String,
  private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

  private fun logResult() {
    when (kind) {
      2    -> LogUtil.log("ServiceFirebaseMessaging", "version: '" + topic + "'-> unsubscribe success")
      3    -> {
        LogUtil.log("ServiceFirebaseMessaging", "Version: '" + topic + "'-> subscribe success")
        val localPref = ServiceFirebaseMessaging.localPref
        // Only a successful subscribe stores the topic as the current version; apply writes it
        // without blocking.
        localPref.sharedPreferences.edit().putString(LocalPrefKeys.fcm_topic_version.toString(), topic).apply()
      }
      else -> LogUtil.log("ServiceFirebaseMessaging", "AppName: '" + topic + "'-> subscribe success")
    }
  }

  override fun invoke(arg: Any?): Any? = when (kind) {
    // A null argument never matches, because topic is not nullable.
    0    -> (arg as String?) == topic
    1    -> (arg as Pair<*, *>).first == topic
    2    -> { logResult(); Unit }
    3    -> { logResult(); Unit }
    4    -> { logResult(); Unit }
    else -> topic + (arg as String)
  }
}
