/*
 * Drives the screen for creating or editing a prayer alarm. Arguments are read into the view model
 * first; views are then shown or hidden by two flags, the stored alarm is loaded once, and a time
 * picker child fragment is embedded. Clicks go to SetAlarmClickListener and AlarmFormCallback
 * instances, each built with this fragment and an integer code that tells the sources apart. View
 * model LiveData and a ringtone result are observed through AlarmFormCallback, and the activity
 * title is refreshed on each resume from the passed prayer time.
 */
package com.galnenor.prayer_alarm.fragments.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider
import app.binding.FragmentSetPrayerAlarmBinding
import json.JsonHelper
import repository.AlarmLoadCallback
import app.alarm.wiring.PrintErrorLambda
import app.alarm.listeners.AlarmFormCallback
import alarmfragments.BaseBindingFragment
import app.alarm.listeners.SetAlarmClickListener
import app.alarm.LogUtil
import app.alarm.formatDateTime
import app.alarm.hideView
import app.alarm.setClickAction
import app.alarm.setTextRes
import app.alarm.show

class FragmentSetPrayerAlarm : BaseBindingFragment<FragmentSetPrayerAlarmBinding>() {
    val logTag = "FragmentSetAlarm"
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var logUtil: LogUtil
    /**
     * Both view models are scoped to this fragment, so their state survives configuration changes.
     */
    private val viewModelSetAlarm: ViewModelSetAlarm by viewModels()
    val viewModelTimePicker: ViewModelTimePickerSlider by viewModels()

    override fun inflateBinding(inflater: LayoutInflater): FragmentSetPrayerAlarmBinding {
        return FragmentSetPrayerAlarmBinding.inflate(inflater)
    }

    override fun readArguments(bundle: Bundle) {

        // A missing key reads as false; either flag being true switches setupViews and
        // initAlarmData into their new-or-edit branches.
        viewModelSetAlarm.isBusy = bundle.getBoolean("arg_set_alarm_is_new")
        viewModelSetAlarm.isEnabled = bundle.getBoolean("arg_alarm_edit")
        val modelJson = bundle.getString("arg_prayer_time_object")

        // A missing string or a parse that returns null leaves argumentData unassigned, which
        // initAlarmData and onResume catch.
        modelJson?.let {
            val model = JsonHelper().fromJson(ModelPrayerTime::class.java, it)
            if (model != null) {
                viewModelSetAlarm.argumentData = model
            }
        }
    }

    override fun setupViews() {

        // For example, a bundle with only arg_alarm_edit true gives edit true: the new-alarm
        // layout shows, the save button reads update, and the title field gets the prayer name.
        val edit = viewModelSetAlarm.isBusy || viewModelSetAlarm.isEnabled
        if (edit) {
            binding.layoutAdjustAlarmTime.hideView()
            binding.layoutNewAlarmTime.show()
        } else {
            binding.layoutAdjustAlarmTime.show()
            binding.layoutNewAlarmTime.hideView()
        }
        // Each listener gets its own code, 0 to 4 for SetAlarmClickListener and 5, 7 and 8 to 14
        // for AlarmFormCallback, so one class can serve several views.
        binding.switchRepeatOnOff.setOnClickListener(SetAlarmClickListener(this, 0))
        binding.btnRepeatAlarmSunday.setClickAction(AlarmFormCallback(this, 8))
        binding.btnRepeatAlarmMonday.setClickAction(AlarmFormCallback(this, 9))
        binding.btnRepeatAlarmTuesday.setClickAction(AlarmFormCallback(this, 10))
        binding.btnRepeatAlarmWednesday.setClickAction(AlarmFormCallback(this, 11))
        binding.btnRepeatAlarmThursday.setClickAction(AlarmFormCallback(this, 12))
        binding.btnRepeatAlarmFriday.setClickAction(AlarmFormCallback(this, 13))
        binding.btnRepeatAlarmSaturday.setClickAction(AlarmFormCallback(this, 14))
        binding.btnMinus5Min.setOnClickListener(SetAlarmClickListener(this, 1))
        binding.btnPlus5Min.setOnClickListener(SetAlarmClickListener(this, 2))
        binding.btnSelectSound.setClickAction(AlarmFormCallback(this, 5))
        binding.switchSnooze.setOnClickListener(SetAlarmClickListener(this, 3))
        binding.switchVibrate.setOnClickListener(SetAlarmClickListener(this, 4))
        binding.btbSaveAlarm.setTextRes(if (viewModelSetAlarm.isEnabled) R.string.update else R.string.save)
        if (viewModelSetAlarm.isEnabled){
            // Requires argumentData to be set whenever the edit flag is true, or this access
            // throws.
            binding.etAlarmTitle.setText(viewModelSetAlarm.argumentData.getPrayerNameRes)
        }
        binding.btbSaveAlarm.setClickAction(AlarmFormCallback(this, 7))
    }

