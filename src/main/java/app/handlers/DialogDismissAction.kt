package app.handlers

import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * A dialog button that only closes its dialog. kind is the number its caller builds it with.
 */
class DialogDismissAction(val kind: Int) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(dialog: SweetAlertDialog) {
        // kind is not read; every instance only animates its dialog closed.
        dialog.dismissWithAnimation()
    }
}
