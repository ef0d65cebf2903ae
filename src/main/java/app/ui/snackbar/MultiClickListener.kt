/*
 * Handles clicks in one of several ways chosen by the integer type, casting the two untyped
 * arguments to whatever that branch needs, so a caller must pair each type with matching argument
 * classes or the cast throws ClassCastException. Type 0 runs a snackbar action and then dismisses
 * the bar. Type 1 finds reminders whose hashtag text contains a tag and hands them to the view
 * model. Types 2 and 3 move the selected date in the month and week calendars, and type 4 toggles
 * a tag. Any other type runs a block with its view made unclickable first.
 */
package app.ui.snackbar

import android.view.View
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import com.kizitonwose.calendar.core.DayPosition
import app.reminder.callbacks.HashTagCallback
import app.reminder.db.ReminderQueryCallable
import app.coroutines.DispatchLambda
import app.fragments.HashTagFragment
import app.fragments.DayViewHolder
import app.fragments.CalendarFragment
import app.fragments.WeekDayViewHolder
import viewutil.ViewTask
import androidx.room.rxjava3.RxRoom
import androidx.room.RoomSQLiteQuery
import com.google.android.material.snackbar.Snackbar

/**
 * No state is kept beyond the three constructor values, so one instance takes the same branch on
 * every click.
 */
class MultiClickListener(val type: Int, val first: Any?, val second: Any?) : View.OnClickListener {


    override fun onClick(v: View) {

        when (type) {

            0 -> {

                val builder = first as Snackbar
                val res = second as View.OnClickListener

                // The user action runs before the bar is dismissed.
                res.onClick(v)
                builder.dismiss()

            }

            1 -> {
                val obj = first as HashTagFragment
                val tag = second as ReminderHashTag
                val vm = obj.viewModel
                val context = obj.requireContext()
                val reminderRepo = vm.reminderRepo
                val name = tag.name
                val dao = reminderRepo.reminderDao
                // The tag name is bound as a parameter and wrapped in % on both sides by SQL
                // concatenation, so the match is by substring: a tag named "work" also matches
                // rows whose hashTags column holds "homework".
                val query = RoomSQLiteQuery.acquire("SELECT * FROM reminder_tbl WHERE hashTags like '%'||(?)||'%' ", 1)
                query.bindString(1, name)
                // The query runs as an RxRoom Single, and its result or its error goes to one of
                // the two handlers passed to the view model's subscribe.
                vm.subscribe(
                    RxRoom.createSingle(ReminderQueryCallable(dao, query, 2)),
                    DispatchLambda(vm, tag, context, 9),
                    HashTagCallback(vm, 6)
                )
            }

            2 -> {
                val dayHolder = first as DayViewHolder
                val fragment = second as CalendarFragment

                val day = dayHolder.day
                // The day belongs to the shown month
                if (day.position == DayPosition.MonthDate) {

                    // Tapping the date that is already selected does nothing; otherwise both the
                    // new and the previous date are notified so both cells are rebound.
                    if (fragment.selectedDate != day.date) {
                        val oldDate = fragment.selectedDate
                        fragment.selectedDate = dayHolder.day.date
                        fragment.mDateTimeVM.setDate(fragment.selectedDate)
                        fragment.binding.calenderMonthView.notifyDateChanged(
                            dayHolder.day.date
                        )
                        fragment.binding.calenderMonthView.notifyDateChanged(
                            oldDate
                        )
                    }

                }
            }

            3 -> {
                val fragment = first as CalendarFragment
                val weekDayHolder = second as WeekDayViewHolder
                val firstDate = fragment.binding.weekModeCalenderView.findFirstVisibleDay()
                val lastDate = fragment.binding.weekModeCalenderView.findLastVisibleDay()

                // When the tapped day is the first visible one, the week scrolls to start at it;
                // when it is the last visible one, it scrolls to four days earlier, so tapping a
                // last visible 10th scrolls to the 6th.
                if(firstDate == weekDayHolder.day){
                    fragment.binding.weekModeCalenderView.smoothScrollToDate(weekDayHolder.day.date)

                } else if(lastDate == weekDayHolder.day){
                    fragment.binding.weekModeCalenderView.smoothScrollToDate(weekDayHolder.day.date.minusDays(4))

                }

                if (fragment.selectedDate != weekDayHolder.day.date) {
                    val oldDate = fragment.selectedDate
                    fragment.selectedDate = weekDayHolder.day.date
                    fragment.binding.weekModeCalenderView.notifyDateChanged(
                        weekDayHolder.day.date
                    )
                    fragment.binding.weekModeCalenderView.notifyDateChanged(
                        oldDate
                    )

                }
                // Unlike type 2, the view model is sent the date even when the selection did not
                // change.
                fragment.mDateTimeVM.setDate(fragment.selectedDate)

            }

            4 -> {
                val fragment = first as FragmentAddReminder
                val tag = second as ReminderHashTag

                fragment.hashTagViewModel.toggleTag(tag)
            }

            else -> {

                val view = first as View
                // The cast to a function type is unchecked at runtime, so a wrong second argument
                // fails only when block is invoked.
                val block = second as ((View) -> Unit)
                // Clearing isClickable before the block runs keeps touch-driven clicks from
                // reaching this listener again until clickability is restored; the ViewTask is
                // posted to the view to run 900 ms later.
                view.isClickable = false
                block(v)
                view.postDelayed(ViewTask(view, 2), 900L)
            }

        }
    }

}
