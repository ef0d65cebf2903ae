/*
 * Switches the phone's ringer into a saved quiet mode and back again. Each start command carries a
 * mode id and an action string as extras, and the mode is looked up among the saved modes. A start
 * action applies that mode's audio mode, posts a notification and schedules a stop action for
 * thirty minutes later. Any other action restores normal ringing, posts an ending notification,
 * stops the mode's schedule and starts it again if the mode repeats. Either way the mode is saved
 * back, and the dependencies must be injected in onCreate before any command is handled.
 */
package com.galnenor.prayer_alarm.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.QuiteModeScheduler
import app.alarm.wiring.ServiceModule
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Calendar
import app.prefs.LocalPreferences
import app.prefs.ReminderPreferencesHolder
import app.alarm.LogUtil
import app.alarm.QuiteModeAction
import app.alarm.localizePrayerName

/**
 * A service class used to manage quiet mode functionality in the app
 */
class ServiceQuiteMode : Service(), GeneratedComponentManager<Any?> {
    /**
     * Shows the status bar notifications
     */
    lateinit var notificationHandler: NotificationHelper
    lateinit var mModePref: ReminderPreferencesHolder
    lateinit var logger: LogUtil
    lateinit var quiteModeHandler: QuiteModeScheduler
    lateinit var localPref: LocalPreferences
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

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
     * Uses double-checked locking: the volatile field is tested without the lock and again under
     * it, so only one ServiceComponentManager is built even if two threads call this at once.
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
    }

    /**
     * Set on the first call, so any later call to injectDependencies skips fetching the
     * dependencies but still reaches super.onCreate.
     */
    var initialized = false

    /**
     * Injects the dependencies once, then runs the platform onCreate.
     */
    fun injectDependencies() {
        if (!initialized) {
            initialized = true

            // Retrieve application wiring.
            val wiring = (this.generatedComponent() as ServiceModule).appModule
            // Each dependency comes from a provider on the application component and is cast to
            // the field's type, so a provider of another type fails here with ClassCastException.
            this.mModePref = wiring.reminderPreferences.get() as ReminderPreferencesHolder
            this.logger = wiring.logger.get() as LogUtil
            this.notificationHandler = wiring.notificationHelper.get() as NotificationHelper
            this.quiteModeHandler = wiring.quiteModeScheduler.get() as QuiteModeScheduler
            this.localPref = wiring.preferenceStore.get() as LocalPreferences
        }

        super.onCreate()
    }

    /**
     * Tag for logging
     */
    val tag = javaClass.simpleName
    override fun onStartCommand(
        intent: Intent?, flags: Int, startId: Int
    ): Int {
        // A missing intent gives null and a missing extra gives -1, and the lookup below treats
        // null as no match.
        val modeId = intent?.getIntExtra("b_q_mode_id", -1)
        val mode = mModePref.getAll().firstOrNull { modeId != null && it.id == modeId }
        // An unknown mode ends the command before the ringer or any notification is touched.
        if (mode == null) {
            return START_NOT_STICKY
        }
        logger.log(tag, "mode: $mode")
        logger.log(tag, "actionStr: ${intent?.getStringExtra("b_q_mode_action")}")

        val actionStr = intent?.getStringExtra("b_q_mode_action")
        // The result picks the branch below: only ACTIONSTART starts quiet mode, and every other
        // result of getAction ends it.
        val action = QuiteModeAction.getAction(actionStr)

        val audioManager: AudioManager =
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        logger.log(tag, "action: $action")

        when (action) {
            QuiteModeAction.ACTIONSTART -> {
                localPref.getLanguage()
                localPref.getLanguage()

                audioManager.ringerMode = mode.mode.audioMode

                val message = "Quiet Mode started for =:=, the Mode will end after 30 Minutes"

                val modeName = mode.name

                // The mode name is translated to the language the settings hold.
                val notification = message.replace(
                    "=:=",
                    modeName.localizePrayerName(localPref.getLanguage())
                )

                notificationHandler.showNotification(
                    this,
                    "Quiet Mode started",
                    notification
                )

                // The stop fires 30 minutes from now, matching the notification text, and carries
                // ACTIONSTOP so this service runs the ending branch for the same mode id. The
                // first int is the id plus 8947, so mode 3 gives 8950.
                this.quiteModeHandler.schedule(
                    Calendar.getInstance().apply {
                        timeInMillis = System.currentTimeMillis()
                        add(Calendar.MINUTE, 30)
                    }.timeInMillis,
                    QuiteModeScheduler.buildPendingIntent(application,
                        mode.id + 8947,
                        mode.id,
                        action = QuiteModeAction.ACTIONSTOP
                    )
                )

                logger.log("QuiteModeHandler", "SnoozeScheduled: $mode ")


            }
            else -> {
                localPref.getLanguage()
                localPref.getLanguage()
                // Normal ringing is restored whatever the ringer was before the mode started.
                audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL

                val modeName = mode.name

                val notification = "Quiet Mode for =:= has been ended successfully".replace(
                    "=:=",
                    modeName.localizePrayerName(localPref.getLanguage())
                )


                notificationHandler.showNotification(
                    this, "Quiet Mode ended",
                    notification
                )

                // The schedule is stopped first, and a repeatable mode is then started again for
                // its next run, while a one-off mode stays stopped.
                quiteModeHandler.stop(mode)
                if (mode.isRepeatable)
                    quiteModeHandler.start(mode)
            }
        }
        // Reached from both branches, so the mode is written back whichever action ran.
        mModePref.save(mode)
        return START_NOT_STICKY
    }
}
