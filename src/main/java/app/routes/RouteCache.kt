/*
 * Keeps a set of l0_2 routes: type 1 gives an insertion-ordered LinkedHashSet and any other type a
 * HashSet. Removal locks the instance, and reads return a read-only view.
 */
package app.routes

import ab.l0_2
import java.util.Collections

class RouteCache(
    type: Int,
) {
    @JvmField
    val routes: HashSet<l0_2> = when (type) {
        1 -> LinkedHashSet()
        else -> HashSet()
    }

    @Synchronized
    fun removeRoute(route: l0_2) {
        routes.remove(route)
    }

    fun getRoutes(): Set<l0_2> {
        synchronized(routes) {
            // Collections.unmodifiableSet wraps the live set without copying it, so later removals
            // show through the returned view.
            return Collections.unmodifiableSet(routes)
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: RouteCache? = null
    }
}
