/*
 * Forwards a reminder broadcast to ServiceReminderEvent, copying the "b_reminder_data" bundle, or
 * null if it is absent, onto the service intent under the same key. It does no other processing
 * and starts the service with a plain startService.
 */
package com.galnenor.prayer_alarm.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galnenor.prayer_alarm.services.ServiceReminderEvent
import app.alarm.LogUtil

class ReceiverReminderEvent : BroadcastReceiver() {

    private val tag  = ReceiverReminderEvent::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        LogUtil.logDebug(tag, "event-received")

        val intentService = Intent(context, ServiceReminderEvent::class.java)
        val bundle = intent.getBundleExtra("b_reminder_data")
        intentService.putExtra("b_reminder_data", bundle)
        context.startService(intentService)
    }
}
