package app.format

import java.text.SimpleDateFormat
import java.util.Calendar

/** Writes a month (0-based, like Calendar.MONTH) with the picker's month format. */
object MonthFormatUtils {
    fun formatMonth(month: Int, format: SimpleDateFormat): String {
        // The day is set to 1 before the month. Otherwise on the 31st, month 1 (February) would
        // roll over into March and format as the wrong month.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month)
        }
        return format.format(calendar.time)
    }
}
