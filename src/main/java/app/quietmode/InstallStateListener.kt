package app.quietmode

import app.update.InstallStateUpdateListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.zza
import com.galnenor.prayer_alarm.fragments.settings.FragmentAboutUs

/**
 * Reports install progress for in-app updates on the About Us screen.
 */
class InstallStateListener(private val aboutUsFragment: FragmentAboutUs) :
    InstallStateUpdateListener {
    override fun onInstallStateUpdate(state: zza?) {
        aboutUsFragment.logger.logDebug(
            aboutUsFragment.FALLBACK_CODE, state.toString()
        )

        // State code 11 is taken as a finished download; the Snackbar stays until the user acts,
        // and RESTART calls completeUpdate to install.
        if (state!!.a == 11) {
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
