/*
 * A property delegate that gives a Context one lazily built DataStoreImpl, which is reused on
 * every later read. On first access it uses the application context to produce the migrations and
 * an ErrorHandler of kind 0, which resolves the backing file from name. The store receives the
 * supplied corruption handler or a no-op one, the migrations as its init tasks, and the given
 * scope.
 */
package app.preferences

import android.content.Context
import app.coroutines.MigrationsHolder
import app.coroutines.SingleProcessDataStore
import app.collections.ListUtils
import app.datastore.DataStoreImpl
import app.datastore.LazyProviderLambda
import app.defaults.NoOpCorruptionHandler
import app.handlers.FileCorruptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    private val corruptionHandler: FileCorruptionHandler?,
    private val produceMigrations: (Context) -> List<Any>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStoreImpl> {
    private val lock = Any()
    /**
     * Volatile makes a store published inside the lock visible to threads taking the lock-free
     * fast path.
     */
    @Volatile
    private var cached: DataStoreImpl? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStoreImpl {
        return cached ?: synchronized(lock) {
            // Checking again under the lock means two threads racing on first access build only
            // one store.
            if (cached == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val produceFile = ErrorHandler(0, applicationContext, this)
                
                val store = SingleProcessDataStore(
                    produceFile = LazyProviderLambda(produceFile, 0),
                    corruptionHandler = corruptionHandler ?: NoOpCorruptionHandler(),
                    initTasksList = ListUtils.wrap(MigrationsHolder(migrations, null)),
                    scope = scope
                )
                cached = DataStoreImpl(store)
            }
            cached!!
        }
    }
}
