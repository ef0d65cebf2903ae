/*
 * Turns values delivered by the home screen's observers into view updates on FragmentHome, with a
 * type code fixed at construction choosing the branch in invoke. Type 1 does the most work: it
 * stores the prayer-time payload on the view model, rebuilds today's five prayer windows, fills
 * the sun, date, Hijri and forbidden-time views, and starts Room queries whose results go to
 * HomeListenerLambda instances. Types 0, 2 and 3 each update a few widgets, while 4 and any other
 * code go through updateFromList, which fills either the reminder list or the location label. Type
 * 1 also creates a type 5 instance of this class to receive geocoded addresses, so the class feeds
 * itself.
 */
package app.prayer.home

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import app.home.prayer.HomeListenerLambda
import app.home.prayer.NoOpErrorLambda

import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.home.FragmentHome
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.network.models.home.PrayerTimePayload

import app.alarm.dao.AlarmQueryTask
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.alarm.AppUtils

import java.util.Date

/**
 * Observer callback of [FragmentHome]; [type] selects which part of the screen is updated.
 */
class HomeUiUpdater(private val fragment: FragmentHome, private val type: Int) : (Any?) -> Unit {

    /**
     * Shared by type 4 and every type without its own branch in invoke; type 4 shows reminders,
     * and any other type, such as the 5 used for geocoding, writes a formatted address into
     * tvLocation.
     */
    private fun updateFromList(list: List<*>?) {
        when (type) {
            4 -> {
                // The list must be non-null here; elements that are not Reminder are dropped
                // before the adapter gets a fresh ArrayList copy.
                fragment.adapter.updateItems(ArrayList(list!!.filterIsInstance<Reminder>()))
                // Visibility follows the unfiltered list, so a list holding only non-Reminder
                // items still shows the section with an empty adapter.
                fragment.binding.layoutUpcoming.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                // The raw list, possibly null, goes straight to AppUtils.formatAddress without a
                // cast or check.
                fragment.binding.tvLocation.text = AppUtils.formatAddress(list)
            }
        }
    }

