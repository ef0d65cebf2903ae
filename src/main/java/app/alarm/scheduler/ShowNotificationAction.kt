/*
 * Attaches an optional image to a notification builder and posts it through NotificationHelper
 * under a random id. A present bitmap becomes both the large icon and a big-picture style; a null
 * bitmap posts the builder unchanged.
 */
package app.alarm.scheduler

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.galnenor.prayer_alarm.handlers.PushNotificationModel
import kotlin.random.Random

class ShowNotificationAction(
        private val helper: NotificationHelper,
        private val builder: NotificationCompat.Builder,
        private val bitmap: Bitmap?,
        private val model: PushNotificationModel
)
{
      operator fun invoke()
      {
            bitmap?.let { it ->
                  builder.setLargeIcon(it)
                  // Big picture style with the title and message as summary
                  val style = NotificationCompat.BigPictureStyle()
                  style.bigPicture(it)
                  // Null title or message become empty strings.
                  style.setBigContentTitle(model.notification_title ?: "")
                  style.setSummaryText(model.notification_message ?: "")
                  builder.setStyle(style)
            }
            // Ids range over 0..9998, so a repeated id replaces the earlier notification.
            helper.postNotification(builder, Random.nextInt(9999))
      }
}
