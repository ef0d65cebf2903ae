package viewutil

import android.view.View

/**
 * A task run later on a view; kind 2 makes the view clickable again after a throttled click.
 */
class ViewTask(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        // Every kind, not only 2, makes the view clickable again.
        when (kind) {
            else -> view.isClickable = true
        }
    }
}
