package iterators

/** An [IntIterator] over the int values of an [IndexedSource] (mode 0) or over an int array (mode 1). */
class IntArrayIterator : IntIterator {
    var position = 0
    val mode: Int
    val source: Any?

    constructor(source: IndexedSource) : super() {
        mode = 0
        this.source = source
    }

    // The int-array mode receives no array here, so construction fails on the missing array.
    constructor() : super() {
        mode = 1
        source = null
        throw NullPointerException("array")
    }

    override fun hasNext(): Boolean = when (mode) {
        // Size is read on every call, so items added to or removed from the source during
        // iteration change where iteration stops.
        0 -> position < (source as IndexedSource).size()
        else -> position < (source as IntArray).size
    }

    override fun nextInt(): Int = when (mode) {
        0 -> (source as IndexedSource).getInt(position++)
        else -> try {
            (source as IntArray)[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment leaves position at the array size, so later calls keep failing
            // the same way instead of drifting past the end.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
