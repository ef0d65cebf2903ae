/*
 * Drives the prayer-time screen through one class that acts both as a Kotlin function and as a
 * LiveData observer, with the constructor's action choosing what each call does. Action 0 renders
 * a ModelPrayerTime, showing either the alarm status with a delete button or the two set-alarm
 * buttons, and action 1 restyles a countdown string and turns an image. Higher actions treat the
 * argument as a clicked View and pass it to handleClick, which navigates to the set-alarm screen,
 * sets an alarm 15 before the prayer, or cancels it. Each alarm save runs on an IO thread, reports
 * to AlarmSubscriber on the main thread, and stores its disposable in the view model.
 */
package app.alarm.listeners

import androidx.lifecycle.Observer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.FragmentPrayerTime
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import app.alarm.dao.AlarmWriteTask
import app.alarm.AlarmEventLogger
import app.alarm.bengaliDigits
import app.alarm.getStringOf
import app.alarm.hideView
import app.alarm.localizeDigits
import app.alarm.localizeUnit
import app.alarm.putJsonExtra
import app.alarm.navigateIfDestination
import y7.AlarmSubscriber

/**
 * The action is fixed per instance, and invoke casts its argument to the type that action expects,
 * so an argument of another type throws ClassCastException.
 */
class PrayerTimeHandler(FF: FragmentPrayerTime, val action:Int) : Function1<Any?, Unit>, Observer<Any?> {

    val f = FF

