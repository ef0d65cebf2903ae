/*
 * Before inflating, calls ScreenWakeHelper's show-when-locked and turn-screen-on helpers, then
 * builds its views by hand from activity_full_screen_event into a CardTabBinding. The reminder id
 * comes from the launching intent's bundle and goes to ViewModelReminder, whose tick LiveData is
 * observed for as long as this activity lives. A receiver registered in onCreate closes the page
 * on a stop or snooze broadcast, and onDestroy unregisters it.
 */
package com.galnenor.prayer_alarm.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alarm.LogUtil
import app.binding.CardTabBinding
import app.permission.handler.GeneratedBaseActivity
import app.permission.handler.LiveDataObserver
import app.permission.handler.ScreenWakeHelper
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder
import com.galnenor.prayer_alarm.services.ServiceReminderEvent

/**
 * Full-screen page of a ringing reminder: the clock, the reminder's name and date, and a button
 * that completes it. It closes when the service reports the reminder stopped or snoozed.
 */
class FullScreenEventActivity : GeneratedBaseActivity(1) {
    lateinit var logUtil: LogUtil
    lateinit var localPreferences: LocalPreferences
    val reminderViewModel: ViewModelReminder by viewModels()
    lateinit var cardBinding: CardTabBinding
    private var reminderData: Bundle? = null

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeHelper.enableEventShowWhenLocked(this)
        ScreenWakeHelper.enableEventTurnScreenOn(this)
        // The cast needs the layout's root element to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        val root = layoutInflater.inflate(R.layout.activity_full_screen_event, null) as ConstraintLayout
        cardBinding = CardTabBinding(
            root,
            root.findViewById<AppCompatButton>(R.id.btnEventDone),
            root.findViewById<RelativeLayout>(R.id.remainingRL),
            root.findViewById<TextView>(R.id.tvEventTime),
            root.findViewById<TextView>(R.id.tvEventDay),
            root.findViewById<TextView>(R.id.tvEventDate),
            root.findViewById<TextView>(R.id.tvEventName),
            root.findViewById<LinearLayout>(R.id.eventLayout)
        )
        setContentView(root)

        reminderData = intent.getBundleExtra("b_reminder_data")
        reminderViewModel.mLTime.observe(this, LiveDataObserver(this, 1))
        // With no bundle the id is -1; a bundle without b_reminder_id gives 0, since Bundle.getInt
        // defaults to 0.
        reminderViewModel.loadReminder(reminderData?.getInt("b_reminder_id") ?: -1)

        // Done completes the reminder: the service schedules its next repetition or marks it
        // complete, then broadcasts the stop that closes this screen.
        cardBinding.image.setOnClickListener {
            startService(
                Intent(this, ServiceReminderEvent::class.java)
                    .setAction("action.notification.stop")
                    .putExtra("b_reminder_data", reminderData)
            )
            // Finishes at once instead of waiting for the stop broadcast, so the page closes even
            // if that broadcast never arrives.
            finish()
        }

        // LocalBroadcastManager delivers only broadcasts sent through it within this process, so
        // the service must send its stop and snooze there for this receiver to close the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            closeReceiver,
            IntentFilter().apply {
                addAction("action.notification.stop")
                addAction("action.notification.snooze")
            }
        )
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate; without it the manager would keep holding this
        // finished activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
        super.onDestroy()
    }
}
