/*
 * Lets the user create a new alarm or adjust an existing prayer alarm, choosing time, repeat days,
 * offset, sound, snooze and vibration. readArguments sets the mode and seed data in
 * ViewModelSetAlarm. setupViews wires controls that write into that view model, and
 * observeViewModels pushes its LiveData back into the switches and day buttons. The ringtone
 * screen returns its choice as a string through the back stack, and RingtoneResultObserver turns
 * that string into a ModelRingtone. Saving a new alarm reads the time from the time picker view
 * model plus a typed title, while saving an existing one also navigates home.
 */
package com.galnenor.prayer_alarm.fragments.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import d7.FragmentSetAlarmBinding
import f7.ViewBindingFragment
import javax.inject.Inject
import x7.Logger
import x7.hide
import x7.navigateSafe
import x7.onClick
import x7.putObject
import x7.setTextRes

class FragmentSetAlarm : ViewBindingFragment<FragmentSetAlarmBinding>() {
    val fragmentTag: String = "FragmentSetAlarm"

    @Inject
    lateinit var logger: Logger

    private val alarmViewModel: ViewModelSetAlarm by viewModels()
    private val timePickerViewModel: ViewModelTimePickerSlider by viewModels()

    override fun createBinding(inflater: LayoutInflater): FragmentSetAlarmBinding =
        FragmentSetAlarmBinding.inflate(inflater)

    /**
     * isNew picks the layout in setupViews and the title in onResume. argumentData is replaced
     * only when the prayer-time string is present and n6.i_2().b returns a non-null object for it;
     * otherwise the view model keeps its own value.
     */
    override fun readArguments(arguments: Bundle) {
        alarmViewModel.isNew = arguments.getBoolean("arg_set_alarm_is_new")
        val jsonHolder = arguments.getString("arg_prayer_time_object")
        val prayerTime = jsonHolder?.let {
            n6.i_2()
                .b(ModelPrayerTime::class.java, it)
        }
        if (prayerTime != null) {
            alarmViewModel.argumentData = prayerTime
        }
    }

