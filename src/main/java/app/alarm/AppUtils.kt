/*
 * Top-level Kotlin extensions and lookup tables used across the alarm app. They cover date parsing
 * and formatting around the "dd-MM-yyyy HH:mm" pattern, countdown and remaining-time text, the
 * next fire time of repeating reminders, and Bangla names, digits and am/pm markers. They also
 * cover view and keyboard helpers, guarded navigation, reverse geocoding delivered through
 * LiveData, and Gson bundle helpers. The date helpers chain into each other: formatTime12 and
 * combineWithToday parse through parseDate and print through formatDate, which uses a
 * default-locale SimpleDateFormat.
 */
package app.alarm

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController

import com.google.gson.Gson
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay

import app.permission.handler.GeneratedBaseActivity
import delay.DelayRange
import app.theme.ThemeMode

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ImageView.tintImageView(@ColorRes colorId: Int) {
    val color = ContextCompat.getColor(context, colorId)
    DrawableCompat.setTint(drawable, color)
}

fun Activity.showKeyboard(editText: AppCompatEditText) {
    // Places the cursor after the last character before focusing, so typing continues at the end
    // of the existing text.
    editText.setSelection(editText.length())
    editText.requestFocus()
    val imm: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
    imm.showSoftInput(
        editText, InputMethodManager.SHOW_IMPLICIT
    )
    // Besides the implicit show request, asks the window to keep the soft keyboard visible.
    this.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
    )
}

/**
 * A null receiver, unparseable text or any parse error falls back to the current time, so callers
 * never get null. Text in the app's language is read, else with English markers (the app builds
 * "7:30 pm").
 */
fun String?.parseDate(format: String = "dd-MM-yyyy HH:mm"): Date {
    return try {
        (this?.let { runCatching { SimpleDateFormat(format).parse(it) }.getOrNull() ?: SimpleDateFormat(format, Locale.ENGLISH).parse(it) }) ?: Date()
    } catch (e: Exception) {
        Date()
    }
}

fun Date.formatDateTime(): String {
    return this.formatDate("dd-MM-yyyy HH:mm")
}

/**
 * Pads only values below 10, so 5 gives "05" and 123 gives "123".
 */
fun Long.twoDigits(): String {
    return if (this < 10) "0$this" else this.toString()
}

fun Date.remainingTime(): String {
    val current = Date(System.currentTimeMillis())

    var diff = this.time - current.time


    // A time already passed is pushed one day ahead. For example, a target at 07:00 read at 08:00
    // becomes 07:00 tomorrow, giving "23h 00m 00s".
    if (diff < 0) {
        val c = Calendar.getInstance()
        c.timeInMillis = abs(this.time)
        c.add(Calendar.DATE, 1)
        diff = c.timeInMillis - current.time
    }

    val seconds = diff / 1000
    val min: Long = seconds / 60
    val hour: Long = min / 60
    // Hours are not wrapped at 24, so a target two days away shows 48 or more hours.
    return "${hour.twoDigits()}h ${(min % 60).twoDigits()}m ${(seconds % 60).twoDigits()}s "
}

fun ThemeMode.applyThemeMode() {
    when (this) {
        ThemeMode.light -> AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
        ThemeMode.dark -> AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_YES
        )
        ThemeMode.system_default -> AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
    }
}

/**
 * Expects a Calendar DAY_OF_WEEK constant; any value that is not Sunday to Friday, including
 * out-of-range numbers, maps to the Saturday string.
 */
fun Int.dayNameRes(): Int {
    return when (this) {
        Calendar.SUNDAY -> R.string.sun_day
        Calendar.MONDAY -> R.string.mon_day
        Calendar.TUESDAY -> R.string.tue_day
        Calendar.WEDNESDAY -> R.string.wed_day
        Calendar.THURSDAY -> R.string.thu_day
        Calendar.FRIDAY -> R.string.fri_day
        else -> R.string.sat_day
    }
}

@Suppress("DEPRECATION")
fun GeneratedBaseActivity.onBackPressedCompat() {
    // From API 33 (TIRAMISU) back handling goes through the dispatcher, so registered callbacks
    // run; older versions use the deprecated activity call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        onBackPressedDispatcher.onBackPressed()
    } else onBackPressed()

}

fun Float.roundToDensity(): Float {
    val scaleFactor = (Resources.getSystem().displayMetrics.densityDpi / 160)
    val scaledValue = this * scaleFactor
    // Throws instead of rounding, because a NaN product has no defined rounded result.
    if (java.lang.Float.isNaN(scaledValue)) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(scaledValue).toFloat()
}

fun Context.geocodeLocation(
    latitude: Double,
    longitude: Double
): MutableLiveData<MutableList<Address>?> {
    val geocoder = Geocoder(this, Locale.ENGLISH)
    val geocodedAddresses = MutableLiveData<MutableList<Address>?>()
    // Returns the LiveData at once; the lookup runs on the IO dispatcher and posts later.
    // Observers receive null when the geocoder throws, and otherwise a list of at most one
    // address.
    CoroutineScope(Dispatchers.IO).launch {
        val addresses = try {
            geocoder.getFromLocation(latitude, longitude, 1)
        } catch (e: Exception) {
            null
        }
        geocodedAddresses.postValue(addresses)
    }
    return geocodedAddresses
}

