package app.permission.handler

import android.view.View
import app.alarm.AppUtils
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import app.lambdas.e0_2
import app.lambdas.p_2
import app.lambdas.w_2

class NavigationDestinationListener(val target: MainActivity) : p_2 {
    override fun a(controller: w_2, destination: e0_2) {
        // First pass: the toolbar is hidden on home and category screens, shown without the up
        // arrow on the top-level tabs, and shown with it elsewhere.
        when (destination.x) {
            R.id.categoryListActionFragment, R.id.navigation_home -> AppUtils.hideView(target.binding.toolbar)
            R.id.navigation_alarm_list, R.id.navigation_settings -> {
                val self = target
                self.binding.toolbar.visibility = View.VISIBLE
                self.supportActionBar?.n(false)
                self.supportActionBar?.o(false)
            }
            else -> {
                val self = target
                self.binding.toolbar.visibility = View.VISIBLE
                self.supportActionBar?.n(true)
                self.supportActionBar?.o(true)
            }
        }
        // Second pass: the bottom navigation is hidden on detail and editing screens and shown
        // everywhere else. The two passes are independent.
        when (destination.x) {
            R.id.fragmentAddAlarm,
            R.id.fragmentSetAlarm,
            R.id.fragmentPrayerTime,
            R.id.fragmentRingtone,
            R.id.fragmentAddReminder,
            R.id.fragmentSearchReminder,
            R.id.navigation_reminder_details,
            R.id.categoryListActionFragment -> AppUtils.hideView(target.binding.navView)
            else -> target.binding.navView.visibility = View.VISIBLE
        }
    }
}
