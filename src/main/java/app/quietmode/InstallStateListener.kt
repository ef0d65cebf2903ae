/*
 * Listens for Play in-app update state changes for FragmentAboutUs, logging every update at debug
 * level and, once the download completes, showing an indefinite snackbar whose RESTART action
 * completes the update.
 */
package app.quietmode

import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.galnenor.prayer_alarm.fragments.settings.FragmentAboutUs

class InstallStateListener(private val aboutUsFragment: FragmentAboutUs) :
    InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        aboutUsFragment.logger.logDebug(
            FragmentAboutUs.FALLBACK_CODE.toString(), state.toString()
        )

        // Only DOWNLOADED shows the snackbar; the fragment's appUpdateManager must be set by the
        // time RESTART is tapped, or the !! throws.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Ask the user to restart the app
            Snackbar.make(
                aboutUsFragment.binding.root,
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            ).setAction("RESTART"
            ) { aboutUsFragment.appUpdateManager!!.completeUpdate() }.show()
        }
    }
}
