/*
 * Shows a long toast asking the user to check the connection, through the application context;
 * GeocodeCoroutine shows it on IOException.
 */
package app.alarm

import android.widget.Toast
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm

object NoInternetToast {
    /**
     * Displays toast with 'no internet' message.
     */
    fun show() {
        val context = ApplicationPrayerAlarm.appContext
        Toast.makeText(context, "Check your internet connection", Toast.LENGTH_LONG).show()
    }
}