    override fun initAlarmData() {
        // argumentData stays unset when no prayer time was passed in the arguments
        val argumentData = try {
            viewModelSetAlarm.argumentData
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // once loaded, the alarm and the user's changes are kept across the trip to the ringtone screen
        val loaded = try { viewModelSetAlarm.alarm } catch (e: UninitializedPropertyAccessException) { null }
        // Loading only when nothing is loaded yet keeps a repeat call from overwriting the user's
        // edits. AlarmLoadCallback with code 0 and PrintErrorLambda are handed to loadAlarm along
        // with the repository lookup.
        if (argumentData != null && loaded == null) {
            viewModelSetAlarm.loadAlarm(viewModelSetAlarm.repository.getAlarmById(argumentData.id), AlarmLoadCallback(viewModelSetAlarm, 0), PrintErrorLambda)
        }
        viewModelSetAlarm.checkPermissions()
        // embed the time picker for a new or edited alarm
        if (viewModelSetAlarm.isBusy || viewModelSetAlarm.isEnabled) {
            // In edit mode, alarm must already be loaded here because its time is read directly.
            val alarmTime = if (viewModelSetAlarm.isEnabled) {
                viewModelSetAlarm.alarm.alarmTime.formatDateTime()
            } else {
                ""
            }
            // replace keeps at most one picker in the container if this runs again.
            childFragmentManager.commit {
                replace(R.id.nested_time_picker, TimePickerSliderFragment().apply {
                    arguments = Bundle().apply { putString("arg_timepicker_init_time", alarmTime) }
                })
            }
        }
    }

    override fun observeViewModel() {
        val alarmRingtoneLive: MutableLiveData<Any> = MutableLiveData()
        // The ringtone result arrives as a JSON string and is observed with the fragment itself as
        // owner. It is then parsed and relayed into a local LiveData bound to the view lifecycle,
        // where AlarmFormCallback code 0 handles it; a non-String value makes the cast throw.
        getLiveData<Any>("observe_ringtone_set")?.observe(this@FragmentSetPrayerAlarm) {
            alarmRingtoneLive.value = JsonHelper().fromJson(ModelRingtone::class.java, it as String)
        }
        // when ringtone is changed
        alarmRingtoneLive.observe(viewLifecycleOwner, AlarmFormCallback(this, 0))
        // Codes 1 to 4 route time text, repeat, selected days and selection changes to the same
        // callback class.
        viewModelSetAlarm.timeText.observe(viewLifecycleOwner, AlarmFormCallback(this, 1))
        viewModelSetAlarm.repeatEnabled.observe(viewLifecycleOwner, AlarmFormCallback(this, 2))
        viewModelSetAlarm.selectedDays.observe(viewLifecycleOwner, AlarmFormCallback(this, 3))
        viewModelSetAlarm.isSelected.observe(viewLifecycleOwner, AlarmFormCallback(this, 4))
    }

    override fun onResume() {
        super.onResume()
        // The title lives in the activity, so it is rewritten on every resume when a prayer time
        // was passed, for example "<prayer name> (<time in lowercase>)".
        val argumentData = try { viewModelSetAlarm.argumentData } catch (e: UninitializedPropertyAccessException) { null }
        // The !! makes this throw if the hosting activity has no tv_title view.
        if (argumentData != null) requireActivity().findViewById<TextView>(R.id.tv_title)!!.apply {
            this.text = "${getText(argumentData.getPrayerNameRes)} (${argumentData.prayerTime.lowercase()})"
        }
    }

    /**
     * Gives public read access to the private view model, and to the navigation controller through
     * navController().
     */
    val viewModel: ViewModelSetAlarm get() = viewModelSetAlarm
    val logger = LogUtil
    val navController get() = navController()
}
