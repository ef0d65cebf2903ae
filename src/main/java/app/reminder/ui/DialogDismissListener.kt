/*
 * Dismiss listener that, once the dialog closes, dismisses it again and then closes the owning
 * details sheet.
 */
package app.reminder.ui

import android.app.AlertDialog
import android.content.DialogInterface

class DialogDismissListener(
    val dialog: AlertDialog,
    val fragment: ReminderDetailsSheet
) : DialogInterface.OnDismissListener {

    override fun onDismiss(i: DialogInterface?) {
        dialog.dismiss()
        fragment.dismissSheet()
    }
}
