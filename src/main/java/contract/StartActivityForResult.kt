package contract

import android.content.Context as HostContext
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * An [ActivityResultContract] that launches the given `Intent` as-is and returns the result
 * code and the intent passed back by the activity.
 * <p>
 * This contract does not check that an application is available to handle the intent it
 * launches.
 */
public class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * Returns the caller's own Intent object unchanged, so it must already name what to start.
     */
    public override fun createIntent(context: HostContext, input: Intent): Intent = input

    /**
     * The result code is passed through uninterpreted.
     */
    public override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult =
        ActivityResult(resultCode, intent)
}
