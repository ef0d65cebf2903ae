/*
 * Runs a reminder's alarm and handles its start, snooze and complete actions. onCreate injects the
 * handlers and starts a ticker whose values are kept in lastEventTime, and onStartCommand
 * dispatches on the intent action. A start action loads the reminder by id on an IO thread and
 * hands it to MultiModeHandler on the main thread. A stop action snoozes the current reminder, a
 * complete action reschedules and updates it, and both of them send a local broadcast. Rx
 * subscriptions are collected in disposables and released with the ringtone and vibration in
 * onDestroy.
 */
package com.galnenor.prayer_alarm.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.ReminderScheduler
import app.alarm.scheduler.RingtoneHandler
import app.alarm.scheduler.VibrationHandler
import app.alarm.wiring.AppComponent
import app.alarm.wiring.ServiceModule
import app.prefs.LocalPreferences
import app.reminder.db.ReminderCallable
import app.reminder.db.ReminderDao
import app.tasks.MultiModeHandler
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import utils.ReminderAction

/**
 * A service class that manage the reminder event lifecycle
 */
class ServiceReminderEvent : Service(), GeneratedComponentManager<Any?> {
    /**
     * Lazily created component manager.
     */
    @Volatile
    var componentManager: ServiceComponentManager? = null

    /**
     * Guards the lazy creation of the component manager.
     */
    val lock = Any()
    /**
     * Lets injectDependencies fetch the dependencies only on its first call.
     */
    var initialized = false

    /**
     * Tag for logging
     */
    val tag = javaClass.simpleName

    val notificationId = 10005

    /**
     * Holds the Rx subscriptions, disposed in onDestroy
     */
    val disposables = CompositeDisposable()
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    lateinit var timeRunner: TickerController

    /**
     * Handlers for the ringtone sound and the vibration
     */
    lateinit var mRingtoneHandler: RingtoneHandler
    lateinit var mVibrationHandler: VibrationHandler
    lateinit var localPref: LocalPreferences
    /**
     * Latest value emitted by the ticker, written by the subscription made in onCreate.
     */
    var lastEventTime: Long = 0
    lateinit var reminderDao: ReminderDao
    lateinit var notificationHandler: NotificationHelper
    /**
     * When true, onDestroy cancels the notification tagged "ex" with id 0.
     */
    var showingError = false
    /**
     * The reminder the stop and complete actions act on. While it is null, those actions only send
     * their broadcasts.
     */
    var reminder: Reminder? = null
    lateinit var mContext: ServiceReminderEvent
    lateinit var reminderHandler: ReminderScheduler
    lateinit var logger: LogUtil
    /**
     * Uses double-checked locking, so only one ServiceComponentManager is built even if two
     * threads race here.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onCreate() {
        injectDependencies()
        mContext = this

        // Injection must come first, because timeRunner is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        timeRunner.start()
        // The subscription is added to disposables so onDestroy ends it and no later tick writes
        // into a destroyed service.
        val tickObserver = timeRunner.buildObservable().subscribe { time: Long -> lastEventTime = time }
        disposables.add(tickObserver)

    }

    /**
     * Injects the dependencies once, then runs the platform onCreate.
     */
    fun injectDependencies() {
        if (!initialized) {
            initialized = true

            // Retrieve application wiring.
            val wiring: AppComponent = (this.generatedComponent() as ServiceModule).appModule
            this.reminderHandler = wiring.reminderScheduler.get() as ReminderScheduler
            this.logger = wiring.logger.get() as LogUtil
            this.reminderDao = wiring.getSettingsDao()
            this.notificationHandler = wiring.notificationHelper.get() as NotificationHelper
            this.timeRunner = wiring.tickerController.get() as TickerController
            this.mRingtoneHandler = wiring.scheduleHelper.get() as RingtoneHandler
            // The vibration handler comes from the contextProvider provider and the ringtone
            // handler from scheduleHelper, and each cast fails if the provider yields another
            // type.
            this.mVibrationHandler = wiring.contextProvider.get() as VibrationHandler
            this.localPref = wiring.preferenceStore.get() as LocalPreferences
        }

        super.onCreate()
    }

    override fun onDestroy() {
        // Remove error code notification
        if (showingError) {
            val notifyManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The cancel is wrapped so that a failure is only printed and the rest of onDestroy
            // still runs.
            try {
                notifyManager.cancel("ex", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()

        // Disposing stops pending database loads and updates from calling back after the service
        // is gone.
        disposables.dispose()

        mRingtoneHandler.stop()

        mVibrationHandler.cancel()

    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onStartCommand(
        intent: Intent?, eventFlags: Int,
        startId: Int
    ): Int {

        // When the system restarts a sticky service it delivers a null intent, and that case does
        // nothing and returns not sticky.
        if (intent == null) {
            return START_NOT_STICKY
        }

        when (ReminderAction.fromAction(intent.action)) {
            ReminderAction.ALARM_START_ACTION -> {
                val bundle1 = intent.getBundleExtra("b_reminder_data")
                bundle1?.getBoolean("b_reminder_is_advance")
                // A missing bundle or id falls back to -1 as the lookup id. The result reaches
                // MultiModeHandler on the main thread, and a failure is only logged.
                val observer = this.reminderDao.getReminder(
                    bundle1?.getInt("b_reminder_id") ?: -1
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    MultiModeHandler(2, this, intent),
                    { error: Throwable ->
                        logger.log(tag, "Failed to load reminder: ${error.message}")
                    }
                )
                disposables.add(observer)

                // Sticky, so the system restarts the service if it is killed, and the null intent
                // of that restart is ignored above.
                return START_STICKY
            }
            ReminderAction.ALARM_STOP_ACTION -> {
                // The reminder is snoozed through the scheduler first, then cancelNotification
                // ends this service and listeners of action.notification.snooze are told.
                reminder?.let {
                    reminderHandler.snooze(it)
                }
                cancelNotification()
                val intentUp = Intent("action.notification.snooze")
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(intentUp)

                return START_NOT_STICKY
            }


            // Stop
            ReminderAction.REMINDER_COMPLETE_ACTION -> {
                reminder?.let {
                    // The reminder is scheduled again before the database update, which runs on an
                    // IO thread with its result or error only logged.
                    reminderHandler.schedule(true, it)

                    val observer = Single.fromCallable(
                        ReminderCallable(
                            reminderDao,
                            it,
                            1
                        )
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { result: Any? ->
                            logger.log(tag, "Reminder updated: $result")
                        },
                        { error: Throwable ->
                            logger.log(tag, "Failed to update reminder: ${error.message}")
                        }
                    )
                    disposables.add(observer)
                }

                val intentUp = Intent("action.notification.stop")
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(intentUp)

                return START_NOT_STICKY
            }


            else -> {
                // Unknown actions do nothing but still keep the service sticky.
                return START_STICKY
            }
        }
    }

    /**
     * Cancel notification from status bar
     */
    fun cancelNotification() {
        // An explicit intent for this class makes stopService end this same service, which runs
        // onDestroy and so stops the ringtone and vibration. The action set on the intent does not
        // change which service stops.
        val tmpIntent = Intent(
            mContext,
            ServiceReminderEvent::class.java
        )
        tmpIntent.action = "action.notification.stop"
        stopService(tmpIntent)


        // Removes the status bar notification posted under id 100001.
        notificationHandler.manager.cancel(100001)
    }

}
