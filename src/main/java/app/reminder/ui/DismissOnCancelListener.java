/*
 * Cancel listener that dismisses a single AlertDialog captured when it is constructed.
 */
package app.reminder.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    // Variant selector; every variant dismisses the dialog.
    public final int kind;
    public final AlertDialog dialog;

    public DismissOnCancelListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        dialog = alertDialog;
    }

    /**
     * The DialogInterface argument is ignored; the dialog stored at construction is the one
     * dismissed.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ((Dialog) dialog).dismiss();
    }
}
