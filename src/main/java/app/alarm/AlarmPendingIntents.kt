/*
 * Builds the PendingIntents that start the prayer-alarm service and the reminder service, each
 * carrying the caller's Bundle as an extra. Both use a random request code and
 * FLAG_UPDATE_CURRENT, adding FLAG_IMMUTABLE from Android 12.
 */
package app.alarm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import com.galnenor.prayer_alarm.services.ServiceReminderEvent
import kotlin.random.Random

object AlarmPendingIntents {

    fun getAlarmIntent(context: Context, alarmData: AlarmData, arguments: Bundle?): PendingIntent {
        val alarmIntent = Intent(context, ServicePrayerAlarm::class.java)
        alarmIntent.action = alarmData.action
        alarmIntent.putExtra("b_alarm_data", arguments)
        // Upper bounds are exclusive, so the sum ranges from 1+101=102 to 99+199=298. Differing
        // codes keep otherwise equal intents from sharing one PendingIntent, though two calls can
        // still draw the same code.
        val randomRequestCode = Random.nextInt(1, 100) + Random.nextInt(101, 200)
        // From Android 12 a mutability flag is required; there FLAG_IMMUTABLE is combined with
        // FLAG_UPDATE_CURRENT.
        return PendingIntent.getService(context, randomRequestCode, alarmIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun createReminderPendingIntent(context: Context, arguments: Bundle?): PendingIntent {
        val alarmIntent = Intent(context, ServiceReminderEvent::class.java)
        // Fixed action for reminders, whereas the alarm intent takes its action from alarmData.
        alarmIntent.action = "action.notification.stop"
        alarmIntent.putExtra("b_reminder_data", arguments)
        val randomRequestCode = Random.nextInt(1, 100) + Random.nextInt(101, 200)
        return PendingIntent.getService(context, randomRequestCode, alarmIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

    }
}
