package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * A row of item_home_alarm_list: the alarm's title, time and repeat days, without a switch.
 */
class ReadOnlyAlarmRowBinding(
    root: LinearLayout,
    val prayerName: TextView,
    val prayerTime: TextView,
    val repeatDays: TextView,
) : ViewBinding {
    private val rootView = root

    /**
     * This returns LinearLayout rather than View, so callers reach the row without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
