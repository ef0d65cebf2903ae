/*
 * Turns a day number into its localized day-name string through the TextView's context, so an
 * instance can serve as the transform passed to joinToString.
 */
package app.alarm.ui

import android.widget.TextView
import app.alarm.AppUtils

class SelectedDayFormatter(
    val tvDays: TextView,
    val type: Int,
) : Function1<Int, CharSequence> {

    fun formatDay(day: Int): CharSequence {
        return when (type) {
            0 -> AppUtils.getStringOf(
                context = tvDays.context,
                stringId = AppUtils.dayNameRes(day)
            )
            else -> AppUtils.getStringOf(
                context = tvDays.context,
                stringId = AppUtils.dayNameRes(day)
            )
        }
    }

    /**
     * Delegates to formatDay, which is what lets the object stand in for an (Int) -> CharSequence.
     */
    override fun invoke(day: Int): CharSequence {
        return formatDay(day);
    }
}
