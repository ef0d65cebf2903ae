/*
 * An RxJava consumer takes permission results for MainActivity. Kind 0 treats each value as a
 * PermissionType, logs its label and sends it to the matching handler. Every other kind treats the
 * value as a Throwable and only logs it. The three checks compare against different constants, so
 * at most one handler runs for each value.
 */
package app.permission.handler

import app.handlers.DialogDismissAction
import app.alarm.AppUtils
import app.alarm.PermissionType
import android.os.Build
import io.reactivex.rxjava3.functions.Consumer as Callback
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import cn.pedant.SweetAlert.SweetAlertDialog as AlertDialogBuilder

// kind 0 handles a permission event, any other kind logs an error.
class PermissionResultConsumer(val activity: MainActivity, val kind: Int) :
    Callback<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val type = value as PermissionType
                activity.logUtil.logInfo("Logger-Tag:", type.label)
                // The notification permission needs runtime handling only from API 33 (Android
                // 13); on older versions this type is only logged.
                if (Build.VERSION.SDK_INT >= 33 && type == PermissionType.permission_notify) {
                    activity.handleNotifyPermission()
                }
                if (type == PermissionType.permission_exact_alarm) {
                    val dialog = AlertDialogBuilder(activity, 3)
                    dialog.setTitleText(R.string.alarm_reminder_not_allowed)
                    dialog.setContentText(
                        activity.getString(R.string.allow_alarm_and_reminder_before_set_alarm)
                    )
                    // Confirming hands control to PermissionResultHandler with kind 2, while
                    // cancelling goes to DialogDismissAction with kind 19.
                    dialog.setConfirmButton(R.string.yes_allow, PermissionResultHandler(activity, 2))
                    val dismissAction = DialogDismissAction(19)
                    dialog.setCancelText(dialog.context.resources.getString(R.string.not_allow))
                    dialog.setCancelClickListener(dismissAction)
                    // Back presses and outside touches cannot close the dialog, so the user has to
                    // choose one of the two buttons.
                    dialog.setCancelable(false)
                    dialog.show()
                }
                if (type == PermissionType.permission_use_full_screen) {
                    activity.handleFullScreenPermission()
                }
            }
            else -> {
                // A value here that is not a Throwable throws ClassCastException from accept.
                val log = value as Throwable
                activity.logUtil.logThrowable("Logger-Tag:", log)
            }
        }
    }
}
