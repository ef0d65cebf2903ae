/*
 * Supplies the ViewModelStore of a lazily resolved owner, the store in which a requested view
 * model is kept and looked up.
 */
package app.quietmode

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Every kind resolves the store of the lazily created owner in the same way.
class ViewModelStoreGetter (
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
): () -> ViewModelStore {

    /**
     * owner.value creates the owner on the first call and returns the same instance afterwards, so
     * repeated calls read the store of that one owner.
     */
    fun viewModelStore(): ViewModelStore {
        when (kind) {
            0 -> {
                return owner.value.viewModelStore
            }
            1 -> {
                return owner.value.viewModelStore
            }
            2 -> {
                return owner.value.viewModelStore
            }
            3 -> {
                return owner.value.viewModelStore
            }
            else -> {
                return owner.value.viewModelStore
            }
        }
    }

    /**
     * invoke only forwards to viewModelStore, whatever the kind.
     */
    override fun invoke(): ViewModelStore {
        when (kind) {
            0 -> {
                return viewModelStore()
            }
            1 -> {
                return viewModelStore()
            }
            2 -> {
                return viewModelStore()
            }
            3 -> {
                return viewModelStore()
            }
            else -> {
                return viewModelStore()
            }
        }
    }
}
