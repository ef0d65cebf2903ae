package app.alarm.scheduler

import android.graphics.Bitmap
import androidx.core.graphics.drawable.IconCompat
import com.galnenor.prayer_alarm.handlers.PushNotificationModel
import d0.u_2
import d0.x_2
import kotlin.random.Random

/**
 * Posts one notification built from the given builder, expanding it into a big-picture style only
 * when a bitmap is present.
 */
class ShowNotificationAction(
        private val helper: NotificationHelper,
        private val builder: x_2,
        private val bitmap: Bitmap?,
        private val model: PushNotificationModel
)
{
      operator fun invoke()
      {
            bitmap?.let { it ->
                  builder.d(it)
                  // Big picture style with the title and message as summary
                  val style = u_2()
                  style.e = IconCompat.createWithBitmap(it)
                  // A null title or message becomes an empty string rather than being passed on.
                  style.b = x_2.b(model.notification_title ?: "")
                  style.c = x_2.b(model.notification_message ?: "")
                  style.d = true
                  builder.e(style)
            }
            // The id is random in 0..9998, so two posts can collide and the later one replaces the
            // earlier.
            helper.postNotification(builder, Random.nextInt(9999))
      }
}
