package support

import app.alarm.wiring.AppComponent
import app.alarm.wiring.ProviderFactory
import dagger.internal.DoubleCheck
import inject.InstanceProvider

/**
 * Providers of the application component's singletons.
 */
object ProviderHelpers {
    /**
     * The provider of dependency providerId: built by ProviderFactory on the first get(), the same
     * instance afterwards.
     */
    @JvmStatic
    fun provider(owner: AppComponent, providerId: Int): InstanceProvider = object : InstanceProvider {
        // DoubleCheck locks the first get, so concurrent first calls still build only one
        // instance.
        private val cached = DoubleCheck.provider(ProviderFactory(owner, providerId))
        override fun get(): Any = cached.get()
    }
}
