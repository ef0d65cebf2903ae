package app.binding

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * A row of item_alarm_list: the alarm's title, time and repeat days, and its on/off switch.
 */
class AlarmRowBinding(
    root: ConstraintLayout,
    val switchOnOff: SwitchCompat,
    val prayerName: TextView,
    val prayerTime: TextView,
    val repeatDays: TextView,
) : ViewBinding {
    private val rootView = root

    /**
     * Returns the constructor's root; the ConstraintLayout return type spares callers a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
