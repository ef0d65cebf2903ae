/*
 * Builds the screen for creating or editing one alarm. It reads flags and an alarm id from its
 * arguments and wires each switch and weekday button to listener objects that receive this
 * fragment plus an integer. It observes the set-alarm view model, and loads an alarm by id before
 * observing it. The view model, logger and tag are exposed so objects holding this fragment can
 * reach them.
 */
package com.galnenor.prayer_alarm.fragments.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider
import app.alarm.listeners.AddAlarmClickListener
import app.alarm.listeners.AddAlarmCallbacks
import alarmfragments.BaseBindingFragment
import app.alarm.listeners.LiveDataUpdater
import app.binding.FragmentAddAlarmBinding
import app.alarm.setClickAction
import app.alarm.setTextRes
import app.alarm.LogUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentAddAlarm : BaseBindingFragment<FragmentAddAlarmBinding>() {

    private val tag = "FragmentAddAlarm"
    private val viewModelSetAlarm: ViewModelSetAlarm by viewModels()
    /**
     * Holds the Lazy returned by viewModels(), not the view model itself; callers need .value,
     * which creates the view model on first access.
     */
    val viewModelTimePicker = viewModels<ViewModelTimePickerSlider>()
    private var alarmId: Int? = null

    override fun readArguments(args: Bundle) {
        viewModelSetAlarm.apply {
            isBusy = args.getBoolean("arg_set_alarm_is_new")
            isEnabled = args.getBoolean("arg_alarm_edit")
        }
        // Bundle.getInt gives 0 when the key is absent, so once this runs alarmId is never null,
        // and a missing id becomes 0.
        alarmId = args.getInt("arg_prayer_alarm_id")
    }

    override fun setupListeners() = with(binding) {
        // The same listener classes serve every control and are told apart only by the integer
        // passed with the fragment; in this file each number appears once per class, for example
        // 10 to 17 for the weekday and sound buttons.
        switchRepeatOnOff.setOnClickListener(AddAlarmClickListener(this@FragmentAddAlarm, 0))
        btnRepeatAlarmSunday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 10))
        btnRepeatAlarmMonday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 11))
        btnRepeatAlarmTuesday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 12))
        btnRepeatAlarmWednesday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 13))
        btnRepeatAlarmThursday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 14))
        btnRepeatAlarmFriday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 15))
        btnRepeatAlarmSaturday.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 16))
        btnSelectSound.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 17))
        switchSnooze.setOnClickListener(AddAlarmClickListener(this@FragmentAddAlarm, 1))
        switchVibrate.setOnClickListener(AddAlarmClickListener(this@FragmentAddAlarm, 2))

        btbSaveAlarm.setClickAction(AddAlarmCallbacks(this@FragmentAddAlarm, 9))
    }

    override fun observeViewModels() = with(viewModelSetAlarm) {
        // A fresh local holder on every call, used only as the link between the ringtone result
        // and the observer tagged 0 below.
        val liveData = MutableLiveData<Any>()
        // forwards the ringtone selection result into the local live data
        getResultLiveData("observe_ringtone_set")?.observe(this@FragmentAddAlarm,
            LiveDataUpdater(liveData, 0))
        // These observers use viewLifecycleOwner, so they stop when the view is destroyed, while
        // the ringtone result observer above is tied to the fragment itself.
        liveData.observe(viewLifecycleOwner, AddAlarmCallbacks(this@FragmentAddAlarm, 0))
        isSelected.observe(viewLifecycleOwner, AddAlarmCallbacks(this@FragmentAddAlarm, 1))
        repeatEnabled.observe(viewLifecycleOwner, AddAlarmCallbacks(this@FragmentAddAlarm, 2))
        selectedDays.observe(viewLifecycleOwner, AddAlarmCallbacks(this@FragmentAddAlarm, 3))
    }

    override fun loadAlarm() = with(viewModelSetAlarm) {
        if (alarmId != null) {
            // checkPermissions runs after the alarm is requested but before the observer is
            // attached; the loaded alarm reaches the listener tagged 6.
            val alarmLoaded = alarm(alarmId!!)
            checkPermissions()
            alarmLoaded.observe(this@FragmentAddAlarm, AddAlarmCallbacks(this@FragmentAddAlarm, 6))
        }
    }

    override fun onResume() {
        super.onResume()
        // update title
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!.setTextRes(R.string.set_alarm)
    }

    override fun createBinding(inflater: LayoutInflater) =
        FragmentAddAlarmBinding.inflate(inflater)
    /**
     * Public read-only access to private state for objects that receive this fragment, such as the
     * listener instances built above.
     */
    val viewModel: ViewModelSetAlarm get() = viewModelSetAlarm
    val logger = LogUtil
    val logTag get() = tag
}