    /**
     * Relies on isNew set by readArguments. In edit mode the title joins name and time, e.g.
     * prayer_name "fajr" and prayerTime "5:10 AM" give "FAJR (5:10 am)".
     */
    override fun setupViews() {
        if (alarmViewModel.isNew) {
            binding.layoutAdjustAlarmTime.hide()
            binding.layoutNewAlarmTime.visibility = View.VISIBLE
        } else {
            binding.layoutAdjustAlarmTime.visibility = View.VISIBLE
            binding.layoutNewAlarmTime.hide()

            val titleTextView = requireActivity().findViewById<TextView>(R.id.tv_title)
            titleTextView.text =
                ("${alarmViewModel.argumentData.prayer_name.uppercase()} (${alarmViewModel.argumentData.prayerTime.lowercase()})")
        }

        // Turning repeat off sets repeatDays to null, which the repeatDays observer shows as no
        // day checked. The checked-change listener below also catches changes made from code. When
        // that observer unchecks the switch, null is posted again, and the loop stops because the
        // next pass leaves the switch unchanged.
        binding.switchRepeatOnOff.setOnClickListener {
            if (!binding.switchRepeatOnOff.isChecked) {
                alarmViewModel.repeatDays.value = null
            }
        }

        binding.switchRepeatOnOff.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                alarmViewModel.repeatDays.value = null
            }
        }

        // Days run from 1 for Sunday to 7 for Saturday, the same numbers the repeatDays observer
        // checks.
        binding.btnRepeatAlarmSunday.onClick {
            alarmViewModel.toggleDay(1)
        }

        binding.btnRepeatAlarmMonday.onClick {
            alarmViewModel.toggleDay(2)
        }

        binding.btnRepeatAlarmTuesday.onClick {
            alarmViewModel.toggleDay(3)
        }

        binding.btnRepeatAlarmWednesday.onClick {
            alarmViewModel.toggleDay(4)
        }

        binding.btnRepeatAlarmThursday.onClick {
            alarmViewModel.toggleDay(5)
        }

        binding.btnRepeatAlarmFriday.onClick {
            alarmViewModel.toggleDay(6)
        }

        binding.btnRepeatAlarmSaturday.onClick {
            alarmViewModel.toggleDay(7)
        }

        // The offset moves in 5-minute steps with no bound here; two minus taps from 0 give -10.
        binding.btnMinus5Min.setOnClickListener {
            alarmViewModel.prayerTimeOffset -= 5
        }
        binding.btnPlus5Min.setOnClickListener {
            alarmViewModel.prayerTimeOffset += 5
        }

        // Sends the current ringtone to the ringtone screen, whose choice comes back through the
        // "observe_ringtone_set" entry read in observeViewModels. The _binding check skips
        // navigation once the view is gone.
        binding.btnSelectSound.onClick {
            val args = Bundle()
            args.putBoolean("arg_ringtone_set_new", true)
            args.putObject("arg_ringtone_object", alarmViewModel.ringtone)
            if (_binding != null) {
                findNavController()
                    .navigateSafe(R.id.action_fragmentSetAlarm_to_fragmentRingtone, args)
            }
        }

        // Switch clicks write to the view model; the snooze and vibration state observers write
        // the other way.
        binding.switchSnooze.setOnClickListener {
            alarmViewModel.snoozeAble = binding.switchSnooze.isChecked
        }
        binding.switchVibrate.setOnClickListener {
            alarmViewModel.vibration = binding.switchVibrate.isChecked
        }

        binding.btbSaveAlarm.onClick {
            logger.log("hour: ${timePickerViewModel.hour}, min: ${timePickerViewModel.minute}")
            // A new alarm needs a non-blank trimmed title. Its time string is hour:minute plus the
            // lowercase amPm, e.g. hour 7, minute 5 and an amPm printing PM give "7:5 pm", with no
            // zero padding.
            if (alarmViewModel.isNew) {
                val title = binding.etAlarmTitle.text.toString().trim()
                if (title.isEmpty()) {
                    binding.errEtAlarmTitle.visibility = View.VISIBLE
                    binding.errEtAlarmTitle.setTextRes(R.string.must_enter_alarm_title)
                } else {
                    binding.errEtAlarmTitle.hide()
                    alarmViewModel.save(
                        title,
                        "${timePickerViewModel.hour}:${timePickerViewModel.minute} ${timePickerViewModel.amPm.toString().lowercase()}"
                    ).observe(viewLifecycleOwner){
                        // alarm has been saved
                    }
                }
            } else {
                // An existing alarm is saved from the view model's current fields and the screen
                // returns home. The new-alarm branch stays on this screen.
                alarmViewModel.save()
                if (_binding != null){
                    findNavController()
                        .navigateSafe(R.id.action_fragmentSetAlarm_to_navigation_home, null)
                }
            }
        }
    }


    override fun observeViewModels() {
        // Back stack strings are observed with the fragment's lifecycle. This LiveData is observed
        // with the view lifecycle, so binding is touched only while a view exists.
        val newAlarmRingtone = MutableLiveData<ModelRingtone>()
        getFromBackStack("observe_ringtone_set")?.observe(this, RingtoneResultObserver(newAlarmRingtone))
        newAlarmRingtone.observe(viewLifecycleOwner) { ringtone: ModelRingtone? ->
            if (ringtone != null) {
                alarmViewModel.ringtone = ringtone
                binding.tvRingtoneName.text = ringtone.src_name
            }
        }


        alarmViewModel.snoozeAbleState.observe(viewLifecycleOwner) {
            binding.switchSnooze.isChecked = it
        }

        alarmViewModel.vibrationState.observe(viewLifecycleOwner) {
            binding.switchVibrate.isChecked = it
        }

        alarmViewModel.repeatDays.observe(viewLifecycleOwner) { days ->
            val it = days.orEmpty()
            binding.btnRepeatAlarmSunday.isChecked = it.contains(1)
            binding.btnRepeatAlarmMonday.isChecked = it.contains(2)
            binding.btnRepeatAlarmTuesday.isChecked = it.contains(3)
            binding.btnRepeatAlarmWednesday.isChecked = it.contains(4)
            binding.btnRepeatAlarmThursday.isChecked = it.contains(5)
            binding.btnRepeatAlarmFriday.isChecked = it.contains(6)
            binding.btnRepeatAlarmSaturday.isChecked = it.contains(7)
            binding.switchRepeatOnOff.isChecked = it.isNotEmpty()
        }

        alarmViewModel.alarmLiveData.observe(this) {
        }

    }

    /**
     * Loads the alarm and checks notification permission, then adds TimePickerSliderFragment into
     * nested_time_picker through a child transaction.
     */
    override fun loadAlarmAndShowPicker() {
        alarmViewModel.getAlarm()

        alarmViewModel.checkNotificationsPermission()

        // show the time picker
        childFragmentManager.commit {
            val frag = TimePickerSliderFragment()
            frag.arguments?.putString("arg_timepicker_init_time", "")
            this.add(R.id.nested_time_picker, frag)
        }
    }

    /**
     * New alarms get the set_alarm title on every resume; in edit mode the title is written in
     * setupViews.
     */
    override fun onResume() {
        super.onResume()
        if (alarmViewModel.isNew) {
            (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)
                .setTextRes(R.string.set_alarm)
        }
    }

    /**
     * Sets ringtoneData to the ModelRingtone that n6.i_2().b returns for each string result.
     */
    class RingtoneResultObserver<T>(private val ringtoneData: MutableLiveData<ModelRingtone>) : Observer<String> {
        override fun onChanged(t: String) {
            ringtoneData.value = n6.i_2().b(ModelRingtone::class.java, t)
        }
    }
}
