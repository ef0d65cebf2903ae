/*
 * Builds the permission request intent, answers without launching when it can, and turns the
 * returned intent into a map from permission name to granted flag. The permission array goes out
 * under EXTRA_PERMISSIONS in createIntent, and parseResult reads it back under the same key next
 * to the grant results. getSynchronousResult is checked against the host's current permission
 * state.
 */
package contract

import android.content.Context as HostContext
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat as PermissionCheck

/**
 * An [ActivityResultContract] to request multiple permissions at once.
 * <p>
 * [getSynchronousResult] returns a non-null value when nothing is requested or all
 * permissions have already been granted, so the request does not have to be launched.
 * The output maps each requested permission to whether it has been granted.
 */
public class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String,
    Boolean>>() {
    /**
     * The whole input array is stored as one extra, in its original order, so parseResult can pair
     * names with grant results by index.
     */
    override fun createIntent(context: HostContext, input: Array<String>): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)
    }

    public override fun getSynchronousResult(
        context: HostContext,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            // Nothing to ask for, so the result is an empty map rather than a launch.
            return SynchronousResult(emptyMap())
        }
        // all stops at the first permission that is not granted, and one such permission is enough
        // to return null and force a launch.
        val allGranted = input.all { perm ->
            PermissionCheck.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            // For example, input ["A", "B"] that are both granted gives {A=true, B=true}.
            val grantResults = input.associateWith { true }
            return SynchronousResult(grantResults)
        }
        return null
    }

    public override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled or otherwise non-OK result gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val resolved = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip pairs entries by index and stops at the shorter list, so three names with two
        // results give two entries; a repeated name keeps its last value in toMap.
        return permissions.filterNotNull().zip(resolved).toMap()
    }

    private companion object {
        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
