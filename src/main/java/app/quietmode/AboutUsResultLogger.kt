/*
 * Passes the result of an activity launched for FragmentAboutUs to that fragment's logger as a
 * debug line under its TAG.
 */
package app.quietmode

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.galnenor.prayer_alarm.fragments.settings.FragmentAboutUs

class AboutUsResultLogger(val fragment: FragmentAboutUs) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.logger.logDebug(fragment.TAG, result.toString())
    }
}
