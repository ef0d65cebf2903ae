/*
 * Runs one of two deferred actions on a FullScreenAlarmActivity, picked by variant. Variant 0
 * calls onDelayElapsed, logs the activity's active flag, and when that flag is false sends
 * ServicePrayerAlarm a stop intent carrying the alarm data; any other variant starts the shake
 * animation on the activity's button.
 */
package app.permission.handler

import android.content.Intent
import android.util.Log
import app.alarm.LogUtil
import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm

class DelayedRunnable(private val target: FullScreenAlarmActivity,
                      private val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                val self = target
                self.onDelayElapsed()
                val TAG = self.logTag
                val msgInfo = "after 500 millis: ${System.currentTimeMillis()}, isRestart: ${self.active}"
                LogUtil.logDebug(TAG, msgInfo)
                // The stop is sent only when active is false, and that check comes after
                // onDelayElapsed has already run.
                if (!self.active) {
                    val stopIntent = Intent(self, ServicePrayerAlarm::class.java).apply {
                        action = "action.notification.stop"
                        putExtra("b_alarm_data", self.alarmData)
                    }
                    self.startService(stopIntent)
                }
            }
            else -> {
                val self = target
                Log.d("TAG", "Button Animation started")
                self.binding.button.startAnimation(self.shakeAnimation)
            }
        }
    }
}
