/*
 * Shows a dialog for editing quiet-mode settings held in an injected QuiteModeModel. onCreate
 * copies the model's alarm time into the time-selector view model, publishes the whole model
 * through the quiet-mode view model's LiveData and queues a time-picker slider. onCreateView then
 * inflates the layout, builds the binding by hand from views that must all exist, and gives every
 * switch, day toggle and button a handler that takes this sheet and a numeric code. The last step
 * registers an observer on quiteModeData, which receives the model published in onCreate.
 */
package app.quietmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.alarm.AppUtils
import app.binding.AdjustQuietTimeBinding
import app.fragments.HiltFragmentBase
import app.observer.ObserverAdapter
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import app.reminder.ui.SheetShowListener
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode

class QuietModeBottomSheet : HiltFragmentBase(7) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The same instance is passed to TimePickerSliderFragment.newInstance, so the picker and this
     * sheet work on one object.
     */
    val timeSelectorViewModel: ViewModelDateTimeSelector by viewModels()
    lateinit var binding: AdjustQuietTimeBinding
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getQuiteModeViewModel() below.
     */
    @get:JvmName("quiteModeViewModelLazy") val quiteModeViewModel: ViewModelQuiteMode by viewModels()

    lateinit var quiteModeModel: QuiteModeModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the model is read below; the model must be initialized by then or
        // lateinit access throws.
        injectIfNeeded()

        // Must be set before the transaction below, which formats initDate as the picker's
        // starting text.
        timeSelectorViewModel.initDate = quiteModeModel.alarmTime
        // LiveData keeps this value, so the observer registered at the end of onCreateView still
        // receives it once the sheet is started.
        quiteModeViewModel.quiteModeData.value = quiteModeModel

        val t = childFragmentManager.beginTransaction()
        t.replace(R.id.nested_time_picker,
            TimePickerSliderFragment.newInstance(
                AppUtils.formatDateTime(timeSelectorViewModel.initDate), timeSelectorViewModel),
            null
        )
        // commit() is asynchronous; nested_time_picker exists only in the view that onCreateView
        // inflates, which is where the picker is placed.
        t.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself; the root
        // must be a ScrollView, or the cast into the binding throws ClassCastException.
        val view = layoutInflater.inflate(
            R.layout.fragment_bottom_sheet_adjust_quite_time,
            container, false
        )

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnCancel = findRequired<TextView>(R.id.btnCancel)
        val btnNone = findRequired<LinearLayout>(R.id.btnNone)
        val btnRepeatAlarmFriday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_friday)
        val btnRepeatAlarmMonday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_monday)
        val btnRepeatAlarmSaturday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_saturday)
        val btnRepeatAlarmSunday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_sunday)
        val btnRepeatAlarmThursday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_thursday)
        val btnRepeatAlarmTuesday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_tuesday)
        val btnRepeatAlarmWednesday = findRequired<CheckedTextView>(R.id.btn_repeat_alarm_wednesday)
        val btnSaveMode = findRequired<TextView>(R.id.btnSaveMode)
        val btnSilent = findRequired<LinearLayout>(R.id.btnSilent)
        val btnVibration = findRequired<LinearLayout>(R.id.btnVibration)
        val checkNone = findRequired<AppCompatCheckBox>(R.id.checkNone)
        val checkSilent = findRequired<AppCompatCheckBox>(R.id.checkSilent)
        val checkVibration = findRequired<AppCompatCheckBox>(R.id.checkVibration)
        val imgNoneStatus = findRequired<ImageView>(R.id.imgNoneStatus)
        val imgSilentStatus = findRequired<ImageView>(R.id.imgSilentStatus)
        val imgVibrationStatus = findRequired<ImageView>(R.id.imgVibrationStatus)
        val layoutRepeatDays = findRequired<ConstraintLayout>(R.id.layout_repeat_days)
        val nestedTimePicker = findRequired<FrameLayout>(R.id.nested_time_picker)
        val relativeLayout2 = findRequired<LinearLayout>(R.id.relativeLayout2)
        val switchModeOnOff = findRequired<SwitchCompat>(R.id.switchModeOnOff)
        val switchRepeatOnOff = findRequired<SwitchCompat>(R.id.switch_repeat_on_off)

        // Create AdjustQuietTimeBinding manually
        binding = AdjustQuietTimeBinding(
            view as ScrollView,                // root
            btnCancel,
            btnNone,
            btnRepeatAlarmFriday,
            btnRepeatAlarmMonday,
            btnRepeatAlarmSaturday,
            btnRepeatAlarmSunday,
            btnRepeatAlarmThursday,
            btnRepeatAlarmTuesday,
            btnRepeatAlarmWednesday,
            btnSaveMode,
            btnSilent,
            btnVibration,
            checkNone,
            checkSilent,
            checkVibration,
            imgNoneStatus,
            imgSilentStatus,
            imgVibrationStatus,
            layoutRepeatDays,
            switchModeOnOff,
            switchRepeatOnOff

        )

        // requireDialog() throws unless the sheet is shown as a dialog, so this view can only be
        // created in dialog display.
        requireDialog().setOnShowListener(SheetShowListener(0))

        // Checked only when quiet mode is on and MANUAL: status true with MANUAL gives checked,
        // while status true with any other type, or status false, gives unchecked.
        val switchOnNoneAnyMode =
            quiteModeModel.status && quiteModeModel.modeType == QuiteModeType.MANUAL
        // Set before the listeners are attached, so this initial value does not reach
        // QuietModeRepeatToggleListener.
        binding!!.switchModeOnOff.isChecked = switchOnNoneAnyMode

        // Both switches share one listener class, told apart by code 0 for the mode switch and 1
        // for the repeat switch.
        binding!!.switchModeOnOff.setOnCheckedChangeListener(QuietModeRepeatToggleListener(this, 0))
        binding!!.switchRepeat.setOnCheckedChangeListener(QuietModeRepeatToggleListener(this, 1))
        // Day toggles use QuiteModeLambda codes 4 to 9 for Sunday to Friday and 1 for Saturday;
        // the observer, save and cancel take 0, 2 and 3.
        AppUtils.setClickAction(binding!!.chkSunday, QuiteModeLambda(this, 4))
        AppUtils.setClickAction(binding!!.chkMonday, QuiteModeLambda(this, 5))
        AppUtils.setClickAction(binding!!.chkTuesday, QuiteModeLambda(this, 6))
        AppUtils.setClickAction(binding!!.chkWednesday, QuiteModeLambda(this, 7))
        AppUtils.setClickAction(binding!!.chkThursday, QuiteModeLambda(this, 8))
        AppUtils.setClickAction(binding!!.chkFriday, QuiteModeLambda(this, 9))
        AppUtils.setClickAction(binding!!.chkSaturday, QuiteModeLambda(this, 1))

        // QuietModeClickListener codes 0, 1 and 2 select silent, vibration and none, one per mode
        // row.
        binding!!.btnSilent.setOnClickListener(QuietModeClickListener(this, 0))

        binding!!.btnVibration.setOnClickListener(QuietModeClickListener(this, 1))

        binding!!.btnNone.setOnClickListener(QuietModeClickListener(this, 2))

        AppUtils.setClickAction(binding!!.btnSaveMode, QuiteModeLambda(this, 2))

        AppUtils.setClickAction(binding!!.btnCancel, QuiteModeLambda(this, 3))

        // With the fragment as owner, updates arrive while it is at least started, and the value
        // set in onCreate comes first.
        quiteModeViewModel.quiteModeData.observe(this, ObserverAdapter(20, QuiteModeLambda(this, 0)))

        return binding!!.root
    }

    /** The quiet-mode view model, in the call form the sheet's handlers use. */
    fun getQuiteModeViewModel(): ViewModelQuiteMode = quiteModeViewModel
}
