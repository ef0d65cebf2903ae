package contract

import android.content.Context as HostContext
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * An activity result contract: builds the intent that starts an activity for result and
 * converts what the activity passes back into a typed output value.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * Create an intent that can be used for starting an activity for result.
     *
     * @param context the context to use for building the intent
     * @param input the input provided to the contract when it was launched
     */
    public abstract fun createIntent(context: HostContext, input: I): Intent

    /**
     * Convert the intent and result code passed back by the activity into an output value.
     *
     * @param intent the intent passed back by the activity, if any
     * @param resultCode the code returned from the activity
     */
    public abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Returns a result that is available without launching the activity, or null when the
     * activity has to be started.
     *
     * @param context the context to use for building the result
     * @param input the input provided to the contract when it was launched
     */
    public open fun getSynchronousResult(
        context: HostContext,
        input: I
    ): SynchronousResult<O>? = null
}
