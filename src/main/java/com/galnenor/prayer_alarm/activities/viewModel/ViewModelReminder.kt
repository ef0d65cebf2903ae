package com.galnenor.prayer_alarm.activities.viewModel

import androidx.lifecycle.MutableLiveData
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.wiring.ValueConsumer
import app.alarm.wiring.ViewModelBase
import app.reminder.db.ReminderDao
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * View model of the full-screen reminder event: the ringing reminder and a clock that ticks
 * while the screen is shown.
 */
class ViewModelReminder : ViewModelBase() {
    val tag = "ViewModelReminder"
    lateinit var logger: LogUtil
    lateinit var tickerController: TickerController
    lateinit var settingsDao: ReminderDao

    /**
     * The reminder being shown, null until it has loaded.
     */
    var reminder: Reminder? = null

    /**
     * The time of the latest tick; the screen redraws on each change.
     */
    val mLTime = MutableLiveData<Long>()

    /**
     * Loads the reminder [id] and starts the clock.
     */
    fun loadReminder(id: Int) {
        // Loaded on the io scheduler and delivered on the main thread, where LiveData.value may be
        // set. On error only a debug line is logged, and reminder stays null.
        disposables.add(
            settingsDao.getReminder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    reminder = loaded
                    // The first value is the reminder's own date. Later ticks overwrite it.
                    mLTime.value = loaded.remindDate.time
                }, { error -> logger.logDebug(tag, "Failed to load reminder: ${error.message}") })
        )
        // The clock starts together with the load, so the screen ticks even if the reminder fails
        // to load.
        tickerController.start()
        // Ticks are moved to the main thread before they reach the consumer.
        disposables.add(
            tickerController.buildObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ValueConsumer(this, 1))
        )
    }
}
