package app.home.prayer

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.alarm.LogUtil
import app.base.BaseDependencies
import app.prefs.CachePreferences
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.PrayerTimesServer
import java.time.LocalDate

/** The network with cache rule: fresh times are shown and cached; when the service fails, the cache is. */
@RunWith(RobolectricTestRunner::class)
class PrayerTimesLoadTest {
    private val dhaka = LatLng(23.8103, 90.4125)

    private fun load(baseUrl: String): List<PrayerTimePayload> {
        // Both loads share this preferences file, so the second load sees what the first one
        // cached. The base URL is also read from here.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("network_cache_perf", 0)
        prefs.edit().putString(BaseDependencies.BASE_URL_SETTING, baseUrl).commit()
        val deps = HomeDependencies().apply {
            logger = LogUtil
            cachePref = CachePreferences().apply { preferences = prefs }
        }
        // Collecting to a list keeps every emission, cached and fresh, in order. The "1", "1"
        // arguments match the 1, 1 passed to timings below.
        return runBlocking { flow { LoadPrayerTimesFlow(deps, dhaka, "1", "1")(this) }.toList() }
    }

    @Test
    fun freshTimesAreCachedAndServedFromTheCacheWhenTheServiceIsDown() {
        val server = PrayerTimesServer.start()
        // The server is stopped even if the load throws. After the stop, the same URL can no
        // longer answer.
        val online = try { load(server.baseUrl()) } finally { server.stop() }
        val computed = PrayerTimesServer.timings(LocalDate.now(), dhaka.latitude, dhaka.longitude, 1, 1)
            .getAsJsonObject("data").getAsJsonObject("timings")
        // nothing was cached yet, so only the fresh payload comes, as the server computed it
        assertEquals(1, online.size)
        assertEquals(computed.get("Fajr").asString, online[0].timings?.fajr)
        assertEquals(computed.get("Isha").asString, online[0].timings?.isha)

        // the server is gone: the cached payload is emitted and the failure emits nothing
        assertEquals(online, load(server.baseUrl()))
    }
}
