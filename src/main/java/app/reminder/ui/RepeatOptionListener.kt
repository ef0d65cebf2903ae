/*
 * Handles every interaction of the repetition sheet through one function object whose action code
 * picks the branch; only actions 0, 2 and 11 read the passed value. Preset actions write a fresh
 * RepeatingDelay into the sheet's viewModel.repeatingDelayLiveData. Action 1 and the else branch
 * open child dialogs built from the current value and pass back a listener with code 0 or 11, so a
 * dialog's result lands in the same LiveData. Action 2 redraws the selection marks, action 3
 * reports the current delay to onDelaySelected and dismisses, and action 4 only dismisses.
 */
package app.reminder.ui

import app.alarm.duplicate
import delay.DelayRange
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay

/**
 * Implementing (Any?) -> Unit lets one instance be handed directly to dialogs as their selection
 * callback.
 */
class RepeatOptionListener(
    private val fragment: RepetitionSheet ,
    val action: Int ) : ( Any? ) -> Unit {

    override fun invoke(value: Any?) {
        when(action) {

            1 -> {
                CustomRepeatDialog().apply {
                    // If the LiveData holds null, the dialog receives null; otherwise it gets the
                    // duplicate with its type set to CUSTOM.
                    repeatingDelay = fragment.viewModel.repeatingDelayLiveData.value?.duplicate()?.apply { type = RepeatType.CUSTOM }
                    // Code 0 routes the dialog's chosen delay back into the LiveData through the
                    // 0, 11 branch.
                    onSelectedListener = RepeatOptionListener(fragment, 0)
                    // Back press and outside taps cannot close the dialog, so it closes only
                    // through its own controls.
                    isCancelable = false
                    show(fragment.childFragmentManager , "customPickRepeat")
                }
            }

            3 -> {
                // With no current value, onDelaySelected is skipped but the sheet is still
                // dismissed.
                fragment.viewModel.repeatingDelayLiveData.value?.let { repeatingDelay ->
                    fragment.onDelaySelected?.invoke(repeatingDelay)
                }
                fragment.dismiss()
            }

            4 ->{
                fragment.dismiss()
            }

            5 -> {
                // Resets the selection to a default-constructed RepeatingDelay.
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay()
            }

            6 -> {
                // Each preset uses the same DelayRange(1) and differs only in type.
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay(
                    RepeatType.EVERY_HOUR,
                    DelayRange(1)
                )
            }

            7 -> {
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay(
                    RepeatType.EVERYDAY,
                    DelayRange(1)
                )
            }

            8 -> {
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay(
                    RepeatType.EVERY_WEEK,
                    DelayRange(1)
                )
            }


            9 -> {
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay(
                    RepeatType.EVERY_MONTH,
                    DelayRange(1)
                )
            }

            10 -> {
                fragment.viewModel.repeatingDelayLiveData.value = RepeatingDelay(
                    RepeatType.EVERY_YEAR,
                    DelayRange(1)
                )
            }

            // Marks the selected repeat type in the option list
            2 -> {
                (value as RepeatingDelay).apply {

                    fragment.logger.debug("BottomSheetRepetition", "selectItem: $this")

                    val noneItem = fragment.binding.none
                    // Each option row sets isChecked and its right-hand drawable from the same
                    // type test, and 0 means no drawable. For example, an EVERY_WEEK delay checks
                    // only everyWeek, and every other preset row loses its icon.
                    val isSelect = this.type == RepeatType.NONE
                    noneItem.isChecked = isSelect
                    noneItem.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (this.type == RepeatType.NONE )
                            R.drawable.ic_check_small
                        else
                            0,
                        0
                    )

                    val everyHour = fragment.binding.everyHour
                    everyHour.isChecked = this.type == RepeatType.EVERY_HOUR
                    everyHour.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (this.type == RepeatType.EVERY_HOUR )
                            R.drawable.ic_check_small
                        else 0,
                        0
                    )

                    val everyDay = fragment.binding.everyday
                    everyDay.isChecked = this.type == RepeatType.EVERYDAY
                    everyDay.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (this.type == RepeatType.EVERYDAY )
                            R.drawable.ic_check_small
                        else 0,
                        0
                    )

                    val everyWeek = fragment.binding.everyWeek
                    everyWeek.isChecked = this.type == RepeatType.EVERY_WEEK
                    everyWeek.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (this.type == RepeatType.EVERY_WEEK )
                            R.drawable.ic_check_small
                        else 0,
                        0
                    )

                    val everyMonth = fragment.binding.everyMonth
                    everyMonth.isChecked = this.type == RepeatType.EVERY_MONTH
                    everyMonth.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (this.type == RepeatType.EVERY_MONTH) R.drawable.ic_check_small else 0, 0
                    )

                    val everyYear = fragment.binding.everyYear
                    everyYear.isChecked = this.type == RepeatType.EVERY_YEAR
                    everyYear.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (this.type == RepeatType.EVERY_YEAR) R.drawable.ic_check_small else 0, 0
                    )


                    // Unlike the presets, this row and custom below keep ic_key_right_outline when
                    // unselected and show the check only when their type matches.
                    val weekdays = fragment.binding.weekendDays
                    weekdays.isChecked = this.type == RepeatType.WEEKEND_DAYS
                    weekdays.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (this.type == RepeatType.WEEKEND_DAYS) R.drawable.ic_check_small else R.drawable.ic_key_right_outline, 0
                    )

                    val custom = fragment.binding.custom
                    custom.isChecked = this.type == RepeatType.CUSTOM
                    custom.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (this.type != RepeatType.CUSTOM) R.drawable.ic_key_right_outline else R.drawable.ic_check_small, 0
                    )
                }
            }

            // Delay picked in one of the child dialogs
            0, 11 -> {
                // Receives results from the custom dialog (code 0) and the weekend dialog (code
                // 11); value must be a RepeatingDelay or the cast throws.
                fragment.viewModel.repeatingDelayLiveData.value = value as RepeatingDelay
            }

            //Weekend Options
            else ->{
                 // Any code not matched above, not only one fixed number, opens the weekend
                 // dialog.
                 RepetitionDialogFragment().apply {
                    isCancelable = false
                    // Null when the LiveData is empty; otherwise the duplicate with its type set
                    // to WEEKEND_DAYS.
                    repeatingDelay = fragment.viewModel.repeatingDelayLiveData.value?.duplicate()?.apply {
                        type = RepeatType.WEEKEND_DAYS
                    }
                    // Code 11 sends the dialog's result to the 0, 11 branch, which stores it in
                    // the LiveData.
                    setOnSelectedListener(RepeatOptionListener( fragment, 11))
                    show(fragment.childFragmentManager , "weekendsDialog")
                }
            }

        }

    }


}
