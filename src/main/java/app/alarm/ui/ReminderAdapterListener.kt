/*
 * Shows a list of PrayerAlarm rows in one of two layouts, chosen once per adapter by
 * useCompactLayout. createBinding inflates either a read-only compact row or a full row with an
 * on/off switch, and resolves every child view up front. bindItem reads the alarm at the given
 * position and fills whichever binding type it receives; only full rows forward taps to
 * onItemClick and onAlarmToggle. Both callbacks are read when a tap happens, so they can be set or
 * replaced after rows are bound.
 */
package app.alarm.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.alarm.AppUtils
import app.alarm.wiring.BindingAdapter
import app.binding.AlarmRowBinding
import app.binding.ReadOnlyAlarmRowBinding
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings

class ReminderAdapterListener(
    private val alarms: ArrayList<PrayerAlarm>,
    private val useCompactLayout: Boolean,
) : BindingAdapter() {
    /**
     * Receives the tapped row's PrayerAlarm object rather than its position; while this is null,
     * row taps do nothing.
     */
    var onItemClick: ((Any?) -> Unit)? = null
    /**
     * Arguments arrive as (switch checked state, alarm), in that order; while this is null, switch
     * taps do nothing.
     */
    var onAlarmToggle: ((Any?, Any?) -> Unit)? = null

    /**
     * Every row of one adapter gets the same binding class, because useCompactLayout is fixed at
     * construction; bindItem picks its branch from that class with is-checks.
     */
    override fun createBinding(parent: ViewGroup): a_2 {
        return if (useCompactLayout) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_alarm_list, parent, false)
            // A missing child id throws NullPointerException with the resource name, so a layout
            // that loses an id fails as soon as a row is created rather than later during binding.
            val nameTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_prayer_name)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_prayer_name)
                )
            val timeTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_prayer_time)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_prayer_time)
                )
            val daysTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_repeat_alarm_days)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_repeat_alarm_days)
                )
            // The root cast throws ClassCastException if the root of item_home_alarm_list is not a
            // LinearLayout.
            ReadOnlyAlarmRowBinding(
                root = view as LinearLayout,
                prayerName = nameTv,
                prayerTime = timeTv,
                repeatDays = daysTv
            )
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_alarm_list, parent, false)
            val switchOnOff =
                ViewBindings.findChildViewById<SwitchCompat?>(view, R.id.switchOnOff) ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.switchOnOff)
                )
            val nameTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_prayer_name)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_prayer_name)
                )
            val timeTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_prayer_time)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_prayer_time)
                )
            val daysTv = ViewBindings.findChildViewById<TextView?>(view, R.id.tv_repeat_alarm_days)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_repeat_alarm_days)
                )
            // The root cast here likewise requires item_alarm_list to have a ConstraintLayout
            // root.
            AlarmRowBinding(
                root = view as ConstraintLayout,
                switchOnOff = switchOnOff,
                prayerName = nameTv,
                prayerTime = timeTv,
                repeatDays = daysTv
            )
        }
    }

    /**
     * The list is held by reference, so the count follows whatever the caller's list holds at the
     * moment of the call.
     */
    override fun getItemCount(): Int = alarms.size

    /**
     * i must lie in 0 until alarms.size, or alarms[i] throws IndexOutOfBoundsException; a binding
     * is only ever one of the two checked types, so exactly one branch runs.
     */
    override fun bindItem(i: Int, binding: a_2) {
        val alarm: PrayerAlarm = alarms[i]
        if (binding is AlarmRowBinding) {
            val binder1: AlarmRowBinding = binding
            val enabled = alarm.alarmStatus
            val toggle: SwitchCompat = binding.switchOnOff
            toggle.setChecked(enabled)

            binder1.prayerName.text = alarm.alarmTitle
            val timeStr = AppUtils.localizeAmPm(alarm.alarmTimeIn12)
            binder1.prayerTime.text = timeStr

            val selectedDays = alarm.getSelectedDays
            val tvDays = binder1.repeatDays
            // Each selected day number becomes a day name, joined with ", ": two selected days
            // give "<name of first>, <name of second>".
            val daysText = selectedDays.joinToString(
                ", ",
                transform = SelectedDayFormatter(tvDays, 0)
            )
            tvDays.text = daysText

            val rowView = binder1.root
            // The lambda captures this alarm, so the callback gets the object bound here even if
            // the list later changes.
            AppUtils.setClickAction(
                v = rowView,
                clickAction = { onItemClick?.invoke(alarm) }
            )
            // CompoundButton flips its state before it runs click handlers, so isChecked read here
            // is the new value after the tap.
            val switchEvent: (View) -> Unit = {
                onAlarmToggle?.invoke(binder1.switchOnOff.isChecked, alarm)
            }
            val toggle2 = binder1.switchOnOff
            AppUtils.setClickAction(v = toggle2, clickAction = switchEvent)
        }

        if (binding is ReadOnlyAlarmRowBinding) {
            val rowBinding = binding
            val title = alarm.alarmTitle
            rowBinding.prayerName.text = title

            val timeTxt = AppUtils.localizeAmPm(alarm.alarmTimeIn12)
            rowBinding.prayerTime.text = timeTxt

            val selectedDays = alarm.getSelectedDays
            val tvDays = rowBinding.repeatDays
            // The joined text is built here but replaced by the every-day label when all days are
            // selected.
            val daysText = selectedDays.joinToString(
                ", ",
                transform = SelectedDayFormatter(tvDays, 1)
            )

            // The label depends only on the count: 7 selected days show the every_day string, 6
            // show the joined names.
            val allDays = alarm.getSelectedDays.size == 7
            if (allDays) {
                tvDays.text = AppUtils.getStringOf(tvDays.context, R.string.every_day)
            } else {
                tvDays.text = daysText
            }
        }
    }
}
