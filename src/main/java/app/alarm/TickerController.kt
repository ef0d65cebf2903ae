package app.alarm

import android.os.Handler
import android.os.Looper
import mappers.ReminderMapper
import reactive.Observable
import reactive.ObservableSource
import reactive.SourceObservable
import storage.DataStore
import support.Ticker

class TickerController {
    val mainHandler = Handler(Looper.getMainLooper())
    val dataStore = DataStore()


    fun buildObservable(): Observable {
        return SourceObservable(ObservableSource(dataStore))
            .map(ReminderMapper.DEFAULT)
    }

    /**
     * The ticker is built with this controller and the value 20.
     */
    val ticker = Ticker(this, 20)
    var started = false

    fun start() {
        // Guards against starting the ticker twice; there is no way to reset started.
        if (started) {
            return
        }
        started = true
        ticker.run()
    }
}
