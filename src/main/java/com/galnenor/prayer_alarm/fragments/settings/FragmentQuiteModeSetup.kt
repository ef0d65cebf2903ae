/*
 * Drives a quiet-mode setup screen. readArguments turns a JSON argument into the model held in the
 * view model's quiteModeData. initViews wires the on/off switch, the offset buttons, the repeat
 * days and the mode buttons to view model calls or to index-based handlers. observeViewModel
 * re-renders through a handler while the view exists. All screen state lives in the view model, so
 * views change only when quiteModeData is set, and updateViews re-sends the current value to force
 * a redraw.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode
import app.binding.QuiteModeSetupBinding
import json.JsonHelper
import app.quietmode.QuiteModeSetupFragmentBase
import app.quietmode.QuiteModeClickListener
import app.quietmode.QuietModeSetupHandler
import app.alarm.setSafeOnClickListener
import java.util.Calendar

class FragmentQuiteModeSetup : QuiteModeSetupFragmentBase<QuiteModeSetupBinding>() {

    /**
     * The getter gets a different JVM name so the explicit getViewModel below does not clash with
     * the property's generated getter.
     */
    @get:JvmName("quiteModeViewModel") val viewModel: ViewModelQuiteMode by viewModels()

    override fun createBinding(inflater: LayoutInflater): QuiteModeSetupBinding {
        return QuiteModeSetupBinding.inflate(layoutInflater, null, false)
    }

    override fun readArguments(bundle: Bundle) {
        // A missing argument leaves the model null, and that null is still stored, which clears
        // quiteModeData.
        val jsonString = bundle.getString("arg_quite_mode_auto")
        val modelMode = jsonString?.let { JsonHelper().fromJson(QuiteModeModel::class.java, it) }
        modelMode?.apply {
            // A manual mode carries no prayer offset: alarmTime takes prayerTime's value and the
            // offset is reset to DEFAULT_VALUE, so an offset of 10 becomes 0.
            if (modeType == QuiteModeType.MANUAL) {
                alarmTime = prayerTime
                prayerTimeOffset = DEFAULT_VALUE
            }
        }
        viewModel.quiteModeData.value = modelMode
    }

    override fun initViews() {
        // Turning the switch on saves the current settings and turning it off disables the mode,
        // so each toggle writes at once rather than waiting for the save button.
        viewBinding.switchModeOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.saveSettings() else viewModel.disableMode()
        }

        // The step is fixed at five minutes each way; the view model applies it to the stored
        // offset.
        viewBinding.btnPlus5Min.setSafeOnClickListener { viewModel.adjustPrayerTimeOffset(5) }
        viewBinding.btnMinus5Min.setSafeOnClickListener { viewModel.adjustPrayerTimeOffset(-5) }
        viewBinding.switchRepeat.setOnClickListener(QuiteModeClickListener(this, 0))

        // Days are passed as Calendar constants, SUNDAY = 1 through SATURDAY = 7.
        viewBinding.btnRepeatAlarmSunday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.SUNDAY) }
        viewBinding.btnRepeatAlarmMonday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.MONDAY) }
        viewBinding.btnRepeatAlarmTuesday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.TUESDAY) }
        viewBinding.btnRepeatAlarmWednesday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.WEDNESDAY) }
        viewBinding.btnRepeatAlarmThursday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.THURSDAY) }
        viewBinding.btnRepeatAlarmFriday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.FRIDAY) }
        viewBinding.btnRepeatAlarmSaturday.setSafeOnClickListener { viewModel.toggleRepeatDay(Calendar.SATURDAY) }

        viewBinding.btnSilent.setOnClickListener(QuiteModeClickListener(this, 1))
        viewBinding.btnVibration.setOnClickListener(QuiteModeClickListener(this, 2))
        viewBinding.btnNone.setOnClickListener(QuiteModeClickListener(this, 3))

        viewBinding.btnSaveMode.setSafeOnClickListener(QuietModeSetupHandler(this, 3))
    }

    override fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // is added again with each new view, never touching a dead binding.
        viewModel.quiteModeData.observe(viewLifecycleOwner, Observer(QuietModeSetupHandler(this, 0)))
    }

    private fun observeAlarmObject() {
        viewModel.quiteModeData.observe(this) { quiteModeData ->
            if (quiteModeData == null) return@observe
            viewBinding.tvAlarmTime.text = quiteModeData.alarmTime.toString()
            viewBinding.tvAdjustingTime.text = quiteModeData.prayerTimeOffset.toString()
        }
    }

    /** The view model, in the call form the screen's handlers use. */
    fun getViewModel(): ViewModelQuiteMode = viewModel

    /** Shows the saved state again: the handlers re-render from the view model's model. */
    fun updateViews() {
        // LiveData's setValue notifies active observers even when the value is unchanged, so this
        // re-runs the render; setValue must be called on the main thread.
        viewModel.quiteModeData.value = viewModel.quiteModeData.value
    }

    companion object {
        /**
         * The offset a manual mode is reset to in readArguments.
         */
        const val DEFAULT_VALUE = 0
    }

}
