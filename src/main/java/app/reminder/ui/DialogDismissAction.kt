/*
 * Click handler that dismisses its dialog, whichever view was clicked.
 */
package app.reminder.ui

import android.app.AlertDialog
import android.view.View

class DialogDismissAction(
    val dialog: AlertDialog,
    val index: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
