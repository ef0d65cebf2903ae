/*
 * Creates one high-importance, silent notification channel named after the app, then builds and
 * posts notifications on it. createBuilder makes an alarm-category builder on that channel.
 * buildAlarmNotification adds full-screen, dismiss, delete and optional snooze behaviour to such a
 * builder and returns an ongoing notification. postNotification and showNotification post a
 * builder under an id, and cancelNotification removes one by id. The injected logger must be set
 * before postNotification runs, because it is a lateinit field read there.
 */
package app.alarm.scheduler

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.alarm.AppConfig
import app.alarm.LogUtil
import android.app.NotificationChannel
import com.galnenor.prayer_alarm.R
import androidx.core.app.NotificationCompat
import javax.inject.Inject
import app.prefs.LocalPreferences
import kotlin.random.Random

class NotificationHelper(application: Application)
{
      @Inject
      internal lateinit var logger: LogUtil

      @Inject
      internal lateinit var localPref: LocalPreferences

      /**
       * Both come from the app_name string resource, so the channel id and its visible name are
       * the same text.
       */
      private lateinit var n_channel_id: String
      private lateinit var n_channel_name: String
      /**
       * Looked up once at construction and shared by the channel setup, manager and
       * cancelNotification.
       */
      val notificationManager: NotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

      init
      {
            n_channel_id = application.getString(R.string.app_name)
            n_channel_name = application.getString(R.string.app_name)

            // Create the notification channel on Oreo and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                  // An existing channel with this id is left as it is, so changes to the settings
                  // below reach only devices where the channel does not exist yet.
                  if (notificationManager.getNotificationChannel(n_channel_id) == null)
                  {

                        // Channel builder
                        NotificationChannel(n_channel_id, n_channel_name, NotificationManager.IMPORTANCE_HIGH).run {
                              description = n_channel_name

                              enableVibration(true)

                              // No sound on the channel, matching the builder
                              setSound(null, null)

                              lockscreenVisibility = Notification.VISIBILITY_PUBLIC

                              // channel
                              notificationManager.createNotificationChannel(this)
                        }
                  }
            }
      }

      /**
       * Mutates and builds the caller's builder, and addAction appends, so calling this twice on
       * one builder gives duplicate Dismiss and Snooze buttons.
       */
      fun buildAlarmNotification(
              builder: NotificationCompat.Builder,
              fullScreenIntent: PendingIntent,
              deleteIntent: PendingIntent,
              discardIntent: PendingIntent,
              snoozeIntent: PendingIntent?
      ): Notification
      {
            // Full-screen intent with the high priority flag
            builder.setFullScreenIntent(fullScreenIntent, true)


            // The Dismiss button fires discardIntent, while deleteIntent at the next step fires
            // when the notification itself is removed.
            val delete = NotificationCompat.Action(
                    android.R.drawable.ic_delete, "Dismiss", discardIntent
            )

            builder.addAction(delete)

            builder.setDeleteIntent(deleteIntent)

            // With a null snoozeIntent the notification has only the Dismiss action.
            snoozeIntent?.let {
                  builder.addAction(
                          NotificationCompat.Action(
                                  android.R.drawable.ic_btn_speak_now,
                                  "Snooze",
                                  it
                          )
                  )
            }

            return builder.build().apply {
                  // Assignment replaces every flag build() set, including auto-cancel from
                  // createBuilder, leaving only ongoing and no-clear, so the user cannot swipe it
                  // away.
                  flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
            }
      }

      /**
       * Posts through the builder's own context rather than the stored manager; posting again with
       * an id already shown replaces that notification.
       */
      fun postNotification(builder: NotificationCompat.Builder, id: Int)
      {
            logger.debug("Logger-Tag:", "notification_id = $id")
            (builder.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.build())
      }

      /**
       * The builder carries no intents or actions; callers add those, for example through
       * buildAlarmNotification.
       */
      fun createBuilder(context: Context, title: String?, message: String?): NotificationCompat.Builder
      {
            // Creating a new notification builder
            return NotificationCompat.Builder(context, n_channel_id).apply {
                  // Icon
                  setSmallIcon(R.drawable.ic_notifications)

                  // Title
                  setContentTitle(title)

                  // Text
                  setContentText(message)

                  // Color
                  setColor(context.getColor(R.color.colorSecondary))

                  setColorized(true)

                  // Priority
                  setPriority(NotificationCompat.PRIORITY_HIGH)

                  // Category
                  setCategory(Notification.CATEGORY_ALARM)

                  // Visibility
                  setVisibility(Notification.VISIBILITY_PUBLIC)

                  // Auto cancel
                  setAutoCancel(true)

                  // No sound
                  // Clearing sound and stream type keeps the channel or alarm audio from playing
                  // through this notification.
                  setSound(null)
            }
      }

      fun showNotification(context: Context, title: String?, message: String?)
      {
            val builder = createBuilder(context, title, message)
            // nextInt(6000) gives 0..5999, so ids fall in 6000..11999; two calls rarely share an
            // id, so each call usually adds a separate notification.
            postNotification(builder, Random.nextInt(6000) + 6000)
      }

      /** The system service, for callers that cancel a notification by id. */
      val manager: NotificationManager get() = notificationManager

      /** Same as createBuilder; the reschedule service's name for it. */
      fun createNotificationBuilder(context: Context, title: String?, message: String?) = createBuilder(context, title, message)

      /**
       * Cancels through the manager fetched at construction; an id with nothing shown has no
       * effect.
       */
      fun cancelNotification(id: Int) = notificationManager.cancel(id)
}
