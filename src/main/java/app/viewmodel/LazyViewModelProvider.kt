/*
 * Lazily fetches and caches the model held by a ProviderViewModel, using double-checked locking:
 * the volatile field is read without the lock, then rechecked inside it before building. The build
 * reads the owner's store and default extras and looks up ProviderViewModel under the default-key
 * name for its class.
 */
package app.viewmodel

import b.t_2

class LazyViewModelProvider(private val owner: t_2) : c9.b_2 {

    private val lock: Any = Any()

    @Volatile
    private var viewModel: w8.a_2? = null

    override fun c(): Any? {
        var local = viewModel
        if (local == null) {
            synchronized(lock) {
                local = viewModel
                if (local == null) {
                    val storeCopy = owner.viewModelStore // t_2.getViewModelStore
                    val extrasCopy = owner.defaultViewModelCreationExtras
                    val factory = z8.d_2(1, this, owner)
                    val provider = g.e_2(storeCopy, factory, extrasCopy)

                    val kClass = ProviderViewModel::class
                    val name = kClass.qualifiedName
                        ?: throw IllegalArgumentException(
                            "Local and anonymous classes can not be ViewModels"
                        )

                    val fullName = "androidx.lifecycle.ViewModelProvider.DefaultKey:$name"
                    val providerViewModel = provider.C(kClass, fullName) as ProviderViewModel
                    local = providerViewModel.model

                    viewModel = local
                }
            }
        }
        // If the model is null, the cache stays null and the next call repeats the lookup.
        return local
    }
}
