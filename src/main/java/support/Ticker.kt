package support

import app.alarm.TickerController

/**
 * The controller's clock: each run pushes the current time (epoch ms) into the controller's
 * stream and posts itself again on the main handler one second later. kind is the value the
 * controller builds it with.
 */
class Ticker(private val controller: TickerController, private val kind: Int) : Runnable {
    override fun run() {
        controller.dataStore.onNext(System.currentTimeMillis())
        // Reposting itself keeps it ticking until this runnable's callbacks are removed from the
        // handler.
        controller.mainHandler.postDelayed(this, 1000L)
    }
}
