/*
 * A click callback that navigates away from the settings home screen: invoking it finds the
 * NavController from the clicked view and passes one of four actions, with null arguments, to
 * AppUtils.navigateIfDestination.
 */
package app.quietmode

import android.view.View
import androidx.navigation.Navigation
import app.alarm.AppUtils

class NavClickAction(private val type: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        // Type 0 picks quiet mode, 1 location and 2 language; any other value, 3 included, falls
        // through to about us.
        when (type) {
            0 -> AppUtils.navigateIfDestination(
                Navigation.findNavController(view),
                com.galnenor.prayer_alarm.R.id.action_navigation_settings_home_to_fragmentQuiteModeSetting,
                null
            )

            1 -> AppUtils.navigateIfDestination(
                Navigation.findNavController(view),
                com.galnenor.prayer_alarm.R.id.action_navigation_settings_home_to_fragmentLocation,
                null
            )

            2 -> AppUtils.navigateIfDestination(
                Navigation.findNavController(view),
                com.galnenor.prayer_alarm.R.id.action_navigation_settings_home_to_fragmentLanguage,
                null
            )

            else -> AppUtils.navigateIfDestination(
                Navigation.findNavController(view),
                com.galnenor.prayer_alarm.R.id.action_navigation_settings_home_to_fragmentAboutUs,
                null
            )
        }
    }

    /**
     * The instances keep only their type, so each one can be attached to any number of views.
     */
    companion object {
        val NAV_QUIET_MODE = NavClickAction(0)
        val NAV_LOCATION = NavClickAction(1)
        val NAV_LANGUAGE = NavClickAction(2)
        val NAV_ABOUT_US = NavClickAction(3)
    }
}