/**
 * Keeps the input order and size: one category per reminder, duplicates included.
 */
fun ArrayList<CategoryWiseReminder>.extractCategories() =
    this.map { it.category }.toList()

/**
 * Gives an empty string for a null list, an empty list, or addresses whose locality is missing or
 * throws.
 */
fun List<Address>?.extractLocality(): String {
    var locality = ""
    this?.let {
        for (address in this) {
            val addressLocality = try {
                address.locality ?: ""
            } catch (ex: Exception) {
                ""
            }
            // The last address with a locality wins
            if (addressLocality.isNotEmpty()) {
                locality = addressLocality
            }
        }
    }
    return locality
}

fun RepeatingDelay.copyDelay(): RepeatingDelay {
    return RepeatingDelay(
        type,
        DelayRange(repeating.count, repeating.days.toMutableList(), repeating.customType)
    )
}

fun String.localizeUnit(): String {
    if (AppConfig.english == AppConfig.bangla) {
        return when (this) {
            "h" -> "ঘ"
            "m" -> "মি"
            "s" -> "সে"
            else -> this
        }
    }

    return this
}

fun Date.formatCountdown(dateEnd: Date): String {
    // The difference is in whole seconds here; a dateEnd before this yields negative parts.
    val millis = (dateEnd.time - this.time) / 1000

    val file = millis / 60
    val hour = file / 60

    val itm = file - (hour * 60)
    val exc = millis - (file * 60)

    // For example, 3725 seconds gives 62 minutes, 1 hour, 2 leftover minutes and 5 seconds, so the
    // text is "01:02:05". Under an hour, 125 seconds gives "00:02:05".
    return if (hour > 0) {
        "${hour.twoDigits()}:${itm.twoDigits()}:${exc.twoDigits()}"
    }else {
        if(file <= 0) "00:00:${exc.twoDigits()}"
        else "00:${file.twoDigits()}:${exc.twoDigits()}"
    }

}

/**
 * The match ignores case, but unmatched names come back with their original case; null becomes an
 * empty string.
 */
fun String?.localizePrayerName(language: AppConfig): String {
    if (language == AppConfig.bangla) {
        return when (this?.lowercase(Locale.ROOT) ?: "") {
            "fajar" -> "ফজর"
            "dhuhr" -> "\u099c\u09cb\u09b9\u09b0"
            "asr" -> "আসর"
            "maghrib" -> "মাগরিব"
            "isha" -> "ইশা"
            else -> this ?: ""
        }
    }
    return this ?: ""
}




/**
 * Keyed by month number 1 to 12; other numbers have no entry.
 */
val bengaliMonths = mapOf(
    1 to "মহররম",
    2 to "সফর",
    3 to "\u09b0\u09ac\u09bf\u0989\u09b2 \u0986\u0989\u09af\u09bc\u09be\u09b2",
    4 to "রবি আল থানি",
    5 to "\u099c\u09c1\u09ae\u09be\u09a6\u09be\u0989\u09b2 \u0986\u0989\u09af\u09bc\u09be\u09b2",
    6 to "জুমাদা আল-থানি",
    7 to "রজব",
    8 to "শাবান",
    9 to "রমজান",
    10 to "\u09b6\u09be\u0993\u09af\u09bc\u09be\u09b2",
    11 to "যুল কাদাহ",
    12 to "জুল হিজ্জাহ"
)

/**
 * Digit value to its Bengali digit character, used by localizeDigits.
 */
val bengaliDigits = mapOf(
    0 to "০",
    1 to "১",
    2 to "২",
    3 to "৩",
    4 to "৪",
    5 to "৫",
    6 to "৬",
    7 to "৭",
    8 to "৮",
    9 to "৯"
)


/**
 * Digit value to its ASCII digit character, the same keys as bengaliDigits.
 */
val asciiDigits = mapOf(
    0 to "0",
    1 to "1",
    2 to "2",
    3 to "3",
    4 to "4",
    5 to "5",
    6 to "6",
    7 to "7",
    8 to "8",
    9 to "9"
)

/**
 * Advances the given epoch millis by the interval the repeat type describes. Calendar.add rolls
 * overflow into larger fields, so adding one month to January 31 lands on the last day of
 * February. Types not listed here return the time unchanged.
 */
