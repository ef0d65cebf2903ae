/*
 * Feeds ServiceFirebaseMessaging the intents the messaging SDK delivers, building and starting the
 * service through Robolectric, then checks the posted notification or the stored token. deliver
 * starts the service and polls the main looper until the test's condition holds, since the result
 * can appear after startCommand returns. The image test serves a generated PNG from a local HTTP
 * server at the message's image URL.
 */
package com.galnenor.prayer_alarm.services

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as the platform delivers them to the messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Uses flags 0 and start id 1; the loop waits at most ten seconds and returns silently on
     * timeout.
     */
    private fun deliver(intent: Intent, done: () -> Boolean) {
        Robolectric.buildService(ServiceFirebaseMessaging::class.java, intent).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun messageWithImagePostsBigPictureNotification() {
        // A 4×4 fully transparent PNG, encoded in memory.
        val png = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/image.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val imageUrl = "http://127.0.0.1:${server.address.port}/image.png"
            val message = Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/android")
                .putExtra("notification_title", "Jumu'ah")
                .putExtra("notification_message", "Friday prayer at 1:15 pm")
                .putExtra("meta_data", """{"images":[{"image_url":"$imageUrl","image_description":"","redirect_url":""}]}""")
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            deliver(message) { notifications.allNotifications.isNotEmpty() }

            val extras = notifications.allNotifications.single().extras
            assertEquals("Jumu'ah", extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            // The template extra holds the style's class name, so this checks that BigPictureStyle
            // was applied.
            assertEquals(Notification.BigPictureStyle::class.java.name, extras.getString(Notification.EXTRA_TEMPLATE))
        } finally {
            // This runs in finally, so the port is released even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun newTokenIsStored() {
        // The service keeps its preferences for the whole process (a static field).
        val prefs = ServiceFirebaseMessaging.localPref
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")) {
            prefs.getString(LocalPrefKeys.fcm_token) != null
        }
        assertEquals("token-1", prefs.getString(LocalPrefKeys.fcm_token))
    }
}
