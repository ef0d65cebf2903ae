package com.galnenor.prayer_alarm.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import handlers.NotificationHandler
import handlers.ReminderHandler
import handlers.RingtoneHandler
import handlers.VibrationHandler
import injection.ServiceComponentImpl
import java.util.Objects
import preferences.LocalPreferences
import app.reminder.db.ReminderDao
import reminderdb.ReminderDaoCallable
import utils.Logger
import utils.ReminderAction
import utils.TimeRunner

/**
 * A service class that manage the reminder event lifecycle
 */
class ServiceReminderEvent : Service(), c9.b_2<Any?> {
    /**
     * Lazily created component manager.
     */
    @Volatile
    var componentManager: a9.k_2? = null

    /**
     * Guards the lazy creation of the component manager.
     */
    val lock = Any()
    var initialized = false

    /**
     * Tag for logging
     */
    val tag = javaClass.simpleName

    /**
     * This id is not used in this service; the status bar notification it clears uses 100001.
     */
    val notificationId = 10005

    /**
     * Holds the Rx subscriptions, disposed in onDestroy
     */
    val disposables = g9.b_2(0)
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    lateinit var timeRunner: TimeRunner

    /**
     * Handlers for the ringtone sound and the vibration
     */
    lateinit var mRingtoneHandler: RingtoneHandler
    lateinit var mVibrationHandler: VibrationHandler
    lateinit var localPref: LocalPreferences
    var lastEventTime: Long = 0
    lateinit var reminderDao: ReminderDao
    lateinit var notificationHandler: NotificationHandler
    var showingError = false
    var reminder: Reminder? = null
    lateinit var mContext: ServiceReminderEvent
    lateinit var reminderHandler: ReminderHandler
    lateinit var logger: Logger
    override fun c(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = a9.k_2(this)
                }
            }
        }
        return componentManager!!.c()
    }

    override fun onCreate() {
        injectDependencies()
        mContext = this

        timeRunner.start()
        // Keeps the time of the latest tick; the subscription is added to the disposables so
        // onDestroy ends it.
        val tickObserver = u9.a_2({ time: Long -> lastEventTime = time }, k9.c_2.d)
        timeRunner.ticks().b(tickObserver)
        disposables.a(tickObserver)

    }

    /**
     * Injects the dependencies once, then runs the platform onCreate.
     */
    fun injectDependencies() {
        if (!initialized) {
            initialized = true

            // Retrieve application wiring.
            val wiring = (this.c() as ServiceComponentImpl).singletonComponent
            this.reminderHandler = wiring.reminderHandlerProvider.get()
            this.logger = wiring.loggerProvider.get()
            this.reminderDao = wiring.reminderDao()
            this.notificationHandler = wiring.notificationHandlerProvider.get()
            this.timeRunner = wiring.timeRunnerProvider.get()
            this.mRingtoneHandler = wiring.ringtoneHandlerProvider.get()
            this.mVibrationHandler = wiring.vibrationHandlerProvider.get()
            this.localPref = wiring.localPreferencesProvider.get()
        }

        super.onCreate()
    }

    override fun onDestroy() {
        // Remove error code notification
        if (showingError) {
            val notifyManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            try {
                notifyManager.cancel("ex", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()

        // Disposing stops the tick and database subscriptions before the sound and vibration are
        // stopped.
        disposables.c()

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

        if (intent == null) {
            return START_NOT_STICKY
        }

        when (ReminderAction.fromAction(intent.action)) {
            ReminderAction.ALARM_START_ACTION -> {
                // Without the bundle or id, -1 is looked up, and the error callback only logs the
                // failure.
                val bundle1 = intent.getBundleExtra("b_reminder_data")
                bundle1?.getBoolean("b_reminder_is_advance")
                val reminderSingle = this.reminderDao.getReminder(
                    bundle1?.getInt("b_reminder_id") ?: -1
                ).V(x9.e_2.c)
                val mainThread = e9.c_2.a()
                val observer = m9.b_2(
                    { loaded: Reminder ->
                        reminder = loaded
                        logger.log(tag, "Reminder: $loaded, action: ${intent.action}")
                    },
                    { error: Throwable ->
                        logger.log(tag, "Failed to load reminder: ${error.message}")
                    }
                )
                Objects.requireNonNull(observer, "observer is null")
                try {
                    reminderSingle.T(r9.c_2(observer, mainThread))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    z5.u1_2.o0(e)
                    val npe = NullPointerException("subscribeActual failed")
                    npe.initCause(e)
                    throw npe
                }
                disposables.a(observer)

                // START_STICKY keeps the service alive while the reminder rings, until a stop or
                // complete action arrives.
                return START_STICKY
            }
            ReminderAction.ALARM_STOP_ACTION -> {
                // If the reminder has not loaded yet, snoozing is skipped, but the notification is
                // still cleared and the broadcast still sent.
                reminder?.let {
                    reminderHandler.snooze(it)
                }
                cancelNotification()
                val intentUp = Intent("action.notification.snooze")
                l1.b_2.a(mContext)
                    .c(intentUp)

                return START_NOT_STICKY
            }


            // Stop
            ReminderAction.REMINDER_COMPLETE_ACTION -> {
                reminder?.let {
                    reminderHandler.complete(true, it)

                    // The database update runs off the main thread; its result is only logged.
                    val updateSingle = r9.b_2(
                        ReminderDaoCallable(
                            reminderDao,
                            it,
                            1
                        ),
                        1
                    ).V(x9.e_2.c)
                    val mainThread = e9.c_2.a()
                    val observer = m9.b_2(
                        { result: Any? ->
                            logger.log(tag, "Reminder updated: $result")
                        },
                        { error: Throwable ->
                            logger.log(tag, "Failed to update reminder: ${error.message}")
                        }
                    )
                    Objects.requireNonNull(observer, "observer is null")
                    try {
                        updateSingle.T(r9.c_2(observer, mainThread))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        z5.u1_2.o0(e)
                        val npe = NullPointerException("subscribeActual failed")
                        npe.initCause(e)
                        throw npe
                    }
                    disposables.a(observer)
                }

                // The local broadcast is sent even when no reminder was loaded.
                val intentUp = Intent("action.notification.stop")
                l1.b_2.a(mContext)
                    .c(intentUp)

                return START_NOT_STICKY
            }


            else -> {
                // Unknown actions keep the service running.
                return START_STICKY
            }
        }
    }

    /**
     * Cancel notification from status bar
     */
    fun cancelNotification() {
        val tmpIntent = Intent(
            mContext,
            ServiceReminderEvent::class.java
        )
        tmpIntent.action = "action.notification.stop"
        // Stops this same service, so onDestroy runs and the ringtone and vibration end.
        stopService(tmpIntent)


        notificationHandler.notificationManager.cancel(100001)
    }

}
