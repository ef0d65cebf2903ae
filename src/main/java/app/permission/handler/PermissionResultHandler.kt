/*
 * Serves as both the confirm-button listener of SweetAlert dialogs and the callback of
 * MainActivity's permission launchers, with variation choosing the behaviour. A launcher result
 * opens a success or a failure dialog; the failure dialog's try-again button is another
 * PermissionResultHandler, so a denial leads back into a new request. Results with variation 0
 * retry through requestAlarmPermissions (variation 3), and all other results retry through
 * checkPermissions (variation 6, which falls to the else branch).
 */
package app.permission.handler

import android.Manifest
import android.content.Intent
import android.provider.Settings
import cn.pedant.SweetAlert.SweetAlertDialog as AlertDialogBuilder
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener as OnDialogPositiveClickListener
import app.handlers.DialogDismissAction
import androidx.activity.result.ActivityResultCallback
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity

class PermissionResultHandler(private val target: MainActivity, private val variation: Int)
    : OnDialogPositiveClickListener, ActivityResultCallback<Boolean> {

    override fun onClick(builder: AlertDialogBuilder) {
        when (variation) {
            2 -> {
                // Every branch first makes the dialog non-cancelable before leaving for settings
                // or a permission request.
                builder.setCancelable(false)
                val intent = Intent()
                // Opens the system screen where the user allows exact-alarm scheduling;
                // startActivity returns no result to this handler.
                intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                target.startActivity(intent)
            }
            3 -> {
                builder.setCancelable(false)
                target.requestAlarmPermissions()
            }
            4 -> {
                builder.setCancelable(false)
                target.notificationLauncher
                        .launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            5 -> {
                builder.setCancelable(false)
                target.fullScreenIntentLauncher
                        .launch(Manifest.permission.USE_FULL_SCREEN_INTENT)
            }
            else -> {
                // Variations 0, 1 and 6, and any other number not listed, end up here.
                builder.setCancelable(false)
                target.checkPermissions()
            }
        }
    }

    override fun onActivityResult(result: Boolean) {
        when (variation) {
            0 -> {
                val permissionBoolean: Boolean = result as Boolean
                    val builderNATIVE =
                        if (permissionBoolean) AlertDialogBuilder(target, 2).apply {
                            setTitleText(R.string.successfully_granted)
                            setConfirmButton(R.string.okay, DialogDismissAction(20))
                        } else AlertDialogBuilder(target, 3).apply {
                            setTitleText(R.string.permission_not_granted)
                            setConfirmButton(R.string.try_again, PermissionResultHandler(target, 3))
                        }
                    builderNATIVE.show()
            }
            else -> {
                val it = result as Boolean
                val builder = if (it) {
                    AlertDialogBuilder(target, 2).apply {
                        setTitleText(R.string.successfully_granted)
                        setConfirmButton(R.string.okay, DialogDismissAction(23))
                    }
                } else {
                    AlertDialogBuilder(target, 3).apply {
                        setTitleText(R.string.permission_not_granted)
                        setConfirmButton(R.string.try_again, PermissionResultHandler(target, 6))
                    }
                }
                builder.show()
            }
        }
    }
}
