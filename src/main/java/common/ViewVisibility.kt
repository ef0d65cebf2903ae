package common

import android.view.View
import app.alarm.hideView
import app.alarm.setClickAction as appClickAction

/** Shows the view. */
fun View.visible() {
    // isView reads true afterwards; after gone() it reads false.
    visibility = View.VISIBLE
}

/** Hides the view, taking no room: [hideView]. */
fun View.gone() = hideView()

/** Whether the view is shown. */
val View.isView: Boolean
    get() = visibility == View.VISIBLE

/** The app's click action: [app.alarm.setClickAction]. */
fun View.setClickAction(action: (view: View) -> Unit) = appClickAction(action)
