/*
 * Routes each broadcast to one of three services by checking the intent action in a fixed order.
 * Boot, reboot and date-change actions start the reschedule service. The quiet-mode action
 * forwards its id and action extras to ServiceQuiteMode. Any other action counts as an alarm, and
 * its bundle is passed to ServicePrayerAlarm. Each branch returns early, so one broadcast starts
 * exactly one service.
 */
package com.galnenor.prayer_alarm.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galnenor.prayer_alarm.services.ServiceAlarmReschedule
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import com.galnenor.prayer_alarm.services.ServiceQuiteMode
import app.alarm.LogUtil

class ReceiverPrayerAlarm : BroadcastReceiver() {

    /**
     * Reassigned to the LogUtil object at the start of every onReceive, so it is always set before
     * the first logging call.
     */
    private lateinit var logger: LogUtil

    private val tag  = ReceiverPrayerAlarm::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        logger = LogUtil

        // 1. boot-completed | date-change
        if(Intent.ACTION_BOOT_COMPLETED == intent.action  || Intent.ACTION_DATE_CHANGED == intent.action ||
            Intent.ACTION_LOCKED_BOOT_COMPLETED == intent.action || Intent.ACTION_REBOOT == intent.action){

            logger.d(tag, "boot-completed")

            //to reschedule all the alarms
            val intentReschedule = Intent(context, ServiceAlarmReschedule::class.java)
            // From Android O a background start must use startForegroundService;
            // ServiceAlarmReschedule then calls startForeground at the top of its onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(intentReschedule)
            else
                context.startService(intentReschedule)
            return
        }


        // 2. quiet-mode: pass the id & action on to the quiet-mode service
        if(intent.action == "action.quite_mode"){
            logger.d(tag, "quiteMode-received")

            val i2 = Intent(context, ServiceQuiteMode::class.java)
            // A missing id is forwarded as -1 and a missing action string as null; neither is
            // checked here.
            val id = intent.getIntExtra("b_q_mode_id", -1)
            val quietMode = intent.getStringExtra("b_q_mode_action")
            logger.d(tag, "action: $quietMode, id: $id")

            i2.putExtra("b_q_mode_id", id)
            i2.putExtra("b_q_mode_action", quietMode)

            context.startService(i2) //----> ServiceQuietMode
            return
        }


        // 3. launch alarm-service
        //to play the alarm, call the service
        logger.d(tag, "alarm-received")

        val intentService = Intent(context, ServicePrayerAlarm::class.java)
        // The bundle is copied under the same key, null included, so ServicePrayerAlarm reads it
        // exactly as the receiver got it.
        val bundle = intent.getBundleExtra("b_alarm_data")
        intentService.putExtra("b_alarm_data", bundle)
        context.startService(intentService) //---->ServiceAlarm
    }
}
