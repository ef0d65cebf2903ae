/*
 * Keeps MainActivity's toolbar, up button and bottom navigation in step with the current
 * navigation destination. Two independent checks run on every change: the first decides toolbar
 * visibility and whether the home button acts as up, the second hides the bottom navigation for
 * the listed detail and editor screens.
 */
package app.permission.handler

import android.view.View
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle

class NavigationDestinationListener(val target: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            // This branch only hides the toolbar and leaves the up-button flags as the previous
            // destination set them.
            R.id.categoryListActionFragment, R.id.navigation_home -> AppUtils.hideView(target.binding.toolbar)
            R.id.navigation_alarm_list, R.id.navigation_settings_home -> {
                val self = target
                self.binding.toolbar.visibility = View.VISIBLE
                self.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                self.supportActionBar?.setHomeButtonEnabled(false)
            }
            else -> {
                val self = target
                self.binding.toolbar.visibility = View.VISIBLE
                self.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                self.supportActionBar?.setHomeButtonEnabled(true)
            }
        }
        when (destination.id) {
            // categoryListActionFragment appears in both checks, so it loses both the toolbar and
            // the bottom navigation.
            R.id.fragmentAddAlarm,
            R.id.fragmentSetAlarm,
            R.id.fragmentPrayerTime,
            R.id.fragmentRingtone,
            R.id.fragmentAddReminder,
            R.id.fragmentSearchReminder,
            R.id.navigation_reminder_details,
            R.id.categoryListActionFragment -> AppUtils.hideView(target.binding.bottomNav)
            else -> target.binding.bottomNav.visibility = View.VISIBLE
        }
    }
}
