/*
 * Handles touches in one of two ways depending on kind. When kind is 0 the target is a Toaster,
 * and each finger release refreshes it while tracking whether this is a quick second tap. Any
 * other kind treats the target as FullScreenAlarmActivity: it stops that activity's animation and
 * starts dragging the touched view. Both branches return false, so the event is never consumed.
 */
package app.touch

import android.content.ClipData
import android.content.ClipDescription
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity

class AlarmTouchListener (
    val frag: Any,
    val kind: Int
):View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when(kind) {
            0 -> {
                val f = frag as Toaster
                if (event.action == MotionEvent.ACTION_UP) {
                    val now = System.currentTimeMillis()
                    // The check below also resets on a negative diff, such as when the system
                    // clock moves backwards.
                    val diff = now - f.lastTapTime

                    // a second tap within 300 ms keeps the tapped state
                    if (diff < 0 || diff > 300L) {
                        f.tapped = false
                    }

                    // Refresh sees tapped still true only for a quick repeat: releases 200 ms
                    // apart give diff 200, which keeps tapped true.
                    f.refresh()
                    f.tapped = true
                    f.lastTapTime = System.currentTimeMillis()
                }
                return false
            }

            else -> {
                val activity = frag as FullScreenAlarmActivity
                (activity as FullScreenAlarmActivity).binding.animatedView.clearAnimation()
                try {
                    // The view's tag must be a CharSequence, or the cast throws. The exception is
                    // logged and the view stays visible.
                    val item =  ClipData.Item (view.tag as CharSequence)
                    val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    val dragData = ClipData(view.tag.toString(), mimeTypes,item)
                    val shadowBuilder = View.DragShadowBuilder(view)
                    // The view itself is passed as the drag's local state, and its visual shadow
                    // follows the finger.
                    view.startDragAndDrop(dragData, shadowBuilder, view, 0)
                    view.visibility = View.INVISIBLE
                }catch (e: Exception) {
                    Log.d("TAG","drag exception:: "+e.message)
                }
                return false
            }
        }

    }


}
