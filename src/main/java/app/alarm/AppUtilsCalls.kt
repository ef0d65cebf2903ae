package app.alarm

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import java.util.Date

/**
 * The helpers of AppUtils.kt in the call form most of the app uses, `AppUtils.x(receiver, ...)`:
 * each one hands over to the top-level function of the same meaning. Shared by all screens; add a
 * member here when a caller needs another one.
 */
object AppUtils {
    /**
     * These are getters, not copies: every read goes to the top-level value.
     */
    val bengaliDigits get() = app.alarm.bengaliDigits
    val bengaliMonths get() = app.alarm.bengaliMonths

    @JvmStatic fun formatDate(date: Date, format: String): String = date.formatDate(format)
    @JvmStatic fun parseDate(text: String?, format: String): Date = text.parseDate(format)
    @JvmStatic fun twoDigits(value: Long): String = value.twoDigits()
    @JvmStatic fun formatTime12(text: String): String = text.formatTime12()
    @JvmStatic fun formatCountdown(start: Date, end: Date): String = start.formatCountdown(end)
    @JvmStatic fun localizeAmPm(text: String): String = text.localizeAmPm()
    /**
     * This one takes the language as an argument, unlike normalise and localise, which use the
     * app's language.
     */
    @JvmStatic fun localize(title: String?, language: AppConfig): String = title.localizePrayerName(language)
    @JvmStatic fun setClickAction(v: View, clickAction: (view: View) -> Unit) = v.setClickAction(clickAction)
    @JvmStatic fun setTextColorRes(view: TextView, @ColorRes colorId: Int) = view.setTextColorRes(colorId)
    @JvmStatic fun setTextRes(view: TextView, @StringRes stringId: Int) = view.setTextRes(stringId)
    @JvmStatic fun tintImageView(view: ImageView, @ColorRes colorId: Int) = view.tintImageView(colorId)

    /** Same as setTextRes. */
    @JvmStatic fun setTextResource(view: TextView, @StringRes stringId: Int) = view.setTextRes(stringId)

    /** Same as setClickAction. */
    @JvmStatic fun setOnSingleClickListener(view: View, action: (view: View) -> Unit) = view.setClickAction(action)

    /** Same as setClickAction. */
    @JvmStatic fun onClick(view: View, action: (view: View) -> Unit) = view.setClickAction(action)

    /** Digits in the app's language. */
    @JvmStatic fun normalise(text: String): String = text.localizeDigits()

    /** am / pm in the app's language. */
    @JvmStatic fun localise(text: String): String = text.localizeAmPm()

    /** The locality of a geocoder result, "" when it has none. */
    @JvmStatic fun formatAddress(addresses: List<*>?): String =
        addresses?.filterIsInstance<Address>().extractLocality()

    /** Reverse-geocodes a point; the live data receives the addresses (or null) later. */
    @JvmStatic fun geoCoderAddressData(context: Context, latitude: Double, longitude: Double): MutableLiveData<MutableList<Address>?> =
        context.geocodeLocation(latitude, longitude)

    /**
     * gone below does the same.
     */
    @JvmStatic fun hideView(view: View) = view.hideView()

    /** Navigates along actionId only when the current destination has that action. */
    @JvmStatic fun navigateIfDestination(navController: NavController, actionId: Int, bundle: Bundle?) =
        navController.navigateIfDestination(actionId, bundle)

    /** Same as navigateIfDestination. */
    @JvmStatic fun navigate(navController: NavController, actionId: Int, bundle: Bundle?) =
        navController.navigateIfDestination(actionId, bundle)

    /** Same as navigateIfDestination, without arguments. */
    @JvmStatic fun navigateToFragment(navController: NavController, actionId: Int) =
        navController.navigateIfDestination(actionId, null)

    /**
     * Navigates along actionId (when the current destination has it), popping the back stack up
     * to popUpToId (itself too when inclusive).
     */
    @JvmStatic fun navigateToFragment(navController: NavController, actionId: Int, bundle: Bundle?, popUpToId: Int, inclusive: Boolean) {
        // NavController.navigate throws for an action the current destination lacks. Checking
        // first turns a repeated tap, made after the screen has already moved on, into a no-op.
        if (navController.currentDestination?.getAction(actionId) != null) {
            // Back from the new destination returns to popUpToId, or to the entry before it when
            // inclusive.
            navController.navigate(actionId, bundle, NavOptions.Builder().setPopUpTo(popUpToId, inclusive).build())
        }
    }

    // Used by the alarm screens.
    @JvmStatic fun gone(view: View) = view.hideView()
    @JvmStatic fun formatDateTime(date: Date): String = date.formatDateTime()
    @JvmStatic fun combineWithToday(date: Date): Date = date.combineWithToday()
    @JvmStatic fun nextRepeatTime(delay: com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay, time: Long): Long = delay.nextRepeatTime(time)
    @JvmStatic fun getStringOf(context: Context, @StringRes stringId: Int): String = context.getStringOf(stringId)
    @JvmStatic fun dayNameRes(day: Int): Int = day.dayNameRes()
    @JvmStatic fun localizeDigits(text: String): String = text.localizeDigits()
    /**
     * Same call as putObject below; both names write the same JSON.
     */
    @JvmStatic fun putJsonExtra(bundle: android.os.Bundle, key: String, value: Any?) = bundle.putJsonExtra(key, value)

    /** navigateIfDestination under QuiteModeBinder's name. */
    @JvmStatic fun safeNavigate(nav: NavController, destinationId: Int, bundle: Bundle?) = nav.navigateIfDestination(destinationId, bundle)

    /** A value as JSON in a bundle (putJsonExtra). */
    @JvmStatic fun putObject(bundle: Bundle, key: String, value: Any?) = bundle.putJsonExtra(key, value)

    @JvmStatic fun extractLocality(addresses: List<Address>?): String = addresses.extractLocality()
}
