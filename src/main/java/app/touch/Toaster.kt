package app.touch

/**
 * A view owner that tells a single tap from a quick double tap (AlarmTouchListener kind 0): it
 * keeps the time of the last tap and whether the previous one was recent.
 */
interface Toaster {
    /**
     * Time of the last tap in milliseconds, compared with the next against 300 ms.
     */
    var lastTapTime: Long
    var tapped: Boolean

    /** Redraws after a tap; tapped tells whether it came within 300 ms of the previous one. */
    fun refresh()
}
