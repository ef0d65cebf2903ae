package contract

import android.content.Context as HostContext
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * An [ActivityResultContract] that launches an [IntentSenderRequest] and returns the result
 * code and the intent passed back by the activity.
 * <p>
 * This contract does not check that an application is available to handle the request it
 * launches.
 */
public class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest,
    ActivityResult>() {

    /**
     * The request is not started directly; it rides as an extra on a fixed action, so whatever
     * starts this intent has to take it from EXTRA_INTENT_SENDER_REQUEST.
     */
    public override fun createIntent(context: HostContext, input: IntentSenderRequest): Intent {
        return Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    /**
     * The result code is not checked; a cancelled request still yields an ActivityResult, possibly
     * with a null intent.
     */
    public override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    private companion object {
        const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
