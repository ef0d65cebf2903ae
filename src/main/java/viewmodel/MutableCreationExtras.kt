/*
 * Copies another CreationExtras's entries into its own map at construction and answers lookups
 * from that map. The no-argument form starts empty.
 */
package viewmodel

class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    constructor() : this(EmptyCreationExtras)

    override fun <T> get(key: CreationExtrasKey<T>): T? {
        return map[key] as T?
    }

    init {
        map.putAll(initialExtras.map)
    }

}
