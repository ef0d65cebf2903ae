/*
 * Shows a bottom sheet of repetition choices as checked items, plus OK and Cancel. The caller can
 * set a RepeatingDelay before creation; otherwise a fresh one is used. onCreate pushes that value
 * into the sheet-scoped model's delay LiveData. Each button's click and each change to delay goes
 * through fragmentClickListener with its own kind number, so every reaction is decided in that one
 * dispatcher.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.alarm.AppUtils
import app.alarm.LogUtil
import app.binding.RepeatOptionsBinding
import app.fragments.HiltFragmentBase
import app.observer.ObserverAdapter
import com.google.android.material.divider.MaterialDivider
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelRepetition
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class RepetitionSheet : HiltFragmentBase(4) {
    lateinit var binding: RepeatOptionsBinding


    val viewModel: ViewModelRepetition by viewModels()
    /**
     * Set by the caller before creation to preselect a repetition. onCreate replaces null with a
     * default RepeatingDelay.
     */
    var selectedDelay: RepeatingDelay? = null
    var onDelaySelected: ((RepeatingDelay) -> Unit)? = null

    /** The repetition the sheet opens with; the same value as [selectedDelay]. */
    var delay: RepeatingDelay?
        get() = selectedDelay
        set(value) { selectedDelay = value }
    /**
     * A plain Java field so outside code can assign it. When it is left null, logger falls back to
     * the LogUtil object.
     */
    @JvmField var repeatEditor: LogUtil? = null

    /** The injected logger. */
    val logger: LogUtil get() = repeatEditor ?: LogUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configureDialog()
        // From here on the value is non-null, so later reads of selectedDelay and viewModel.delay
        // see a RepeatingDelay even if the caller set none.
        selectedDelay = selectedDelay ?: RepeatingDelay()
        // This is set before onCreateView adds its observer. That observer therefore gets this
        // value once the lifecycle is active, and the initial choice is shown without any click.
        viewModel.delay.value = selectedDelay
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val tView = inflater.inflate(
            R.layout.fragment_bottom_sheet_repetition, container, false
        )

        // Every child is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindingUtils.findChildViewById<T>(tView, id) ?: throw NullPointerException(
                "Missing required view with ID: " + tView.resources.getResourceName(id)
            )

        val btnCancel: TextView = requireChild(R.id.btnCancel)
        val btnEveryDay: CheckedTextView = requireChild(R.id.btnEveryDay)
        val btnEveryHour: CheckedTextView = requireChild(R.id.btnEveryHour)
        val btnEveryMonth: CheckedTextView = requireChild(R.id.btnEveryMonth)
        val btnEveryWeek: CheckedTextView = requireChild(R.id.btnEveryWeek)
        val btnEveryYear: CheckedTextView = requireChild(R.id.btnEveryYear)
        val btnNone: CheckedTextView = requireChild(R.id.btnNone)
        val btnOK: TextView = requireChild(R.id.btnOK)
        val btnSelectCustom: CheckedTextView = requireChild(R.id.btnSelectCustom)
        val btnSelectWeekdays: CheckedTextView = requireChild(R.id.btnSelectWeekdays)
        // The divider is not kept in the binding. It is looked up only so that a layout missing it
        // fails here like any other required child.
        requireChild<MaterialDivider>(R.id.divider12)

        binding = RepeatOptionsBinding(
            tView as FrameLayout,
            btnCancel,
            btnEveryDay,
            btnEveryHour,
            btnEveryMonth,
            btnEveryWeek,
            btnEveryYear,
            btnNone,
            btnOK,
            btnSelectCustom,
            btnSelectWeekdays
        )

        // Each button gets its own kind number for the shared listener factory. The numbers must
        // match the cases that factory handles; two buttons given one number would behave alike.
        AppUtils.setClickAction(
            binding.btnOK, fragmentClickListener(this@RepetitionSheet, 3)
        )
        AppUtils.setClickAction(
            binding.btnCancel, fragmentClickListener(this@RepetitionSheet, 4)
        )
        AppUtils.setClickAction(
            binding.btnNone, fragmentClickListener(this@RepetitionSheet, 5)
        )
        AppUtils.setClickAction(
            binding.btnEveryHour, fragmentClickListener(this@RepetitionSheet, 6)
        )
        AppUtils.setClickAction(
            binding.btnEveryDay, fragmentClickListener(this@RepetitionSheet, 7)
        )
        AppUtils.setClickAction(
            binding.btnEveryWeek, fragmentClickListener(this@RepetitionSheet, 8)
        )
        AppUtils.setClickAction(
            binding.btnEveryMonth, fragmentClickListener(this@RepetitionSheet, 9)
        )
        AppUtils.setClickAction(
            binding.btnEveryYear,
            fragmentClickListener(this@RepetitionSheet, 10)
        )
        AppUtils.setClickAction(
            binding.btnSelectWeekdays,
            fragmentClickListener(this@RepetitionSheet, 12)
        )
        AppUtils.setClickAction(
            binding.btnSelectCustom,
            fragmentClickListener(this@RepetitionSheet, 1)
        )

        // Watches the selected repetition with the fragment as lifecycle owner. Each new value
        // goes through ObserverAdapter to the listener of kind 2.
        viewModel.delay.observe(
            this,
            ObserverAdapter(
                12,
                fragmentClickListener(this@RepetitionSheet, 2)
            )
        )
        return binding.root
    }


    companion object {

        const val DEFAULT_INDEX = 0
    }
}
