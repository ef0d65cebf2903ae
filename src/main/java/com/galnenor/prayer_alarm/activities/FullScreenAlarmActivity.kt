package com.galnenor.prayer_alarm.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.DragEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alarm.AlarmData
import app.alarm.LogUtil
import app.binding.ActivityFullScreenAlarmBinding
import app.permission.handler.DelayedActivityTask
import app.permission.handler.DelayedRunnable
import app.permission.handler.GeneratedBaseActivity
import app.permission.handler.LiveDataObserver
import app.permission.handler.ScreenWakeHelper
import app.prefs.LocalPreferences
import app.touch.AlarmTouchListener
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelAlarmFullScreen
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import java.util.Timer

/**
 * The ringing alarm over the lock screen: the clock, the prayer name and its background. The alarm
 * button is dragged onto "stop" or "snooze"; the screen closes on the service's stop and snooze
 * broadcasts.
 */
class FullScreenAlarmActivity : GeneratedBaseActivity(0) {

    lateinit var logUtil: LogUtil
    lateinit var localPreferences: LocalPreferences
    val localPref: LocalPreferences get() = localPreferences

    lateinit var binding: ActivityFullScreenAlarmBinding
    val viewModel: ViewModelAlarmFullScreen by viewModels()

    @JvmField val handler = Handler(Looper.getMainLooper())
    lateinit var shakeAnimation: Animation
    val logTag: String = FullScreenAlarmActivity::class.java.simpleName

    /** False when the screen comes back from history or a restart, not from a ringing alarm. */
    var active = false

    /** The "b_alarm_data" bundle of the ringing alarm: b_alarm_id and b_alarm_title. */
    var alarmData: Bundle? = null

    private val timer = Timer()

    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated so that a ringing alarm can show above the lock screen
        // and turn the screen on.
        ScreenWakeHelper.enableAlarmShowWhenLocked(this)
        ScreenWakeHelper.enableAlarmTurnScreenOn(this)
        binding = ActivityFullScreenAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        alarmData = intent.getBundleExtra("b_alarm_data")
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is one bit among the intent flags, so it is masked
        // and tested for zero. Both conditions must hold for the screen to count as active.
        active = savedInstanceState == null &&
                intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wobble)

        viewModel.alarmLiveData.observe(this, LiveDataObserver(this, 0))
        // -1 when the bundle or the id is missing. Until an alarm has loaded, prayerAlarm is null
        // and a drop on snooze is refused.
        viewModel.loadAlarm(alarmData?.getInt("b_alarm_id") ?: -1)

        binding.button.setOnTouchListener(AlarmTouchListener(this, 1))
        binding.dropStop.setOnDragListener(::onDrag)
        binding.dropSnooze.setOnDragListener(::onDrag)
        // The root listens too, so a drop outside both targets reaches onDrag and returns false.
        // That leaves the drag result false, and the button shows again.
        binding.root.setOnDragListener(::onDrag)

        // Registered here and unregistered in onDestroy, so the screen closes on the service's
        // stop or snooze even while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            serviceReceiver,
            IntentFilter().apply {
                addAction(AlarmData.action_stop.action)
                addAction(AlarmData.action_snooze.action)
            })

        // The repeating task first runs after 1 s, then every 3 s, on the Timer's own thread
        // rather than the main thread. Both schedules end in onDestroy.
        timer.schedule(DelayedActivityTask(this), 1000L, 3000L)
        handler.postDelayed(DelayedRunnable(this, 0), 500L)
    }

    /** Called by the 500 ms check before it stops the service of a screen that is not active. */
    fun onDelayElapsed() {
        logUtil.logDebug(logTag, "delay elapsed, active: $active")
    }

    /**
     * A drop on "stop" stops the alarm, on "snooze" snoozes it when the alarm allows it; any other
     * end of the drag shows the button again.
     */
    private fun onDrag(target: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DROP -> {
                // An alarm that has not loaded counts as not snoozable.
                val snoozeAble = viewModel.prayerAlarm?.alarmSnoozeAble ?: false
                when {
                    target === binding.dropStop -> sendToService(AlarmData.action_stop)
                    // A drop on snooze for an alarm that cannot be snoozed falls to else. The drop
                    // is refused, and ACTION_DRAG_ENDED shows the button again.
                    target === binding.dropSnooze && snoozeAble -> sendToService(AlarmData.action_snooze)
                    else -> return false
                }
                return true
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                // event.result is what the drop target returned. False means no target accepted
                // the drop.
                if (!event.result) binding.button.visibility = View.VISIBLE
            }
        }
        return true
    }

    private fun sendToService(action: AlarmData) {
        startService(Intent(this, ServicePrayerAlarm::class.java).apply {
            this.action = action.action
            // Passes the same bundle back so the service knows which alarm to stop or snooze.
            putExtra("b_alarm_data", alarmData)
        })
    }

    override fun onDestroy() {
        // Stop both schedules before teardown so that no delayed task runs against a destroyed
        // activity.
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceReceiver)
        super.onDestroy()
    }
}
