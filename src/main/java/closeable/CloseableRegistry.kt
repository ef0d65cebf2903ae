/*
 * Stores AutoCloseables in insertion order under lock. Once closed is true, an object passed to
 * addCloseable is closed immediately instead of being stored.
 */
package closeable

import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.Any as LockObject

class CloseableRegistry {

    val lock = LockObject()
    val closeables = LinkedHashMap<String, AutoCloseable>()
    val closeableSet = LinkedHashSet<AutoCloseable>()

    @Volatile
    var closed: Boolean = false

    fun addCloseable(closeable: AutoCloseable) {
        // closed is volatile, so this check sees the latest value without taking the lock.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeableSet.add(closeable) }
    }

    companion object {
        /**
         * Despite the name, a failure from close is rethrown wrapped in a RuntimeException. A null
         * argument is ignored.
         */
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

}
