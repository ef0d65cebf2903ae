/*
 * Turns the platform MeasurementManager's callback API into suspend functions. Each supported call
 * suspends in suspendCancellableCoroutine and passes the platform a KindedExecutor plus an
 * OutcomeReceiverAdapter that wraps the continuation. The coroutine therefore resumes only when
 * the platform reports an outcome. The deletion and web-registration calls never reach the
 * platform, because they raise through MeasurementRequestErrors.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import executors.KindedExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import measurementapi.MeasurementManagerBase
import measurement.a_2
import measurement.d_2
import measurement.e_2
import support.OutcomeReceiverAdapter

public class MeasurementManagerImpl(context: Context) : MeasurementManagerBase() {
    /**
     * Looked up once at construction and shared by every call below.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    override suspend fun registerSource(attributionSource: Uri, registerOptions: InputEvent?) {
        // The continuation goes only to the receiver adapter, so the platform's outcome callback
        // is what resumes or fails this coroutine. The resumed value is discarded.
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerSource(
                attributionSource,
                registerOptions,
                KindedExecutor(6),
                OutcomeReceiverAdapter(continuation)
            )
        }
    }

    public suspend fun deleteRegistrations(request: a_2?) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequestErrors.throwForDeletion()
            // Not reached: the call above never returns normally.
            throw NullPointerException()
        }
    }

    /**
     * The status Int delivered to the receiver becomes the return value of this function.
     */
    override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine<Int> { continuation ->
        manager.getMeasurementApiStatus(KindedExecutor(2), OutcomeReceiverAdapter(continuation))
    }

    override suspend fun registerTrigger(trigger: Uri?) {
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerTrigger(trigger, KindedExecutor(3), OutcomeReceiverAdapter(continuation))
        }
    }

    public suspend fun registerWebSource(request: d_2?) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequestErrors.throwForWebSource()
            // Not reached: the call above never returns normally.
            throw NullPointerException()
        }
    }

    public suspend fun registerWebTrigger(request: e_2?) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequestErrors.throwForWebTrigger()
            // Not reached: the call above never returns normally.
            throw NullPointerException()
        }
    }
}
