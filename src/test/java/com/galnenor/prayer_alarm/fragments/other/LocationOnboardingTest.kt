/*
 * Drives SplashScreen from the location onboarding to MainActivity, once by the automatic path and
 * once by the place search, and then checks the coordinates LocalPreferences kept. The automatic
 * path is fed a fix through the shadow location manager. The search is answered by handing a
 * result intent straight back to the activity, so no autocomplete screen runs. Each step waits
 * with idleUntil for a view or value, because the screens load asynchronously. The history test
 * runs onboarding twice and clears the stored location in between, so the second splash lands on
 * onboarding again.
 */
package com.galnenor.prayer_alarm.fragments.other

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.galnenor.prayer_alarm.activities.SplashScreen
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** First run without a stored location: the location is found automatically or chosen, then the app goes home. */
@RunWith(RobolectricTestRunner::class)
class LocationOnboardingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Used both as the chosen place's coordinates and as the value expected in preferences.
     */
    private val mecca = LatLng(21.4225, 39.8262)

    private fun idleUntil(done: () -> Boolean) {
        // Pumps the main looper in 100 ms steps with short real sleeps, for at most ten seconds,
        // and leaves the outcome to the caller's assertion.
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The launcher, past the splash, on the location onboarding. */
    private fun onboarding(): SplashScreen {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // The automatic button appears only once the splash has navigated to the onboarding
        // screen.
        idleUntil { splash.findViewById<View>(R.id.btnAutomatic) != null }
        return splash
    }

    private fun wentHome(splash: Activity) {
        var started = emptyList<String?>()
        idleUntil {
            // nextStartedActivity removes one started intent per call and returns null when none
            // are left, so generateSequence drains the queue on each pass. Collecting across
            // passes means activities started before MainActivity don't hide it.
            started = started + generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component?.className }
            MainActivity::class.java.name in started
        }
        // On failure, the message lists every activity that was started.
        assertTrue(started.toString(), MainActivity::class.java.name in started)
    }

    /** Picks Mecca on the location screen's place search. */
    private fun searchMecca(splash: SplashScreen) {
        splash.findViewById<View>(R.id.btnManualLocation)!!.performClick()
        idleUntil { splash.findViewById<View>(R.id.searchET) != null }
        splash.findViewById<View>(R.id.searchET)!!.performClick()
        // The click is expected to start the place search for a result. The check below confirms
        // it targets AutocompleteActivity.
        val search = shadowOf(splash).nextStartedActivityForResult
        assertEquals(AutocompleteActivity::class.java.name, search.intent.component?.className)
        // The place the search hands back has a locality component, a country component and the
        // Mecca coordinates.
        val place = Place("Mecca, Saudi Arabia", AddressComponents(listOf(
            AddressComponent("Mecca", "Mecca", listOf("locality")),
            AddressComponent("Saudi Arabia", "SA", listOf("country")))), mecca)
        // Delivers RESULT_OK with the place, just as a finished search would. The screen then
        // stores the place and moves on.
        shadowOf(splash).receiveResult(search.intent, Activity.RESULT_OK, AutocompleteActivity.resultIntent(place))
    }

    @Test
    fun automaticLocationIsStoredAndGoesHome() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = onboarding()
        // the device's fix, as the screen's location manager reports it (no Play services here)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 23.8103; longitude = 90.4125; time = System.currentTimeMillis() }
        // Location and the GPS provider are switched on before the fix is simulated, so the
        // screen's location manager reports the fix.
        val locations = shadowOf(splash.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(fix)
        splash.findViewById<View>(R.id.btnAutomatic)!!.performClick()
        wentHome(splash)
        assertEquals(LatLng(23.8103, 90.4125), LocalPreferences(app).getLastLocation())
    }

    @Test
    fun aPlaceChosenOnTheLocationScreenIsStoredAndGoesHome() {
        val splash = onboarding()
        searchMecca(splash)
        wentHome(splash)
        assertEquals(mecca, LocalPreferences(app).getLastLocation())
    }

    @Test
    fun aSearchedPlaceIsKeptInTheHistoryAndCanBePickedFromIt() {
        searchMecca(onboarding())
        // Waits for the first run to store Mecca before clearing it below.
        idleUntil { LocalPreferences(app).getLastLocation() != null }
        // Removing this key makes getLastLocation return null again, so the next splash goes back
        // to onboarding. The search history is left in place.
        app.getSharedPreferences("local_data_perf", 0).edit().remove("lat_lang").commit()

        val splash = onboarding()
        splash.findViewById<View>(R.id.btnManualLocation)!!.performClick()
        idleUntil { splash.findViewById<View>(R.id.rcSearchHistory) != null }
        val history = splash.findViewById<RecyclerView>(R.id.rcSearchHistory)!!
        // The single row is expected to be Mecca from the first run. Tapping it stands in for a
        // new search.
        idleUntil { history.childCount == 1 }
        history.getChildAt(0).performClick()
        wentHome(splash)
        assertEquals(mecca, LocalPreferences(app).getLastLocation())
    }
}
