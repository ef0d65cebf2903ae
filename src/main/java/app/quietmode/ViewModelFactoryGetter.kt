/*
 * Supplies the ViewModelProvider.Factory for a view model request, using a lazily resolved store
 * owner first and the fragment as the fallback. invoke forwards to viewModelFactory, and every
 * kind runs the same lookup, so kind never changes which factory is returned.
 */
package app.quietmode

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Prefers the owner's default factory and falls back to the fragment's one.
class ViewModelFactoryGetter (
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
): () -> ViewModelProvider.Factory {

    /**
     * Reading owner.value initializes the Lazy on first use. If the owner does not implement
     * HasDefaultViewModelProviderFactory, the safe cast yields null and the fragment's default
     * factory is returned instead. No factory is created or cached here: the result is whatever
     * the chosen object provides at the time of the call.
     */
    fun viewModelFactory(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            1 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            2 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            3 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }

    /**
     * Every branch makes the same call, so each invocation works out the factory from the owner
     * again rather than reusing an earlier result.
     */
    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                return viewModelFactory()
            }
            1 -> {
                return viewModelFactory()
            }
            2 -> {
                return viewModelFactory()
            }
            3 -> {
                return viewModelFactory()
            }
            else -> {
                return viewModelFactory()
            }
        }
    }
}
