/*
 * Runs a ringing alarm and reacts to stop and snooze commands sent as intent actions. onCreate
 * takes its dependencies from the application component, starts a ticker and keeps its latest
 * value in timeMillis. onStartCommand maps the intent action through AlarmData.fromAction.
 * action_none loads the alarm by id on an IO thread and hands it to MultiModeHandler. action_stop
 * and action_snooze work on the alarm field, reschedule it where needed, and announce the outcome
 * through a local broadcast. onDestroy clears the subscriptions and stops ringtone and vibration.
 */
package com.galnenor.prayer_alarm.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import dagger.hilt.android.AndroidEntryPoint
import app.alarm.dao.AlarmDao
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.RingtoneHandler
import app.alarm.scheduler.VibrationHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import app.prefs.LocalPreferences
import app.alarm.AlarmData
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.wiring.AppComponent
import app.alarm.wiring.InjectedApplication
import app.tasks.MultiModeHandler

/**
 * PS: mVibrationHandler.cancel() ensure to stop vibration if any.
 */
@AndroidEntryPoint
class ServicePrayerAlarm : Service() {

    @Inject lateinit var logger: LogUtil
    @Inject lateinit var alarmDao : AlarmDao
    @Inject lateinit var notificationHandler : NotificationHelper
    @Inject lateinit var alarmHandler: PrayerAlarmScheduler
    @Inject lateinit var timeRunner: TickerController
    @Inject lateinit var mRingtoneHandler : RingtoneHandler
    @Inject lateinit var mVibrationHandler : VibrationHandler
    @Inject lateinit var localPref: LocalPreferences

    lateinit var mContext: ServicePrayerAlarm
    /**
     * While null, stop only sends its broadcast, and snooze only broadcasts and dismisses.
     */
    var alarm: PrayerAlarm ?= null
    /**
     * Latest value from the ticker, written only by the subscription in onCreate.
     */
    private var timeMillis: Long = 0L
    private val tag  = ServicePrayerAlarm::class.java.simpleName
    /**
     * Set when loading the alarm fails; onDestroy then cancels the notification with tag
     * "exception" and id 0.
     */
    var exceptionRaised = false

    override fun onBind(intent: Intent): IBinder? { return null }
    private val disposables = CompositeDisposable()

    companion object {
        private const val initialValue = 0;
    }

    val notificationId = 10002


    // ***************************************************************
    // ------------------- LifeCycle Methods -----------------------
    // ***************************************************************

    override fun onCreate() {
        super.onCreate()
        // Must come before timeRunner.start, because timeRunner is lateinit and set here.
        inject()
        this.mContext = this
        timeRunner.start()

        //to track the running time
        timeRunner.buildObservable()
            .subscribe { millis -> timeMillis = millis }
            .apply { disposables.add(this) }
    }


    override fun onDestroy() {
    if(exceptionRaised){
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Caught here so that a failed cancel still lets super.onDestroy and the cleanup below
            // run.
            notificationManager.cancel("exception", 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

        super.onDestroy()
        disposables.clear()

        //to stop & clean the resources when the service is destroyed.
        mRingtoneHandler.stop()
        mVibrationHandler.cancel()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent comes from a sticky restart; returning START_NOT_STICKY means the system
        // will not recreate the service again after that.
        if(intent == null) return START_NOT_STICKY


        //To manage the actions & ids by receivers
        val actionType = AlarmData.fromAction(intent.action)
        logger.d(tag, "onStartCommand: ${actionType.name}")
        when(actionType) {

//-------------------------------------------------------------------------START
            AlarmData.action_none -> {
                //to get the alarm
                val b = intent.getBundleExtra("b_alarm_data")

                // MultiModeHandler gets the loaded alarm together with this service and the
                // original intent. A load error only sets exceptionRaised.
                alarmDao.getAlarm(b?.getInt("b_alarm_id") ?: -1)      //default not found(-1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MultiModeHandler(1, this, intent), { exceptionRaised = true })
                    .apply { disposables.add(this) }
            }

//-------------------------------------------------------------------------STOP
            AlarmData.action_stop -> {
                if(alarm != null){
                    // Set on the same object the scheduler calls then receive, and that object is
                    // saved afterwards. A non-repeatable alarm is only switched off.
                    alarm!!.alarmStatus = false

                    //If Alarm is for prayer and repeat time by minutes
                    if(alarm!!.isAlarmForPrayer && alarm!!.isRepeatable()){
                        alarmHandler.repeatPrayerAlarm(alarm!!)      //To resume/schedule alarm after snoozing
                    }
                    else if(alarm!!.isRepeatable())        alarmHandler.repeat(alarm!!)  //To resume/schedule alarm after stopping

                    //To update the stage.
                    alarmDao.updateAlarm(alarm!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { stopSelf() }
                        .apply { disposables.add(this) }
                }

                // Sent whether or not an alarm was loaded.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action.notification.stop"))
                return START_NOT_STICKY
            }

//-------------------------------------------------------------------------SNOOZE
            AlarmData.action_snooze -> {
                val handler = alarmHandler
                // With no alarm nothing is resumed, but the snooze broadcast and the dismissal
                // still happen.
                alarm?.let { handler.resumeAlarm(it) }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action.notification.snooze"))
                dismissAlarm()
                return START_NOT_STICKY
            }

            else -> {}
        }

        // action_none and unmatched actions fall through to here. The system may later restart the
        // service with a null intent, which the check above handles.
        return START_STICKY
    }


    /**
     * To dismiss the alarm
     */
    private fun dismissAlarm(){
        // Passing true also removes the foreground notification, before the service itself is
        // stopped.
        stopForeground(true)     //To stop the foreground notification

        //to stop service
        var intent = Intent(mContext, ServicePrayerAlarm::class.java).apply {
            action = "action.notification.stop"
        }
        // stopService matches the service by its component, so the action set on this intent does
        // not affect which service stops.
        stopService(intent)

        //to cancel/dismiss notification
        notificationHandler.cancelNotification(notificationId)
    }
    /**
     * Hilt generates no injector here, so the fields are taken from the application's component,
     * as ServiceQuiteMode does.
     */
    private fun inject() {
        val component = (application as InjectedApplication).generatedComponent() as AppComponent
        logger = component.logger.get() as LogUtil
        alarmDao = component.getPrayerDao()
        notificationHandler = component.notificationHelper.get() as NotificationHelper
        alarmHandler = component.prayerAlarmScheduler.get() as PrayerAlarmScheduler
        timeRunner = component.tickerController.get() as TickerController
        mRingtoneHandler = component.scheduleHelper.get() as RingtoneHandler
        mVibrationHandler = component.contextProvider.get() as VibrationHandler
        localPref = component.preferenceStore.get() as LocalPreferences
    }
}
