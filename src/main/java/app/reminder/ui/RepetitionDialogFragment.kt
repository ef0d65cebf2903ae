/*
 * Lets the user pick weekdays for a repeating reminder and hands the chosen RepeatingDelay to a
 * listener. Each day checkbox calls toggleDay on the view model with a Calendar day constant. An
 * observer on delay then re-reads isDaySelected for all seven boxes, so the view model's value
 * decides every check state. OK refuses to close while no day is selected; otherwise it passes the
 * current delay to the listener and dismisses. Cancel resets delay to an empty RepeatingDelay and
 * dismisses without calling the listener.
 */
package app.reminder.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.alarm.AlarmEventLogger
import app.alarm.setClickAction
import app.binding.WeekendDialogBinding
import app.fragments.BaseDialogFragment
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelRepetition
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class RepetitionDialogFragment : BaseDialogFragment() {
    /**
     * Held only in this instance, so a recreated fragment starts with null here until the host
     * sets it again.
     */
    private var onSelectedListener: ((RepeatingDelay) -> Unit)? = null
    fun setOnSelectedListener(listener: (RepeatingDelay) -> Unit) {
        onSelectedListener = listener
    }

    @Inject
    lateinit var toaster: AlarmEventLogger
    private val viewModel by viewModels<ViewModelRepetition>()
    /**
     * Read only on first creation in onCreate; a value set after onCreate has run never reaches
     * the view model.
     */
    var repeatingDelay: RepeatingDelay? = null
    private lateinit var binding: WeekendDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = WeekendDialogBinding.inflate(layoutInflater).apply {
            cbSun.setClickAction { viewModel.toggleDay(Calendar.SUNDAY) }
            cbMon.setClickAction { viewModel.toggleDay(Calendar.MONDAY) }
            cbTue.setClickAction { viewModel.toggleDay(Calendar.TUESDAY) }
            cbWed.setClickAction { viewModel.toggleDay(Calendar.WEDNESDAY) }
            cbThu.setClickAction { viewModel.toggleDay(Calendar.THURSDAY) }
            cbFri.setClickAction { viewModel.toggleDay(Calendar.FRIDAY) }
            cbSat.setClickAction { viewModel.toggleDay(Calendar.SATURDAY) }

            btnOk.setClickAction {
                // A null delay, repeating or days list counts the same as an empty one, so OK
                // shows the message and the dialog stays open.
                val hasDays = viewModel.delay.value?.repeating?.days?.isNotEmpty() == true
                if (!hasDays) {
                    AlarmEventLogger.postOnMainThread(toaster, "Select at least one day")
                    return@setClickAction
                }
                viewModel.delay.value?.let {
                    onSelectedListener?.invoke(it)
                }
                dismiss()
            }

            btnCancel.setClickAction {
                viewModel.delay.value = RepeatingDelay()
                dismiss()
            }
            // This also fires with the value seeded in onCreate, so the boxes open already
            // matching it, for example the weekend days on first show.
            viewModel.delay.observe(this@RepetitionDialogFragment) {
                cbSun.isChecked = viewModel.isDaySelected(Calendar.SUNDAY)
                cbMon.isChecked = viewModel.isDaySelected(Calendar.MONDAY)
                cbTue.isChecked = viewModel.isDaySelected(Calendar.TUESDAY)
                cbWed.isChecked = viewModel.isDaySelected(Calendar.WEDNESDAY)
                cbThu.isChecked = viewModel.isDaySelected(Calendar.THURSDAY)
                cbFri.isChecked = viewModel.isDaySelected(Calendar.FRIDAY)
                cbSat.isChecked = viewModel.isDaySelected(Calendar.SATURDAY)
            }
        }
        return AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
            .setCancelable(false)
            .setView(binding.root)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A previously set value is kept; only when none exists does the dialog start with weekend
        // days, and the view model is seeded on first creation, before super.onCreate, so observers
        // see it from the start.
        if (savedInstanceState == null) {
            repeatingDelay = repeatingDelay ?: RepeatingDelay(RepeatType.WEEKEND_DAYS)
            viewModel.delay.value = repeatingDelay
        }
        super.onCreate(savedInstanceState)
    }
}
