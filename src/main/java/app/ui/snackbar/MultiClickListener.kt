package app.ui.snackbar

import android.view.View
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import com.kizitonwose.calendarview.CalendarView
import app.reminder.callbacks.HashTagCallback
import app.reminder.db.ReminderQueryCallable
import app.coroutines.DispatchLambda
import app.fragments.HashTagFragment
import app.fragments.DayViewHolder
import app.fragments.CalendarFragment
import app.fragments.WeekDayViewHolder
import app.binding.DateTimeBinding
import viewutil.ViewTask
import flowbuilder.RoomCoroutines
import sqlquery.RoomSqlQuery

/**
 * Dispatches on type; first and second carry the objects each branch needs and are cast
 * accordingly.
 */
class MultiClickListener(val type: Int, val first: Any?, val second: Any?) : View.OnClickListener {


    override fun onClick(v: View) {

        when (type) {

            0 -> {

                val builder: TransientBar = first as SnackbarBuilder
                val res = second as View.OnClickListener

                // The user action runs before the bar is dismissed with code 1.
                res.onClick(v)
                builder.dispatchDismiss(1)

            }

            1 -> {
                val obj = first as HashTagFragment
                val tag = second as ReminderHashTag
                val vm = obj.viewModel
                val context = obj.requireContext()
                val reminderRepo = vm.reminderRepo
                val name = tag.name
                val dao = reminderRepo.getReminderDao()
                // The tag name is bound as a parameter and wrapped in % on both sides, so any
                // reminder whose hashTags contain the name as a substring matches.
                val query = RoomSqlQuery.acquire(1, "SELECT * FROM reminder_tbl WHERE hashTags like '%'||(?)||'%' ")
                query.bindString(1, name)
                vm.runQuery(
                    RoomCoroutines.fromCallable(ReminderQueryCallable(dao, query, 2)),
                    DispatchLambda(vm, tag, context, 9),
                    HashTagCallback(vm, 6)
                )
            }

            2 -> {
                val dayHolder = first as DayViewHolder
                val fragment = second as CalendarFragment

                val day = dayHolder.day
                // owner 2: the day belongs to the shown month
                if (day.owner == 2) {

                    // Tapping the already selected date does nothing.
                    if (fragment.selectedDate != day.date) {
                        val oldDate = fragment.selectedDate
                        fragment.selectedDate = dayHolder.day.date
                        fragment.mDateTimeVM.setDate(fragment.selectedDate)
                        // Both the newly selected and the previously selected dates are redrawn so
                        // the highlight moves from one to the other.
                        CalendarView.p0(
                            (fragment.getBinding() as DateTimeBinding).calenderMonthView,
                            dayHolder.day.date
                        )
                        CalendarView.p0(
                            (fragment.getBinding() as DateTimeBinding).calenderMonthView,
                            oldDate
                        )
                    }

                }
            }

            3 -> {
                val fragment = first as CalendarFragment
                val weekDayHolder = second as WeekDayViewHolder
                val firstDate = (fragment.getBinding() as DateTimeBinding).weekModeCalenderView.k0()
                val lastDate = (fragment.getBinding() as DateTimeBinding).weekModeCalenderView.m0()

                // Tapping the first visible day scrolls to that date; tapping the last scrolls to
                // four days before it, keeping the tapped day in view.
                if(firstDate == weekDayHolder.getDay()){
                    CalendarView.t0((fragment.getBinding() as DateTimeBinding).weekModeCalenderView, weekDayHolder.getDay().date)

                } else if(lastDate == weekDayHolder.getDay()){
                    CalendarView.t0((fragment.getBinding() as DateTimeBinding).weekModeCalenderView, weekDayHolder.getDay().date.minusDays(4))

                }

                // Both the new and the old dates are redrawn so the highlight moves.
                if (fragment.selectedDate != weekDayHolder.getDay().date) {
                    val oldDate = fragment.selectedDate
                    fragment.selectedDate = weekDayHolder.getDay().date
                    CalendarView.p0(
                        (fragment.getBinding() as DateTimeBinding).weekModeCalenderView,
                        weekDayHolder.getDay().date
                    )
                    CalendarView.p0(
                        (fragment.getBinding() as DateTimeBinding).weekModeCalenderView,
                        oldDate
                    )

                }
                // Runs even when the date did not change, so the view model is always set to the
                // current selection.
                fragment.mDateTimeVM.setDate(fragment.selectedDate)

            }

            4 -> {
                val fragment = first as FragmentAddReminder
                val tag = second as ReminderHashTag

                (fragment.hashTagViewModel.value as ViewModelHashTag).toggleTag(tag)
            }

            else -> {

                val view = first as View
                val block = second as ((View) -> Unit)
                // Clicks are disabled before running the block and restored by ViewTask after 900
                // ms, so repeated taps within that window are dropped.
                view.isClickable = false
                block(v)
                view.postDelayed(ViewTask(view, 2), 900L)
            }

        }
    }

}
