/*
 * Routes the about-us screen's clicks and the update check's result through one function object
 * whose index picks the branch. invoke sends index 1 to onUpdateInfo with an AppUpdateInfo and
 * every other index to onClick with a View. Index 2 registers a second instance, built with index
 * 1, as the success listener of the fragment's appUpdateInfo task, so the check's answer comes
 * back through invoke. All state lives in the fragment: its helper, logger, update manager,
 * launcher and install-state listener.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.alarm.AlarmEventLogger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.WebViewActivity
import com.galnenor.prayer_alarm.fragments.settings.FragmentAboutUs
import kotlin.jvm.internal.Lambda

/**
 * Click handlers of [FragmentAboutUs] and its update-info callback, chosen by [index].
 */
class AboutUsClickAction(
    val result: FragmentAboutUs,
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    fun onClick(view: View) {
        when (index) {
            0 -> AlarmEventLogger.postOnMainThread(result.helper, "App Version 1.1.3")

            2 -> {
                val onUpdateInfo: (AppUpdateInfo) -> Unit = AboutUsClickAction(result, 1)
                result.appUpdateInfo.addOnSuccessListener(onUpdateInfo)
            }

            3 -> {
                val intent = Intent(result.requireActivity(), WebViewActivity::class.java)
                intent.putExtra(
                    "extra_data_title_web_view",
                    result.requireContext().getString(R.string.privacy_amp_policy)
                )
                intent.putExtra(
                    "extra_data_url_web_view",
                    "https://apps.example/prayer-alarm/privacy-policy"
                )
                result.startActivity(intent)
            }

            else -> {
                // Any index not matched, 1 included when it reaches onClick, opens the store page:
                // first through the market scheme, and if no activity can handle that, the catch
                // retries with the web address of the same page.
                val uri = Uri.parse("market://details?id=com.galnenor.prayer_alarm")
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.addFlags(1208483840)
                try {
                    result.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    result.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.galnenor.prayer_alarm")
                        )
                    )
                }
            }
        }
    }

    private fun onUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        result.logger.logDebug(result.TAG, appUpdateInfo.toString())
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            result.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                result.updateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                    .setAllowAssetPackDeletion(true)
                    .build()
            )
            // Registered only after the flexible flow starts, so the fragment's
            // installStateListener hears the download's progress and completion.
            result.appUpdateManager.registerListener(result.installStateListener)
        } else {
            val string = result.getString(R.string.version_is_already_updated)
            // With no update, or none allowed as flexible, each "__" in the resource text is
            // replaced with the version text before the message is posted.
            AlarmEventLogger.postOnMainThread(result.helper, string.replace("__", "1.1.3"))
        }
    }

    override fun invoke(p1: Any?) {
        when (index) {
            1 -> onUpdateInfo(p1 as AppUpdateInfo)
            else -> onClick(p1 as View)
        }
    }
}
