/*
 * One class acts as activity-result callback, task failure listener and dialog button handler for
 * the location permission screen, with index choosing the behaviour. Index 0 handles the
 * permission request result and any other index handles an activity result. The dialogs it shows
 * create new instances with index 4 or 5 for their buttons.
 */
package app.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.tasks.OnFailureListener
import com.galnenor.prayer_alarm.fragments.other.FragmentLocationPermission

class LocationPermissionCallback(private val fragment: FragmentLocationPermission, private val index: Int) : ActivityResultCallback<Any?>, OnFailureListener, SweetAlertDialog.OnSweetClickListener {

    override fun onActivityResult(result: Any?) { when(index) {
        0->{
            // The permission request yields a Boolean. The success dialog cannot be cancelled, so
            // it is left through Okay and index 4, which requests the location.
            if (result as Boolean) {
                SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE).run {
                    setTitleText("Successfully Granted")
                    setConfirmText("Okay")
                    setConfirmClickListener(LocationPermissionCallback(fragment,4))
                    setCancelable(false)
                    show()
                }
            } else {
                SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.WARNING_TYPE).run {
                    setTitleText("Permission not granted!")
                    setConfirmText("Try Again")
                    // Index 5 falls to onClick's default branch, which checks the permission again
                    // and either relaunches the request or requests the location.
                    setConfirmClickListener(LocationPermissionCallback(fragment,5))
                    show()

                }
            }
        }
        else -> {
            // The cast throws if another result type arrives. The result code is not read, so the
            // location is requested whatever the outcome.
            result as ActivityResult
            fragment.requestLocation()

        }
    }
    }

    override fun onFailure(e: Exception) {
        when(index) {
        2->Log.d(fragment.toString(), "init-last: $e")
        else->Log.d(fragment.toString(), "init-current: $e")
        }
    }

    override fun onClick(dialog: SweetAlertDialog) {
        when(index) {
            3->{
                dialog.dismiss()

                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).run { fragment.settingsLauncher.launch(this) }
            }
            4->{
                dialog.dismiss()

                fragment.requestLocation()
            }
            else->{
                dialog.dismiss()
                if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
                    fragment.permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                else fragment.requestLocation()
            }
        }
    }
}
