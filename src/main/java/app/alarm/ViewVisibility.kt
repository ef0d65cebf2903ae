package app.alarm

import android.view.View

/** Hides the view and frees its space (the same as [hideView]). */
fun View.gone() {
    hideView()
}
