/*
 * Shows whether quiet mode is on for five prayers and opens either one prayer's setup screen or
 * the manual setup screen, gated on Do Not Disturb policy access. The fragment-scoped view model
 * supplies five observable holders, each bound with QuiteModeBinder and an index from 0 to 4.
 * loadData asks the view model to load and then checks access. A row tap reads that prayer's
 * current model and hands it to the setup screen through putJsonExtra under arg_quite_mode_auto.
 * checkDndAccess is the shared gate; its dialog confirms through a DndPermissionListener, and
 * dndLauncher routes the activity result to a second listener.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode
import app.quietmode.QuiteModeSettingFragmentBase
import app.quietmode.QuiteModeBinder
import app.quietmode.DndPermissionListener
import app.binding.QuiteModeSettingBinding
import cn.pedant.SweetAlert.SweetAlertDialog
import app.alarm.LogUtil
import app.alarm.navigateIfDestination
import app.alarm.putJsonExtra
import app.alarm.setClickAction
import app.alarm.setTextRes

class FragmentQuiteModeSetting
    : QuiteModeSettingFragmentBase<QuiteModeSettingBinding>(), View.OnClickListener {

    companion object {
        const val defaultFlag = 0
    }

    // Scoped to this fragment, so the observers and onClick read the same five holders.
    val viewModel: ViewModelQuiteMode by viewModels()
    val logTag = "FragmentQuiteModeSettin"
    lateinit var logger: LogUtil

    // registerForActivityResult has to be called before the fragment is created, so the launcher
    // is built as a property initializer; its listener gets index 0, while the dialog's confirm
    // listener gets index 1.
    val dndLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DndPermissionListener(this, 0))

    // Rows go through onClick. The manual-setup button navigates only if checkDndAccess returns
    // true at tap time; otherwise the dialog appears and the tap goes no further.
    override fun setupClickListeners() {
        binding.btnFajar.setOnClickListener(this)
        binding.btnDhuhr.setOnClickListener(this)
        binding.btnAsr.setOnClickListener(this)
        binding.btnMaghrib.setOnClickListener(this)
        binding.btnIsha.setOnClickListener(this)
        binding.btnSetManually.setClickAction {
            if (checkDndAccess(true)) {
                binding.root.findNavController().navigateIfDestination(
                    R.id.action_fragmentQuiteModeSetting_to_fragmentQuiteModeManualSetup,
                    Bundle()
                )
            }
        }
    }

    override fun observeViewModel() {
        // Observers follow viewLifecycleOwner; indexes 0 to 4 match the Fajar-to-Isha order used
        // in onClick.
        viewModel.fajarQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeBinder(this, 0)))
        viewModel.dhuhrQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeBinder(this, 1)))
        viewModel.asrQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeBinder(this, 2)))
        viewModel.maghribQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeBinder(this, 3)))
        viewModel.ishaQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeBinder(this, 4)))
    }

    // Marks a prayer's row when its quiet mode is switched on
    private fun showQuiteModeStatus(model: QuiteModeModel?, timeView: TextView, statusView: ImageView) {
        // Only status counts here, unlike the manual screen; a null model or a false status clears
        // both views.
        val active = model?.status == true
        timeView.isSelected = active
        statusView.isSelected = active
    }

    override fun loadData() {
        viewModel.loadPrayerAlarms()

        // The returned Boolean is ignored here, so each run of loadData without access just shows
        // the dialog.
        checkDndAccess(true)
    }

    override fun onClick(view: View?) {
            // Disable the button and re-enable it after 900 milliseconds
           if (view != null) {
               // The view is throttled before the access check, so a tap refused for missing
               // access also locks that button for 900 ms.
               view.isClickable = false
               view.postDelayed({ view.isClickable = true }, 900)
           }
        // Without access, the dialog is shown and no screen opens.
        if (!checkDndAccess(true)) return

        // An id outside the five rows, or a holder with no value yet, gives null, and nothing is
        // opened.
        val alarmModel:QuiteModeModel?   = when(view?.id) {
            R.id.btnFajar   ->      viewModel.fajarQuiteMode.value.value
            R.id.btnDhuhr   ->      viewModel.dhuhrQuiteMode.value.value
            R.id.btnAsr     ->      viewModel.asrQuiteMode.value.value
            R.id.btnMaghrib ->      viewModel.maghribQuiteMode.value.value
            R.id.btnIsha    ->      viewModel.ishaQuiteMode.value.value
            else ->                 null
        }

        if (alarmModel != null) {
            val bundle = Bundle().apply {
                // Example: a tap on btnAsr stores the current Asr model under arg_quite_mode_auto
                // before navigating.
                putJsonExtra("arg_quite_mode_auto", alarmModel)
            }
            binding.root.findNavController().navigateIfDestination(
                                         R.id.action_fragmentQuiteModeSetting_to_fragmentQuiteModeSetup,
                                            bundle
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        QuiteModeSettingBinding.inflate(layoutInflater)

    // check that if we can access the dnd feature, optionally asking the user for it
    fun checkDndAccess(showDialog: Boolean): Boolean {
        // On API levels up to and including M, the check is skipped and access counts as granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            return true
        else {
            val notificationManager =
                requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The dialog appears only when access is missing and showDialog is true. Because it is
            // not cancelable, the user has to pick confirm or cancel, and cancel gets no listener
            // of its own.
            if (!notificationManager.isNotificationPolicyAccessGranted && showDialog) {
                SweetAlertDialog(     requireContext(),
                                        3  ).apply {
                    setTitleText(       getString(R.string.do_not_disturb_access_required) )
                    setContentText(     getString(R.string.to_enable_quite_mode_functionality_you_must_enable_the_dnd_access))
                    setConfirmText(  getString(R.string.open_setting)  )
                    setConfirmClickListener(DndPermissionListener(this@FragmentQuiteModeSetting, 1))
                    setCancelText(getString(R.string.cancel)      )
                    setCancelClickListener(null)
                    setCancelable(false                               )
                }.show()
            }
            // The value is read again right away without waiting for the user, so this returns
            // false until access is granted in system settings and a later call checks again.
            return notificationManager.isNotificationPolicyAccessGranted
        }
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the activity has no tv_title view; the title is reset on each resume.
        val toolbarTitle = (requireActivity() as AppCompatActivity).findViewById<TextView?>(R.id.tv_title)!!
        toolbarTitle.setTextRes(R.string.set_quiet_mode)
    }
}
