/*
 * Inflates dialog_custom_repeat and wraps its views by hand in a DeleteCategoryDialogBinding. It
 * seeds the view model and both number pickers from repeatingDelay, falling back to an interval of
 * 1 and EVERYDAY when that is null. Each picker reports changes through
 * NumberPickerChangeListener, kind 0 for the interval and kind 1 for the type. The image view's
 * click runs DispatchLambda kind 9 with the type list, and the content view's click closes the
 * dialog.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.alarm.LogUtil
import app.alarm.setClickAction
import app.binding.DeleteCategoryDialogBinding
import app.lambdas.DispatchLambda
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelRepetition

/**
 * Dialog of a custom repetition, every N days, weeks, months or years, picked on two number
 * pickers; OK hands the changed repetition to [onRepeatSelected].
 */
class CustomRepeatDialog : BaseHiltFragment(0) {
    lateinit var logger: LogUtil
    val logTag = "CustomRepeatDialog"
    lateinit var binding: DeleteCategoryDialogBinding
    val repetitionViewModel: ViewModelRepetition by viewModels()

    /** The repetition to change; set before the dialog is shown. */
    var repeatingDelay: RepeatingDelay? = null

    /** Gets the repetition chosen with OK. */
    var onRepeatSelected: ((RepeatingDelay) -> Unit)? = null

    /** The same listener as [onRepeatSelected]. */
    var onSelectedListener: ((RepeatingDelay) -> Unit)?
        get() = onRepeatSelected
        set(value) { onRepeatSelected = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_custom_repeat, container, false)
        binding = DeleteCategoryDialogBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.tvRepeatTitle),
            view.findViewById<TextView>(R.id.btnCancel),
            view.findViewById<NumberPicker>(R.id.intervalPicker),
            view.findViewById<NumberPicker>(R.id.typePicker),
            view.findViewById<TextView>(R.id.btnOK)
        )
        // The view model gets the repetition before any picker listener is attached, so the first
        // change already has a value to work on.
        repetitionViewModel.delay.value = repeatingDelay
        val types = CustomRepeatType.values()
        binding.intervalPicker.apply {
            minValue = 1
            maxValue = 99
            // The interval stays within 1 to 99, and a missing repetition or count starts at 1.
            value = repeatingDelay?.repeating?.count ?: 1
            setOnValueChangedListener(NumberPickerChangeListener(this@CustomRepeatDialog, 0))
        }
        binding.typePicker.apply {
            minValue = 0
            maxValue = types.size - 1
            // Labels are built in values() order, so picker index i always stands for types[i].
            displayedValues = types.map { getString(it.getTextTypeRes()) }.toTypedArray()
            // With no type set, the picker starts at EVERYDAY's position in values().
            value = types.indexOf(repeatingDelay?.repeating?.customType ?: CustomRepeatType.EVERYDAY)
            setOnValueChangedListener(NumberPickerChangeListener(this@CustomRepeatDialog, 1))
        }
        // The type array is passed along so the picked index can be turned back into a
        // CustomRepeatType.
        binding.image.setClickAction { DispatchLambda(9, this, types).invoke(it) }
        binding.content.setClickAction { dismiss() }
        return view
    }
}
