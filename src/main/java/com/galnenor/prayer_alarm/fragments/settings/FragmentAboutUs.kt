/*
 * Shows the about screen: view setup creates a Play in-app update manager and starts its
 * update-info request, then four buttons are wired to click actions that each get this fragment
 * and a numeric code. The install-state listener is unregistered from that manager on detach.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.galnenor.prayer_alarm.R
import databinding.AboutUsBinding
import androidx.activity.result.contract.ActivityResultContracts
import javax.inject.Inject
import ui.AboutUsClickAction
import app.quietmode.AboutUsFragmentBase
import app.quietmode.InstallStateListener
import app.quietmode.AboutUsResultLogger
import app.alarm.AlarmEventLogger
import app.alarm.AppUtils
import app.alarm.LogUtil

class FragmentAboutUs : AboutUsFragmentBase<AboutUsBinding>() {

    lateinit var appUpdateInfo: Task<AppUpdateInfo>
    lateinit var appUpdateManager: AppUpdateManager
    val installStateListener = InstallStateListener(this)
    /**
     * Set up in a field initializer because activity result launchers must be registered before
     * the fragment is created; registering later throws.
     */
    val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), AboutUsResultLogger(this))

    @Inject
    lateinit var logger: LogUtil

    @Inject
    lateinit var helper: AlarmEventLogger
    val TAG = "FragmentAboutUs"

    override fun initViews() {
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        // Reading this property starts the request, and the returned task is kept in a field where
        // code holding this fragment can read its result.
        appUpdateInfo = appUpdateManager.appUpdateInfo
    }

    override fun initEvents() {
        AppUtils.onClick(binding.btnVersion, AboutUsClickAction(this, 0))
        AppUtils.onClick(binding.btnCheckNewVersion, AboutUsClickAction(this, 2))
        AppUtils.onClick(binding.btnPrivacyPolicy, AboutUsClickAction(this, 3))
        AppUtils.onClick(binding.btnRateUs, AboutUsClickAction(this, 4))
    }

    override fun onDetach() {
        // Needs initViews to have run first: the manager is lateinit, and reading it before it is
        // assigned throws.
        appUpdateManager.unregisterListener(installStateListener)
        super.onDetach()
    }

    override fun inflateBinding(inflater: LayoutInflater): AboutUsBinding {
        return AboutUsBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        // The title view belongs to the host activity, so every resume rewrites it. The cast fails
        // if the host is not an AppCompatActivity, and !! fails if it has no tv_title view.
        val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(titleView, R.string.about)
    }

    companion object {
        const val FALLBACK_CODE = 0
    }
}
