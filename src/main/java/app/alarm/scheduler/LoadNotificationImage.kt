/*
 * Downloads the first image listed in the push notification's metadata and decodes it into a
 * bitmap, then switches to the main dispatcher and hands the bitmap to ShowNotificationAction,
 * which posts through NotificationHelper using the given builder. The download runs in whatever
 * coroutine context the caller uses.
 */
package app.alarm.scheduler

import android.graphics.BitmapFactory
import com.galnenor.prayer_alarm.handlers.PushNotificationModel
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

// Loads the first image of the push notification, then shows the notification on the main thread.
class LoadNotificationImage(
        private val model: PushNotificationModel,
        private val helper: NotificationHelper,
        private val builder: NotificationCompat.Builder
)
{
      suspend operator fun invoke()
      {
            // Any exception from building the URL, connecting or decoding gives a null bitmap, so
            // the notification is still posted, just without a picture.
            val bitmap = try
            {
                  // A null or empty image list also yields null; only the first entry is used.
                  model.getMetaData().images?.takeIf { it.isNotEmpty() }?.let { nonNullImages ->
                        val res = nonNullImages.first()
                        val url = URL(res.image_url)

                        (url.openConnection() as HttpURLConnection).run {
                              doInput = true
                              connect()
                              BitmapFactory.decodeStream(inputStream)
                        }
                  }
            } catch (e: Exception)
            {
                  null
            }
            withContext(Dispatchers.Main)
            {
                  ShowNotificationAction(helper, builder, bitmap, model)()
            }
      }
}
