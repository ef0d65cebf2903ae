/*
 * Exposes a PublishSubject of Long values read-only through buildObservable and owns a Ticker
 * built with this controller; start runs that ticker once and ignores later calls.
 */
package app.alarm

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import support.Ticker

class TickerController {
    val mainHandler = Handler(Looper.getMainLooper())
    val dataStore = PublishSubject.create<Long>()


    fun buildObservable(): Observable<Long> {
        return dataStore.hide()
    }

    /**
     * Declared after mainHandler and dataStore, so both are already set when the Ticker receives
     * this.
     */
    val ticker = Ticker(this, 20)
    var started = false

    fun start() {
        if (started) {
            return
        }
        started = true
        ticker.run()
    }
}
