/*
 * Reloads every stored alarm and hands the whole list to the scheduler again, while running as a
 * foreground service that shows an indeterminate progress notification. onCreate takes its
 * dependencies from the application component. onStartCommand first goes foreground, then reads
 * all alarms on an IO thread and schedules them on the main thread. It then writes the same list
 * back through AlarmListWriteTask before TaskRunnable ends the service. Both subscriptions share
 * one CompositeDisposable, and onDestroy clears it, which cancels any load or write still pending.
 */
package com.galnenor.prayer_alarm.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.galnenor.prayer_alarm.activities.SplashScreen
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import dagger.hilt.android.AndroidEntryPoint
import app.alarm.dao.AlarmDao
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.scheduler.NotificationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlin.random.Random
import app.alarm.LogUtil
import app.alarm.dao.AlarmListWriteTask
import app.alarm.wiring.AppComponent
import app.alarm.wiring.InjectedApplication
import app.alarm.wiring.TaskRunnable
import io.reactivex.rxjava3.core.Completable

@AndroidEntryPoint
class ServiceAlarmReschedule : Service() {

    @Inject lateinit var mAlarmDao : AlarmDao
    @Inject lateinit var notificationHandler : NotificationHelper
    @Inject lateinit var logger: LogUtil
    @Inject lateinit var alarmHandler : PrayerAlarmScheduler

    lateinit var mContext: Context
    private val tag  =  ServiceAlarmReschedule::class.java.simpleName

    /**
     * Holds both the load and the write-back subscription so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val initialValue = 0;
    }

    val notificationId = 123440


    // ***************************************************************
    // ------------------- LifeCycle Methods -----------------------
    // ***************************************************************

    override fun onCreate() {
        super.onCreate()
        // Must run before onStartCommand, which uses the lateinit notificationHandler, mAlarmDao
        // and alarmHandler.
        inject()
        this.mContext = this
    }

    private fun generateFinalReminders() : Single<List<PrayerAlarm>> {
        // all alarms, ordered by creation time
        return mAlarmDao.getAlarms()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val notificationBuilder = notificationHandler.createNotificationBuilder(mContext, "Alarms Rescheduling...", "")

        // tapping the notification opens the app
        val intentSplash = Intent(mContext, SplashScreen::class.java).apply {
            action = "action.notification.none"
            putExtra("b_start_app_data", null as Bundle?)
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // nextInt(1, 1000) gives 1 to 999 and nextInt(1001, 3000) gives 1001 to 2999, so the code
        // falls between 1002 and 3998; for example 500 + 2000 = 2500.
        val requestCode = Random.nextInt(1, 1000) + Random.nextInt(1001, 3000)
        val pendingIntent = PendingIntent.getActivity(
            mContext,
            requestCode,
            intentSplash,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setProgress(0, 0, true)
        val notification = notificationBuilder.build()

        // From Android 14 startForeground takes a foreground service type, and this type must also
        // be allowed for the service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Must run soon after the receiver's startForegroundService, or the system raises an
            // error for the app.
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(notificationId, notification)
        }



        // to reschedule all the alarms
        generateFinalReminders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alarms -> alarmHandler.addAllAlarms(alarms); saveAndStop(alarms) }, { })
            .apply { disposables.add(this) }


        // START_STICKY lets the system recreate the service with a null intent. Since
        // onStartCommand never reads the intent, a restart repeats the full reschedule.
        return START_STICKY
    }


    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        logger.d(tag, "Service onDestroy")
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    /**
     * Writes back the times schedule() moved, then removes the notification and stops the
     * service (TaskRunnable kind 2).
     */
    private fun saveAndStop(alarms: List<PrayerAlarm>) {
        // The write runs on the IO thread, and TaskRunnable is notified on the main thread once it
        // completes.
        Completable.fromCallable(AlarmListWriteTask(mAlarmDao, alarms, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TaskRunnable(this, 2))
            .apply { disposables.add(this) }
    }

    /** The fields come from the application's component, as in ServicePrayerAlarm. */
    private fun inject() {
        // Throws ClassCastException if the application or its component is not of these types.
        val component = (application as InjectedApplication).generatedComponent() as AppComponent
        mAlarmDao = component.getPrayerDao()
        notificationHandler = component.notificationHelper.get() as NotificationHelper
        logger = component.logger.get() as LogUtil
        alarmHandler = component.prayerAlarmScheduler.get() as PrayerAlarmScheduler
    }
}
