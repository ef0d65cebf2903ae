/*
 * Shows a long generic error toast through the application context, so callers need no Context of
 * their own.
 */
package app.alarm

import android.content.Context
import android.widget.Toast
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm

object ErrorToast {

    /**
     * Displays toast with 'error' message.
     */
    fun show() {
        val context: Context = ApplicationPrayerAlarm.appContext
        Toast.makeText(context, "Something went wrong!. try again", Toast.LENGTH_LONG).show()
    }
}
