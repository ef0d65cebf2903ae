package app.alarm.scheduler

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.alarm.AppConfig
import app.alarm.LogUtil
import app.touch.NotificationChannelUtils
import com.galnenor.prayer_alarm.R
import d0.r_2
import d0.w_2
import d0.x_2
import javax.inject.Inject
import preferences.LocalPreferences
import kotlin.random.Random

/**
 * Owns the app's single notification channel, named and identified by the app name, and builds the
 * alarm and plain notifications posted to it.
 */
class NotificationHelper(application: Application)
{
      @Inject
      internal lateinit var logger: LogUtil

      @Inject
      internal lateinit var localPref: LocalPreferences

      private lateinit var n_channel_id: String
      private lateinit var n_channel_name: String
      private val notificationManager: NotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

      init
      {
            n_channel_id = application.getString(R.string.app_name)
            n_channel_name = application.getString(R.string.app_name)

            // Create the notification channel on Oreo and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                  // The channel is only created once; an existing channel is left untouched, so
                  // later changes to its settings in this block do not reach installed users.
                  if (notificationManager.getNotificationChannel(n_channel_id) == null)
                  {
                        NotificationChannelUtils.prepare()

                        // Channel builder
                        NotificationChannelUtils.builder(n_channel_id, n_channel_name).run {
                              NotificationChannelUtils.description(this)

                              NotificationChannelUtils.hasVibration(this)

                              NotificationChannelUtils.lockScreenVisibility(this)

                              // channel
                              notificationManager.createNotificationChannel(this)
                        }
                  }
            }
      }

      fun buildAlarmNotification(
              builder: x_2,
              fullScreenIntent: PendingIntent,
              deleteIntent: PendingIntent,
              discardIntent: PendingIntent,
              snoozeIntent: PendingIntent?
      ): Notification
      {
            // Full-screen intent with the high priority flag
            builder.h = fullScreenIntent
            // Sets builder flag 128, the same flag value as Notification.FLAG_HIGH_PRIORITY.
            builder.c(128, true)

            localPref.load()
            AppConfig.current

            val delete = r_2(
                    android.R.drawable.ic_delete, "Dismiss", discardIntent
            )

            builder.b.add(delete)

            // Swiping the notification away fires the delete intent, separate from the "Dismiss"
            // action's discard intent.
            builder.z.deleteIntent = deleteIntent

            // The "Snooze" action is added only when a snooze intent is given, and always after
            // "Dismiss", so the button order is fixed.
            snoozeIntent?.let {
                  localPref.load()
                  builder.b.add(
                          r_2(
                                  android.R.drawable.ic_btn_speak_now,
                                  "Snooze",
                                  it
                          )
                  )
            }

            return builder.a().apply {
                  // Flags are set on the built notification, replacing every flag the builder
                  // applied, including auto cancel from createBuilder.
                  flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
            }
      }

      fun postNotification(builder: x_2, id: Int)
      {
            logger.debug("Logger-Tag:", "notification_id = $id")
            (builder.a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.a())
      }

      fun createBuilder(context: Context, title: String?, message: String?): x_2
      {
            // Creating a new notification builder
            return x_2(context, n_channel_id).apply {
                  // Icon
                  z.icon = R.drawable.ic_notifications

                  // Title
                  e = x_2.b(title)

                  // Text
                  f = x_2.b(message)

                  // Color
                  v = context.getColor(R.color.colorSecondary)

                  r = true
                  s = true

                  // Priority
                  k = 1

                  // Category
                  t = Notification.CATEGORY_ALARM

                  // Visibility
                  w = Notification.VISIBILITY_PUBLIC

                  // Auto cancel
                  c(Notification.FLAG_AUTO_CANCEL, true)

                  // No sound
                  z.sound = null
                  // Clearing sound and stream type keeps the channel or alarm audio from playing
                  // through this notification.
                  z.audioStreamType = -1
                  z.audioAttributes = w_2.a(w_2.e(w_2.c(w_2.b(), 4), 5))
            }
      }

      fun showNotification(context: Context, title: String?, message: String?)
      {
            val builder = createBuilder(context, title, message)
            // Ids here fall in 6000..11999, which overlaps the 0..9998 range used for image
            // notifications, so either kind can replace the other.
            postNotification(builder, Random.nextInt(6000) + 6000)
      }
}
