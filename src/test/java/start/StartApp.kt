package start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.base.BaseDependencies
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.activities.SplashScreen
import com.google.android.gms.maps.model.LatLng
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser
import stubs.server.PrayerTimesServer
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, as a phone would start it: the stand-in prayer-times server
 * on 127.0.0.1 with the base-URL setting pointed at it, the install-time permissions granted as the
 * installer grants them, the optional location (-Dlocation=lat,lng) stored as the onboarding
 * stores it, then the launcher SplashScreen through the app's own
 * Application, past the splash. Prints the visible texts (and those of a dialog over the screen)
 * and saves start-app.png (-Dpng=path).
 * Not a test (its name does not end in Test); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Stopped in finally, so the port is freed even if the start throws.
        val server = PrayerTimesServer.start()
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            println("Granted at install: " + grantInstallTimePermissions(app).joinToString { it.substringAfterLast('.') })
            // commit writes synchronously, so the base URL is stored before the splash is built.
            app.getSharedPreferences("network_cache_perf", 0).edit()
                .putString(BaseDependencies.BASE_URL_SETTING, server.baseUrl()).commit()
            // Only set when -Dlocation has a value; spaces around either number are allowed, and a
            // value without a comma throws here.
            System.getProperty("location")?.takeIf { it.isNotBlank() }?.let {
                val (lat, lng) = it.split(",").map(String::trim)
                LocalPreferences(app).setLastLocation(LatLng(lat.toDouble(), lng.toDouble()))
            }

            var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
            // Runs the tasks due within 3 seconds of looper time, which takes the splash past its
            // delay.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS) // past the splash
            // The splash's next activity is only recorded, not created, so it is built here from
            // that intent; without one, the splash itself is reported.
            shadowOf(activity).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            // let the network answer and the screen settle
            val end = System.nanoTime() + Duration.ofSeconds(5).toNanos()
            while (System.nanoTime() < end) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }

            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.simpleName}")
            printTexts(root)
            // Only the latest dialog, and only while it is still showing.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("Dialog over it:")
                printTexts(it.window!!.decorView)
            }
            savePng(root)
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // Hidden views and their children are skipped, so only what a user would see is printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun savePng(root: View) {
        val file = File(System.getProperty("png") ?: "start-app.png")
        try {
            // At least 1x1, as createBitmap throws on a zero size when the view was never laid
            // out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG saved: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("PNG not saved (Robolectric native graphics unavailable here): $e")
        }
    }
}

private const val ANDROID = "http://schemas.android.com/apk/res/android"

/**
 * The installer's part, as a phone does it at install: grants each permission the app's manifest
 * requests whose platform protection level is install-time (normal, or governed by an app op);
 * runtime ones (dangerous: notifications, location) stay for the app to ask for. Robolectric knows
 * no platform permission's level, so they are read from the platform's own manifest. The system
 * lets an app that holds USE_EXACT_ALARM schedule exact alarms.
 */
fun grantInstallTimePermissions(app: Application): List<String> {
    // requestedPermissions is null when the manifest requests none, hence orEmpty.
    val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty().toSet()
    val granted = mutableListOf<String>()
    val platform = Resources.getSystem().assets.openXmlResourceParser("AndroidManifest.xml")
    while (platform.next() != XmlPullParser.END_DOCUMENT) {
        if (platform.eventType != XmlPullParser.START_TAG || platform.name != "permission") continue
        val name = platform.getAttributeValue(ANDROID, "name")
        // A permission entry without protectionLevel counts as normal, the manifest default.
        val level = platform.getAttributeIntValue(ANDROID, "protectionLevel", PermissionInfo.PROTECTION_NORMAL)
        // Base level normal, or the appop flag set: signature|appop is 0x42, base 2 is not normal,
        // but flag 0x40 is set, so it is granted.
        val installTime = level and PermissionInfo.PROTECTION_MASK_BASE == PermissionInfo.PROTECTION_NORMAL ||
            level and PermissionInfo.PROTECTION_FLAG_APPOP != 0
        // Only permissions both requested and listed by the platform; ones the app declares itself
        // are never granted here.
        if (name in requested && installTime) granted += name
    }
    platform.close()
    shadowOf(app).grantPermissions(*granted.toTypedArray())
    // Follows the grant: exact alarms are allowed only when USE_EXACT_ALARM was granted above.
    ShadowAlarmManager.setCanScheduleExactAlarms(app.checkSelfPermission(Manifest.permission.USE_EXACT_ALARM) == PackageManager.PERMISSION_GRANTED)
    return granted
}