    override fun invoke(p1: Any?) {


        when(action){


            0->{


                // A nullable cast, so a null value leaves the views unchanged, while a non-null
                // value of another type still throws.
                val prayerTimeAlarm: ModelPrayerTime? = p1 as ModelPrayerTime?

                if (prayerTimeAlarm != null) {
                    f.binding.tvPrayerName.setText(prayerTimeAlarm.getPrayerNameRes)
                    val prayerTimeAlarmTime = prayerTimeAlarm.prayerTime.lowercase()
                    f.binding.tvPrayerTime.setText(prayerTimeAlarmTime)

                    // When an alarm is set, both set buttons are hidden and the status and delete
                    // views are shown; the else branch is the exact inverse.
                    if (prayerTimeAlarm.isAlarmSat) {

                        f.binding.btnSetAlarmBefore15.hideView()
                        f.binding.btnSetCustomAlarm.hideView()
                        f.binding.tvAlarmSetStatus.visibility = View.VISIBLE
                        val afterText = f.binding.tvAlarmSetStatus.context.getStringOf(R.string.after)
                        val beforeText = f.binding.tvAlarmSetStatus.context.getStringOf(R.string.before)
                        val minText = f.binding.tvAlarmSetStatus.context.getStringOf(prayerTimeAlarm.beforeOrAfter)
                        // Rewrites the status text already on screen rather than building it from
                        // a template: every run of signs and digits becomes the absolute offset,
                        // and every before/after word becomes the beforeOrAfter string. For
                        // example, with offset -15, a text holding "5" and "after" ends up holding
                        // "15" and that string in their place.
                        val tempText = f.binding.tvAlarmSetStatus.text
                            .replace("[+-]*[0-9]+".toRegex(), abs(prayerTimeAlarm.alarmTimeOffset).toString())
                            .replace("($afterText|$beforeText)".toRegex(), minText)
                        f.binding.tvAlarmSetStatus.setText(tempText)

                        f.binding.btbDeleteAlarm.visibility = View.VISIBLE

                    } else {
                        f.binding.btnSetAlarmBefore15.visibility = View.VISIBLE

                        val cc = bengaliDigits
                        f.binding.btnSetCustomAlarm.visibility = View.VISIBLE
                        f.binding.tvAlarmSetStatus.hideView()
                        f.binding.btbDeleteAlarm.hideView()
                    }
                }
            }
            1->{


                // An empty countdown is skipped and leaves the previous text showing.
                val countdown: String = p1 as String

                if(countdown.isNotEmpty()) {
                    val h = "h".localizeUnit()
                    val m = "m".localizeUnit()
                    val s = "s".localizeUnit()
                    val text = countdown.localizeDigits()
                    val flags = SpannableStringBuilder(text)
                    // Span positions come from countdown, not from the localized text, so they
                    // rely on localizeDigits keeping the length. Each of 'h', 'm' and 's' must
                    // occur, or indexOf returns -1 and setSpan rejects the range.
                    flags.setSpan(
                        RelativeSizeSpan(0.7f),
                        countdown.indexOf('h'),
                        countdown.indexOf('h') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    flags.setSpan(
                        RelativeSizeSpan(0.7f),
                        countdown.indexOf('m'),
                        countdown.indexOf('m') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    flags.setSpan(
                        RelativeSizeSpan(0.7f),
                        countdown.indexOf('s'),
                        countdown.indexOf('s') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Colors the two characters before 's' and 's' itself. For "01h 05m 09s", 's'
                    // is at index 10, so the span covers 8 to 11, which is "09s".
                    flags.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(f.requireContext(), R.color.colorTextLight)),
                        countdown.indexOf('s') - 2,
                        countdown.indexOf('s') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The units are replaced from right to left ('s', 'm', then 'h'); if a
                    // localized unit length differs from one character, replacing it cannot shift
                    // the indices of the units left of it, still read from countdown.
                    flags.replace(countdown.indexOf('s'), countdown.indexOf('s') + 1, s)
                    flags.replace(countdown.indexOf('m'), countdown.indexOf('m') + 1, m)
                    flags.replace(countdown.indexOf('h'), countdown.indexOf('h') + 1, h)

                    f.binding.tvCountdown.text = flags
                    // Each non-empty update adds 6 degrees, so 60 updates make a full turn, and
                    // the modulo keeps the angle below 366.
                    f.binding.ivRotate.rotation = f.binding.ivRotate.rotation % 360 + 6

                }}

            // Actions 2, 3 and all others reach handleClick, which switches on the same action
            // value again.
            2->{


                handleClick(p1 as View)
            }
            3->{

                handleClick(p1 as View)
            }
            else->{

                handleClick(p1 as View)
            }



        }

    }


    fun handleClick(v:View){

        when(action){

            2->  {
                val navController = f.binding.root.findNavController()
                val bundle = Bundle()
                // The view model's current argument travels as JSON under this key, which the
                // set-alarm screen reads back.
                bundle.putJsonExtra("arg_prayer_time_object", f.viewModel.argument)
                navController.navigateIfDestination(R.id.action_fragmentPrayerTime_to_fragmentSetAlarm, bundle)
            }
            // Updates the buttons before touching the alarm, so the screen shows the alarm as set
            // even when the view model holds no alarm.
            3->{
                f.binding.btnSetCustomAlarm.hideView()
                v.hideView()
                f.binding.btbDeleteAlarm.visibility = View.VISIBLE
                f.binding.tvAlarmSetStatus.visibility = View.VISIBLE
                f.viewModel.alarm?.let {

                    it.prayerTimeOffset = -15
                    it.alarmRepeatDays = null
                    val c = f.viewModel.dataSource
                    // The "started" message is posted only when scheduling succeeds, but the alarm
                    // is saved either way.
                    if (c.schedule(it)) {
                        val toaster = c.toaster
                        AlarmEventLogger.postOnMainThread(toaster, "Alarm started")
                    }
                    val c1 = f.viewModel.repository

                    // The write runs on an IO thread and its result arrives on the main thread.
                    // Keeping the disposable in the view model lets the view model end the
                    // subscription.
                    Completable.fromCallable(
                        AlarmWriteTask(
                            c1.alarmDao(),
                            it, 0
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AlarmSubscriber(f.viewModel, 0))
                        .let { disposable ->
                            f.viewModel.disposables.add(
                                disposable
                            )
                        }

                }

            }
            else-> {

                // Deletes the alarm: cancels its schedule first, then saves it reset to the prayer
                // time with no offset and no repeat days.
                f.binding.btnSetCustomAlarm.visibility = View.VISIBLE
                f.binding.btnSetAlarmBefore15.visibility = View.VISIBLE
                val cc = bengaliDigits
                v.hideView()
                f.binding.tvAlarmSetStatus.hideView()
                f.viewModel.alarm?.let {

                    val c = f.viewModel.dataSource
                    c.cancel(it)
                    val toaster = c.toaster
                    AlarmEventLogger.postOnMainThread(toaster, "Alarm Stopped")
                    it.prayerTimeOffset = 0
                    it.alarmRepeatDays = null
                    // Throws if prayerTime is null, and by then the cancel has already run.
                    it.alarmTime = it.prayerTime!!
                    val c1 = f.viewModel.repository

                    Completable.fromCallable(
                        AlarmWriteTask(
                            c1.alarmDao(),
                            it, 0
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AlarmSubscriber(f.viewModel, 1))
                        .let { disposable ->
                            f.viewModel.disposables.add(
                                disposable
                            )
                        }

                }

            }

        }

    }


    /** As a live-data observer: the same as invoke. */
    override fun onChanged(value: Any?) {
        invoke(value)
    }
}
