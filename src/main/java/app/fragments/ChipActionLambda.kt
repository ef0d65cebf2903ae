package app.fragments

import android.view.View

class ChipActionLambda(private val fragment: HashTagFragment, private val caseId: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) = with(fragment) {
        when (caseId) {
            // Case 0 redraws chips only when the update flag is true; a false value does nothing.
            0 -> if (arg as Boolean) HashTagFragment.renderTagChips(fragment)
            // Case 1 closes the dialog.
            1 -> { arg as View; dismiss() }
            // Save the typed tag; close when there was nothing to save
            else -> { arg as View; if (!saveNewTag()) dismiss() }
        }
    }
}
