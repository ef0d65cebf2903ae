package app.alarm

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops the taps within 900 milliseconds of the last accepted one, so a
 * double tap does not run the action twice.
 */
fun View.setSafeOnClickListener(action: (view: View) -> Unit) {
    // Each call keeps its own last time, so two views never block each other's taps.
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // E.g. taps at 0, 500 and 900 ms: the first and the last run.
        if (lastClick.let { it == null || now - it >= 900 }) {
            lastClick = now
            action(view)
        }
    }
}
