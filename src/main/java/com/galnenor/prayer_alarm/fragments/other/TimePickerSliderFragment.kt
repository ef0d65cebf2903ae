/*
 * A time picker with snapping hour and minute wheels and an AM/PM radio group, hosted inside a
 * parent fragment. Its view model lives in the parent's store, so the wheel adapters and the
 * selected hour, minute and period outlast this view. readArguments parses the start time and
 * links the parent-scoped ViewModelDateTimeSelector. initializeTimeValues splits that time into
 * 12-hour fields and posts hourChanged. Wheel, radio and minute changes all lead into hourChanged,
 * whose observer runs TimePickerObserver kind 0.
 */
package com.galnenor.prayer_alarm.fragments.other

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.alarm.AmPmPeriod
import app.alarm.AppUtils
import app.binding.TimePickerSliderBinding
import app.fragments.AmPmCheckedListener
import app.fragments.HiltTimePickerFragment
import app.fragments.TimePickerObserver
import app.fragments.TimePickerSliderListener
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider
import com.galnenor.prayer_alarm.widget.TimePickerLayoutManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimePickerSliderFragment : HiltTimePickerFragment<TimePickerSliderBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): TimePickerSliderBinding {
        // The same hand-built binding pattern is used here. rb_am and rb_pm must exist but are not
        // kept, and the root must be a FrameLayout.
        val view = inflater.inflate(R.layout.fragment_time_picker_slider, null, false)
        // Tracks the first required view that is missing from the layout
        var id = R.id.rb_am
        if (ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_am) != null) {
            id = R.id.rb_pm
            if (ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_pm) != null) {
                id = R.id.rc_hour_picker
                val rcHourPicker: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rc_hour_picker)
                if (rcHourPicker != null) {
                    id = R.id.rc_min_picker
                    val rcMinPicker: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rc_min_picker)
                    if (rcMinPicker != null) {
                        id = R.id.rg_toggle_button
                        val rgToggleButton: RadioGroup? =
                            ViewBindings.findChildViewById(view, R.id.rg_toggle_button)
                        if (rgToggleButton != null) {
                            return TimePickerSliderBinding(
                                view as FrameLayout,
                                rcHourPicker,
                                rcMinPicker,
                                rgToggleButton
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {

        // Only the hour wheel sets alphaEnabled and scaleFactor. The minute wheel keeps the layout
        // manager's defaults for those and sets only a smaller activeZoneRatio.
        val timeLayoutManager1 =
            TimePickerLayoutManager(requireContext()).apply {
                alphaEnabled = true
                scaleFactor = 0.999999f
                activeZoneRatio = 0.99f
            }
        binding.apply {
            // Each wheel gets its own snap helper, because a helper attaches to just one
            // RecyclerView. A fling then settles with one item snapped into place.
            LinearSnapHelper().attachToRecyclerView(rcHourPicker)
            rcHourPicker.layoutManager = timeLayoutManager1
            rcHourPicker.adapter = viewModel.hourOptions
            // The second argument is 0 for the hour wheel and 1 for the minute wheel, as wired
            // here.
            timeLayoutManager1.selectionListener = TimePickerSliderListener(this@TimePickerSliderFragment, 0)
            val timeLayoutManager2 =
                TimePickerLayoutManager(requireContext()).apply {
                    activeZoneRatio = 0.8f
                }
            LinearSnapHelper().attachToRecyclerView(rcMinPicker)
            rcMinPicker.layoutManager = timeLayoutManager2
            rcMinPicker.adapter = viewModel.minuteOptions
            timeLayoutManager2.selectionListener = TimePickerSliderListener(this@TimePickerSliderFragment, 1)

            // AM/PM changes go through AmPmCheckedListener and not through either wheel's
            // listener.
            rgToggleButton.setOnCheckedChangeListener(AmPmCheckedListener(this@TimePickerSliderFragment))
        }
        // The wheels and AM/PM show the time initializeTimeValues set.
        TimePickerObserver(this, 1).onChanged(null)

    }

    override fun onDestroyView() {
        // The adapters outlive this view in the parent-scoped view model; detach them from the wheels.
        binding.apply {
            rcHourPicker.adapter = null
            rcMinPicker.adapter = null
        }
        super.onDestroyView()
    }

    override fun observeData() {
        // Minute changes are passed into hourChanged so that one observer handles both wheels.
        // postValue delivers on a later main-loop pass, and several posts made before then merge
        // into the last one.
        viewModel.minuteChanged.observe(viewLifecycleOwner) {
            viewModel.hourChanged.postValue(it)
        }
        viewModel.hourChanged.observe(viewLifecycleOwner) {
            TimePickerObserver(this@TimePickerSliderFragment, 0).onChanged(it)
        }

    }

    /**
     * This reads the start time in 12-hour form. With the SimpleDateFormat patterns used here,
     * 18:05 gives hour 6, minute 5 and PM.
     */
    override fun initializeTimeValues() {
        // initDate is lateinit and may not have been set from the arguments
        try {
            // If initDate is unset, reading it throws, and the catch fills in the current time.
            viewModel.initDate
        } catch (e: UninitializedPropertyAccessException) {
            viewModel.initDate = Date()
        }
        var hour = AppUtils.formatDate(viewModel.initDate, "hh")
        val min = AppUtils.formatDate(viewModel.initDate, "mm")
        val amPm = SimpleDateFormat("a", Locale.ENGLISH).format(viewModel.initDate)
        viewModel.apply {
            selectedHour = hour.toInt()
            selectedMinute = min.toInt()
            // The marker is taken in English, whatever the app's language.
            amPmPeriod = when (amPm.lowercase()) {
                "am" -> AmPmPeriod.AM
                "pm" -> AmPmPeriod.PM
                else -> {
                    AmPmPeriod.AM
                }
            }
            // This wakes the hourChanged observer once the three fields are set, delivering an
            // empty value.
            hourChanged.postValue("")
        }
    }

    var dateTimeSelector: ViewModelDateTimeSelector? = null

    override fun readArguments(bundle: Bundle) {
        // The argument uses a 24-hour HH pattern, while initializeTimeValues reads it back in
        // 12-hour form.
        viewModel.initDate =
            AppUtils.parseDate(bundle.getString("arg_timepicker_init_time"), "dd-MM-yyyy HH:mm")
        // Created only once. It lives in the parent's viewModelStore, like viewModel, so a picker
        // restored without newInstance writes into the parent's own selector.
        dateTimeSelector = if (dateTimeSelector == null) {
            ViewModelProvider(requireParentFragment()).get(ViewModelDateTimeSelector::class.java).apply {
                initDate = viewModel.initDate
            }
        } else {
            dateTimeSelector
        }
    }

    /**
     * The owner is the parent fragment, so this view model is shared with the parent and survives
     * this fragment's recreation. Its first access must come after attachment, or
     * requireParentFragment throws.
     */
    val viewModel: ViewModelTimePickerSlider by viewModels({ requireParentFragment() })

    companion object {
        const val defaultValue = 0

        /**
         * A picker that starts at initTime ("dd-MM-yyyy HH:mm"; empty: now) and writes the picked
         * time into mDateTimeVM (the reminder and quiet-mode sheets).
         */
        @JvmStatic
        fun newInstance(initTime: String?, mDateTimeVM: ViewModelDateTimeSelector): TimePickerSliderFragment {
            val fragment = TimePickerSliderFragment()
            // The selector is held as a field and not in the bundle. readArguments then finds it
            // non-null and keeps it instead of looking up the parent's own selector.
            fragment.dateTimeSelector = mDateTimeVM
            fragment.arguments = Bundle().apply { putString("arg_timepicker_init_time", initTime) }
            return fragment
        }
    }
    /** The date/time selector the picked time is written into (TimePickerObserver kind 0). */
    val mDateTimeVM: ViewModelDateTimeSelector get() = dateTimeSelector!!
}