    /**
     * Casts the emitted value per type: Boolean for 0, PrayerTimePayload for 1, ModelPrayerTime
     * for 3 and a List for 4 and others, while type 2 ignores it; a value of another class throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A null value passes the cast but fails the !! below with a NullPointerException,
                // so the source has to emit true or false.
                val isVisible = value as Boolean?
                fragment.binding.layoutAlarmList.visibility =
                    if (isVisible!!) View.VISIBLE else View.GONE
            }
            1 -> {
                // Null is accepted: the view model's payload becomes null, the prayer list keeps
                // its old entries, the payload-driven views stay unchanged, and the three alarm
                // queries below still run.
                val payload = value as PrayerTimePayload?
                fragment.logger.logDebug("Logger-Tag:", payload.toString())
                val viewModel = fragment.viewModel
                viewModel.payload = payload
                val timings = payload?.timings
                if (timings != null) {
                    // The shared list is cleared and refilled in place in the order Fajr, Dhuhr,
                    // Asr, Maghrib, Isha, so any holder of this reference sees the new entries.
                    // Each time joins today's date as dd-MM-yyyy with the payload's HH:mm string
                    // and parses the result, and a missing timing becomes 00:00, midnight at the
                    // start of today. For example, an asr of 15:40 gives Dhuhr an end of 15:10,
                    // and a fajr of 05:00 gives Isha an end of 04:30 on the next day.
                    val prayerTimes = viewModel.prayerTimes
                    prayerTimes.clear()
                    prayerTimes.add(
                        ModelPrayerTime(
                            prayerName = "Fajr",
                            startTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.fajr
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            endTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.sunrise
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            icon = R.drawable.ic_prayer_time_fazar,
                            background = R.drawable.bg_prayer_time_fajar
                        )
                    )
                    // Dhuhr ends 30 minutes before Asr
                    prayerTimes.add(
                        ModelPrayerTime(
                            prayerName = "Dhuhr",
                            startTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.dhuhr
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            endTime = Date(
                                AppUtils.parseDate(
                                    AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.asr
                                        ?: "00:00"), "dd-MM-yyyy HH:mm"
                                ).time - 1800000L
                            ),
                            icon = R.drawable.ic_prayer_time_zohr,
                            background = R.drawable.bg_prayer_time_dhuhr
                        )
                    )
                    // Asr ends 15 minutes before sunset
                    prayerTimes.add(
                        ModelPrayerTime(
                            prayerName = "Asr",
                            startTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.asr
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            endTime = Date(
                                AppUtils.parseDate(
                                    AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.sunset
                                        ?: "00:00"), "dd-MM-yyyy HH:mm"
                                ).time - 900000L
                            ),
                            icon = R.drawable.ic_prayer_time_asr,
                            background = R.drawable.bg_prayer_time_asr
                        )
                    )
                    // Maghrib ends 30 minutes before Isha
                    prayerTimes.add(
                        ModelPrayerTime(
                            prayerName = "Maghrib",
                            startTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.maghrib
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            endTime = Date(
                                AppUtils.parseDate(
                                    AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.isha
                                        ?: "00:00"), "dd-MM-yyyy HH:mm"
                                ).time - 1800000L
                            ),
                            icon = R.drawable.ic_prayer_time_magrib,
                            background = R.drawable.bg_prayer_time_magrib
                        )
                    )
                    // Isha ends 23.5 hours after today's Fajr
                    prayerTimes.add(
                        ModelPrayerTime(
                            prayerName = "Isha",
                            startTime = AppUtils.parseDate(
                                AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.isha
                                    ?: "00:00"), "dd-MM-yyyy HH:mm"
                            ),
                            endTime = Date(
                                AppUtils.parseDate(
                                    AppUtils.formatDate(Date(), "dd-MM-yyyy") + " " + (timings.fajr
                                        ?: "00:00"), "dd-MM-yyyy HH:mm"
                                ).time + 84600000L
                            ),
                            icon = R.drawable.ic_prayer_time_ishar,
                            background = R.drawable.bg_prayer_time_isha
                        )
                    )
                }
                // Runs on every type 1 delivery, whatever the payload: a one-shot Single over all
                // alarms, oldest createdAt first, with success and error passed to
                // HomeListenerLambda codes 6 and 7. The 0 passed to acquire is the bind-argument
                // count, since the SQL has no placeholders.
                val alarmDao = viewModel.homeDependencies.alarmDao
                val allAlarmsQuery =
                    RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl order by createdAt asc", 0)
                viewModel.subscribe(
                    RxRoom.createSingle(AlarmQueryTask(alarmDao, allAlarmsQuery, 0)),
                    HomeListenerLambda(viewModel, 6),
                    HomeListenerLambda(viewModel, 7)
                )
                val binding = fragment.binding
                // Everything inside needs a non-null payload; sunPositionView is scaled from
                // sunrise to sunset in epoch milliseconds, with the current time as its position.
                if (payload != null) {
                    val sunPositionView = fragment.binding.sunPositionView
                    sunPositionView.minValue = payload.getSunriseTimeDate().time
                    sunPositionView.maxValue = payload.getSunsetTimeDate().time
                    sunPositionView.currentValue = Date().time
                    val dateStr = AppUtils.formatDate(Date(), "dd MMMM, EEEE")
                    val myText = SpannableStringBuilder(dateStr)
                    // Both spans start one past the first comma, so they cover the weekday and its
                    // leading space; if the formatted text had no comma, indexOf would return -1
                    // and the spans would cover the whole string.
                    myText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        dateStr.indexOf(',') + 1,
                        dateStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    myText.setSpan(
                        ForegroundColorSpan(Color.parseColor("#A6B5CB")),
                        dateStr.indexOf(',') + 1,
                        dateStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    fragment.binding.tvDateGregory.text = myText
                    // The Hijri day falls back to -- when missing, while the month name and year
                    // are joined as they are and the whole string goes through AppUtils.normalise.
                    fragment.binding.tvHijriDate.text = AppUtils.normalise(
                        (payload.date?.hijri?.day ?: "--") + " " + payload.date?.hijri?.month?.getName() + ", " + payload.date?.hijri?.year
                    )
                    val context = fragment.requireContext()
                    // A type 5 instance is the LiveData observer, so each address lands in the
                    // else branch of updateFromList and sets tvLocation. The observer is tied to
                    // the fragment's lifecycle, and fixed fallback coordinates are used when no
                    // last location is stored.
                    val addressUpdater = HomeUiUpdater(fragment, 5)
                    AppUtils.geoCoderAddressData(
                        context,
                        fragment.localPref.getLastLocation()?.latitude ?: 23.0,
                        fragment.localPref.getLastLocation()?.longitude ?: 92.0
                    ).observe(fragment) { addressUpdater(it) }
                    // The three forbidden-time labels show the payload's differenceTimeStr values
                    // after AppUtils.localise; the zawal view is cast to TextView before its text
                    // is set.
                    val forbiddenTime = binding.layoutForbiddenTime
                    forbiddenTime.tvForbiddenSunrise32.text =
                        AppUtils.localise(payload.forbiddenSunrise.differenceTimeStr)
                    forbiddenTime.tvForbiddenSunset32.text =
                        AppUtils.localise(payload.forbiddenSunset.differenceTimeStr)
                    (forbiddenTime.tvForbiddenZawal32 as TextView).text =
                        AppUtils.localise(payload.forbiddenZawal.differenceTimeStr)
                }
                val homeViewModel = fragment.viewModel
                val pendingAlarmDao = homeViewModel.homeDependencies.alarmDao
                // Pending alarms are those with no prayerTime and alarmStatus 1.
                // RxRoom.createObservable runs the query again whenever prayer_alarm_tbl is
                // invalidated, so results keep arriving after the first one; results and errors go
                // to HomeListenerLambda codes 1 and 2.
                val pendingAlarmsQuery = RoomSQLiteQuery.acquire(
                    "select * from prayer_alarm_tbl where prayerTime is NULL and alarmStatus is 1 order by createdAt asc",
                    0
                )
                homeViewModel.subscribeObservable(
                    RxRoom.createObservable(
                        pendingAlarmDao.database,
                        false,
                        arrayOf("prayer_alarm_tbl"),
                        AlarmQueryTask(pendingAlarmDao, pendingAlarmsQuery, 4)
                    ),
                    HomeListenerLambda(homeViewModel, 1),
                    HomeListenerLambda(homeViewModel, 2)
                )
                // Both live queries watch the same table, so any write to prayer_alarm_tbl makes
                // this query and the pending-alarm query run again.
                val prayerAlarmDao = homeViewModel.homeDependencies.alarmDao
                val prayerAlarmsQuery = RoomSQLiteQuery.acquire(
                    "select * from prayer_alarm_tbl where prayerTime is not NULL order by createdAt asc",
                    0
                )
                // This is the same live table observation for alarms tied to a prayerTime. Errors
                // are ignored through NoOpErrorLambda.NO_OP_TWO.
                homeViewModel.subscribeObservable(
                    RxRoom.createObservable(
                        prayerAlarmDao.database,
                        false,
                        arrayOf("prayer_alarm_tbl"),
                        AlarmQueryTask(prayerAlarmDao, prayerAlarmsQuery, 1)
                    ),
                    HomeListenerLambda(homeViewModel, 5),
                    NoOpErrorLambda.NO_OP_TWO
                )
            }
            2 -> {
                val binding = fragment.binding
                // This is the periodic refresh: it only moves the sun indicator to the current
                // time and shows the styled date again.
                binding.sunPositionView.currentValue = Date().time
                // Same styling as in type 1, with spans from just after the first comma to the
                // end, so a change to the pattern or colour has to be made in both places.
                val dateStr = AppUtils.formatDate(Date(), "dd MMMM, EEEE")
                val myText = SpannableStringBuilder(dateStr)
                myText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    dateStr.indexOf(',') + 1,
                    dateStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                myText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#A6B5CB")),
                    dateStr.indexOf(',') + 1,
                    dateStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvDateGregory.text = myText
            }
            3 -> {
                // A null value leaves all five labels unchanged.
                val prayerTime = value as ModelPrayerTime?
                if (prayerTime != null) {
                    fragment.binding.tvPrayerName.setText(prayerTime.getPrayerNameRes)
                    // Shows the forbidden countdown when isForbiddenPrayerTime is set, otherwise
                    // the regular remaining time.
                    fragment.binding.tvRemainingTime.text = AppUtils.normalise(
                        if (prayerTime.isForbiddenPrayerTime) prayerTime.remainingForbiddenTime else prayerTime.remainingPrayerTime
                    )
                    // The start time is formatted as hh mm a and split on spaces, and the indexing
                    // expects exactly three parts: the 12-hour hour, the minute and the marker.
                    // For example, 17:05 gives 05, 05 and PM, and the marker is shown as pm after
                    // lowercasing and localising.
                    val pl = AppUtils.formatDate(prayerTime.startTime, "hh mm a").split(" ")
                    fragment.binding.tvPrayerHour.text = pl[0]
                    fragment.binding.tvPrayerMinute.text = pl[1]
                    fragment.binding.tvPrayerAmPm.text = AppUtils.localise(pl[2].lowercase())
                }
            }
            // Type 4 and every other code both call updateFromList, which itself tells them apart
            // by type.
            4 -> updateFromList(value as List<*>?)
            else -> updateFromList(value as List<*>?)
        }
    }
}
