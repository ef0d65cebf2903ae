/*
 * Runs one home-screen setup or completion step chosen by the kind code given at construction.
 * Kinds 0 and 1 subscribe the view model's time-runner observable, kind 2 subscribes a Room
 * observable over the reminder table, and the rest only hide loading and log. Every subscription
 * goes through the view model's subscribeObservable, with a listener or a no-op handler receiving
 * values and errors.
 */
package app.home.prayer

import androidx.lifecycle.MutableLiveData
import app.alarm.LogUtil
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.lambdas.DispatchLambda
import app.reminder.db.ReminderQueryCallable
import app.ui.adapter.PrayerTimeAdapter
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome

/**
 * kind 0 → create PrayerTimeAdapter + observe the time runner
 * kind 1 → create a live data + observe the time runner → HomeListenerLambda
 * kind 2 → observe reminders set as alarms, return a new live data
 * kind 3 → hide loading + log alarm update
 * kind 4 → hide loading + log insert
 * other  → hide loading + log update
 */
class HomeTaskLambda(
    private val viewModel: ViewModelHome,
    private val kind: Int
) : () -> Any? {
    /**
     * The result type depends on kind, so callers must cast it: kind 0 gives the adapter, 1 and 2
     * a MutableLiveData, any other kind Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val adapter = PrayerTimeAdapter(viewModel.prayerTimes)
            // Each tick goes to a DispatchLambda built with code 5 and this adapter, and errors
            // are ignored.
            viewModel.subscribeObservable(viewModel.timeRunner.buildObservable(),
                DispatchLambda(5, viewModel, adapter),
                NoOpErrorLambda.NO_OP_ZERO)
            adapter
        }
        1, 2 -> buildLiveData()
        else -> { logUpdateResult(); Unit }
    }

    fun buildLiveData(): MutableLiveData<*> =
        when (kind) {
            1 -> {
                val ld = MutableLiveData<Any>()
                viewModel.subscribeObservable(viewModel.timeRunner.buildObservable(),
                    HomeListenerLambda(viewModel, 0),
                    NoOpErrorLambda.NO_OP_ONE)
                ld
            }
            else -> {
                val ld = MutableLiveData<List<PrayerAlarm>>()
                // Room re-runs the query whenever reminder_tbl changes, passing rows with
                // isSetAsAlarm equal to 1, in ascending remindDate order, to HomeListenerLambda
                // kind 3 and errors to kind 4.
                viewModel.subscribeObservable(
                    RxRoom.createObservable(
                        viewModel.reminderRepository.reminderDao.database, false,
                        arrayOf("reminder_tbl"),
                        ReminderQueryCallable(viewModel.reminderRepository.reminderDao,
                            RoomSQLiteQuery.acquire("select * from reminder_tbl Where isSetAsAlarm == 1 ORDER BY remindDate ASC", 0), 3)
                    ),
                    HomeListenerLambda(viewModel, 3),
                    HomeListenerLambda(viewModel, 4)
                )
                ld
            }
        }

    fun logUpdateResult() {
        when (kind) {
            3 -> { viewModel.hideLoading(); LogUtil.logDebug("Logger-Tag:", "Alarm Update Success") }
            4 -> { viewModel.hideLoading(); LogUtil.logDebug("Logger-Tag:", "complete Insert") }
            else -> { viewModel.hideLoading(); LogUtil.logDebug("Logger-Tag:", "complete Update") }
        }
    }
}
