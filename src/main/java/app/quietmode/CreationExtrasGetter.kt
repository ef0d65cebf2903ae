/*
 * Supplies the CreationExtras for a view model request by reading a lazily resolved store owner
 * each time it is invoked. invoke forwards to creationExtras, and every value of kind, 0 to 3 or
 * any other, runs the same lookup, so kind never changes the result.
 */
package app.quietmode

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Falls back to empty extras when the owner provides no defaults.
class CreationExtrasGetter (
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
): () -> CreationExtras {

    /**
     * Reading owner.value makes the Lazy create the owner on first use, so the first call here may
     * run that initializer. Later calls reuse the same owner instance.
     */
    fun creationExtras(): CreationExtras {
        when (kind) {
            0 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            1 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            2 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            3 -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            else -> {
                val value = owner.value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }

    /**
     * Nothing is cached in this class, so each invocation reads the owner's default extras again.
     */
    override fun invoke(): CreationExtras {
        when (kind) {
            0 -> {
                return creationExtras()
            }
            1 -> {
                return creationExtras()
            }
            2 -> {
                return creationExtras()
            }
            3 -> {
                return creationExtras()
            }
            else -> {
                return creationExtras()
            }
        }
    }
}
