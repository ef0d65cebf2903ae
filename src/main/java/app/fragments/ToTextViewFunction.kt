/*
 * Casts a View to TextView, throwing on any other view; TO_TEXT_VIEW is one shared instance.
 */
package app.fragments

import android.view.View
import android.widget.TextView

class ToTextViewFunction : (View) -> TextView {
    override fun invoke(view: View): TextView = view as TextView
    companion object { val TO_TEXT_VIEW = ToTextViewFunction() }
}
