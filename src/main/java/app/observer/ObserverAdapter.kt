package app.observer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as an Observer; the kind is only stored, every kind behaves the same.
class ObserverAdapter(
    @JvmField val kind: Int,
    @JvmField val callback: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Equality compares only the wrapped lambda, so two adapters of different kind around the same
     * callback are equal; LiveData can then match them on removal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && callback == other.getFunctionDelegate()
    }

    /**
     * Hashes the callback alone to stay consistent with equals.
     */
    override fun hashCode(): Int = callback.hashCode()
}
