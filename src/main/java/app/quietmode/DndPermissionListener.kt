/*
 * Handles the request for notification policy access from the quiet mode settings fragment.
 * onClick opens the system settings screen through the fragment's dndLauncher. When that screen
 * returns, onActivityResult checks access again and shows a dialog with the outcome. On failure,
 * that dialog's retry button is another instance of this class, so the user can go back to the
 * settings screen until access is granted or they cancel.
 */
package app.quietmode

import android.content.Intent
import cn.pedant.SweetAlert.SweetAlertDialog
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.settings.FragmentQuiteModeSetting

class DndPermissionListener (
    private val fragment: FragmentQuiteModeSetting,
    private val kind: Int
): ActivityResultCallback<ActivityResult>, SweetAlertDialog.OnSweetClickListener {

    override fun onClick(dialog: SweetAlertDialog) {
        when (kind) {
            1 -> {
                // Opens the system screen and also closes the dialog that offered it
                val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                fragment.dndLauncher.launch(intent)
                dialog.dismiss()
            }
            else -> {
                // Here the clicked dialog is not dismissed, so it remains open while the settings
                // screen is launched.
                val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                fragment.dndLauncher.launch(intent)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        fragment.logger.log(fragment.logTag, "dndRequestRes: Result = $result")
        val dialog: SweetAlertDialog
        // Only the fragment's access check decides which dialog is shown. The ActivityResult
        // itself appears only in the log line above.
        if (fragment.checkDndAccess(false)) {
            dialog = SweetAlertDialog(fragment.requireContext(), 2)
            dialog.setTitleText(fragment.getString(R.string.successfully_granted))
            val text = fragment.getString(R.string.okay)
            val listener = SweetAlertDialog.OnSweetClickListener { it.dismissWithAnimation() }
            dialog.setConfirmText(text)
            dialog.setConfirmClickListener(listener)
        } else {
            dialog = SweetAlertDialog(fragment.requireContext(), 1)
            dialog.setTitleText(fragment.getString(R.string.dnd_access_not_allowed_please_retry))
            val text = fragment.getString(R.string.retry)
            // Kind 2 reaches the else branch of onClick, which launches the settings screen again
            // without dismissing this dialog.
            val listener = DndPermissionListener(fragment, 2)
            dialog.setConfirmText(text)
            dialog.setConfirmClickListener(listener)
            dialog.setCancelText(fragment.getString(R.string.cancel))
            dialog.setCancelClickListener(null)
        }
        // With either outcome the dialog is non-cancelable, so back presses and touches outside it
        // do not dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }
}
