/*
 * Saves the typed tag when the keyboard sends the done action; returning false leaves the event to
 * the view's default handling.
 */
package app.fragments

import android.view.KeyEvent
import android.widget.TextView

class ImeSubmitListener(private val fragment: HashTagFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) fragment.saveNewTag(); return false
    }
}
