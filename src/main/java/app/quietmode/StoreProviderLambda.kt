/*
 * Wraps a provider function. Indexes 0 to 5 cast its result to ViewModelStoreOwner, and any other
 * index casts it to a List. An empty list is returned when the provider throws
 * SSLPeerUnverifiedException.
 */
package app.quietmode

import androidx.lifecycle.ViewModelStoreOwner as f1_2
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class StoreProviderLambda(
    val provider: () -> Any?,
    val __number__: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * A result of any other type throws ClassCastException.
     */
    fun storeOwner(): f1_2 = provider() as f1_2

    override fun invoke(): Any? {
        return when (__number__) {
            0, 1, 2, 3, 4, 5 -> storeOwner()
            else -> {
                // Certificates of an unverified peer are reported as none.
                try {
                    provider() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any>()
                }
            }
        }
    }
}