fun RepeatingDelay.nextRepeatTime(time: Long): Long {
    val cal = Calendar.getInstance()
    cal.timeInMillis = time

    when (type) {

        RepeatType.EVERY_HOUR -> {
            cal.add(Calendar.HOUR, repeating.count)
        }

        RepeatType.EVERYDAY -> {
            cal.add(Calendar.DATE, repeating.count)
        }

        // This branch adds exactly one week and does not use repeating.count.
        RepeatType.EVERY_WEEK -> {
            cal.add(Calendar.DATE, 7)
        }

        RepeatType.EVERY_MONTH -> {
            cal.add(Calendar.MONTH, repeating.count)
        }

        RepeatType.EVERY_YEAR -> {
            cal.add(Calendar.YEAR, repeating.count)
        }

        RepeatType.WEEKEND_DAYS -> {
            val current = cal.timeInMillis
            cal.timeInMillis = current
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same scale the sorted days
            // list is compared on. An empty list throws at first().
            val day = cal.get(Calendar.DAY_OF_WEEK)

            val days = repeating.days.sorted()


            // Next selected weekday, wrapping to the first one of the following week
            var next = days.indexOf(day)
            next = if (next == -1) {
                days.firstOrNull { it > day } ?: days.first()
            } else {
                if (next < days.size - 1) days[next + 1] else days.first()
            }

            // For example, on Friday (6) with days [1, 6], Friday is the last entry, so next is 1
            // and the move is 7 - (6 - 1) = 2 days, landing on Sunday. A list holding only today
            // moves a full 7 days.
            val moving = if(day > next) 7 - (day - next) else if(day == next) 7 else next - day

            cal.add(Calendar.DATE, moving)

            cal.timeInMillis = Date(cal.timeInMillis).time
        }

        RepeatType.CUSTOM -> {
            when (repeating.customType) {
                CustomRepeatType.EVERYDAY -> {
                    cal.add(Calendar.DATE, repeating.count)
                }

                CustomRepeatType.EVERY_WEEK -> {
                    // Weeks are converted to days, so a count of 2 adds 14 days.
                    cal.add(Calendar.DATE, repeating.count * 7)
                }

                CustomRepeatType.EVERY_MONTH -> {
                    cal.add(Calendar.MONTH, repeating.count)
                }

                CustomRepeatType.EVERY_YEAR -> {
                    cal.add(Calendar.YEAR, repeating.count)
                }
            }
        }

        else -> {}
    }

    return cal.timeInMillis
}


fun Context.getStringOf(@StringRes id: Int): String {
    return this.getString(id)
}

fun Date.combineWithToday(): Date {
    // Joins today's date with this date's hours and minutes, then parses with the default pattern;
    // seconds and milliseconds drop to zero.
    return "${Date().formatDate("dd-MM-yyyy")} ${this.formatDate("HH:mm")}"
        .parseDate()

}


fun View.hideView() {
    visibility = View.GONE
}

fun String.formatTime12(): String {
    // Turns "dd-MM-yyyy HH:mm" text into 12-hour text: 19:30 becomes "07:30" plus the default
    // locale's pm marker. Unparseable text falls back to the current time.
    return this.parseDate("dd-MM-yyyy HH:mm")
        .formatDate("hh:mm a")
}

fun Date.formatDate(format: String): String {
    val sdf = SimpleDateFormat(format)
    // Only errors thrown while formatting are caught, and they turn into "--".
    return try {
        sdf.format(this)
    } catch (e: Exception) {
        "--"
    }
}

/**
 * Put an object as a JSON string into the bundle.
 */
fun Bundle.putJsonExtra(key: String, value: Any?) {
    // A null value is stored as the JSON text "null".
    val json = Gson().toJson(value)
    putString(key, json)
}

fun String.localizeAmPm(): String {
    var localAmPm = this
    if (AppConfig.english == AppConfig.bangla) {
        localAmPm = localAmPm.lowercase(Locale.ROOT)
        localAmPm = localAmPm
            .replace("am", "পূর্বাহ্ন")
            .replace("pm", "অপরাহ্ন")
    }
    return localAmPm
}

/**
 * Each digit is replaced independently; the replacements are not ASCII digits, so the order of
 * replacement does not matter.
 */
fun String.localizeDigits(): String {
    var localDigits = this
    if (AppConfig.english == AppConfig.bangla) {
        bengaliDigits.forEach { (i, s) ->
            localDigits = localDigits.replace(i.toString(), s)
        }
    }
    return localDigits
}

fun NavController.navigateIfDestination(destinationId: Int, bundle: Bundle?) {
    // Navigates only when the current destination declares an action with this id. Otherwise
    // nothing happens, so a repeated call after the destination has changed is ignored.
    currentDestination?.getAction(destinationId)?.run {
        this@navigateIfDestination.navigate(destinationId, bundle)
    }
}

fun View.setClickAction(action: (view: View) -> Unit) {
    // The callback receives the receiver view, not the listener's parameter.
    setOnClickListener { action(this) }
}

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    setTextColor(ContextCompat.getColor(context, colorId))
}

fun TextView.setTextRes(@StringRes stringId: Int) {
    this.text = context.getStringOf(stringId)
}

fun View.show() {
    visibility = View.VISIBLE
}

/** The object this JSON text holds (Gson); null for empty text. */
inline fun <reified T> String.parseToObject(): T? = Gson().fromJson(this, T::class.java)
