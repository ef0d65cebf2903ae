/*
 * Exposes a CoroutineContext as both a CoroutineScope and an AutoCloseable, so close cancels the
 * context's Job and its child coroutines.
 */
package closeable

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeCloseable(val context: CoroutineContext) : AutoCloseable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        coroutineContext.cancel(null)
    }

}
