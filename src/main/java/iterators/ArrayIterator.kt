/*
 * Walks one of several sources by index, with mode deciding which cast hasNext and next apply to
 * source. A mode that does not match the actual source fails with ClassCastException. position is
 * the shared cursor, and it moves only when an element is returned. Unsigned modes box each
 * element as its unsigned Kotlin type.
 */
package iterators

import support.HashCombiner

/**
 * An [Iterator] whose [mode] picks the source: the values of an [IndexedSource] (0), an unsigned
 * byte, int, long or short array (1 to 4), an [AbstractList] (5) or an object array (any other mode).
 */
open class ArrayIterator : Iterator<Any?> {
    /**
     * Index of the next element to return. It starts at 0 and ends equal to the source size.
     */
    var position = 0
    val mode: Int
    val source: Any?

    // The unsigned array modes receive no array here, so construction fails on the missing array.
    constructor() {
        mode = 1
        source = null
        throw NullPointerException("array")
    }

    constructor(marker: Int) {
        mode = 2
        source = null
        throw NullPointerException("array")
    }

    constructor(marker: Any?) {
        mode = 3
        source = null
        throw NullPointerException("array")
    }

    /**
     * The pairing of source and mode is not checked here. For example, ArrayIterator(list, 5) only
     * works if list is an AbstractList.
     */
    constructor(source: Any?, mode: Int) {
        this.mode = mode
        this.source = source
    }

    constructor(marker: HashCombiner) {
        mode = 4
        source = null
        throw NullPointerException("array")
    }

    constructor(array: Array<Any?>) {
        // Mode 6 has no branch of its own and falls through to the generic object-array branch.
        mode = 6
        source = array
    }

    final override fun hasNext(): Boolean = when (mode) {
        0 -> position < (source as IndexedSource).size()
        1 -> position < (source as ByteArray).size
        2 -> position < (source as IntArray).size
        3 -> position < (source as LongArray).size
        4 -> position < (source as ShortArray).size
        5 -> position < (source as AbstractList<*>).size
        else -> position < (source as Array<*>).size
    }

    final override fun next(): Any? {
        return when (mode) {
            // Reads first and then advances, with no bounds check of its own.
            0 -> (source as IndexedSource).getValue(position++)
            1 -> {
                val index = position
                val array = source as ByteArray
                // The check runs before position changes, so a failing call leaves the cursor
                // where it was. With size 3 and position 3, it throws with message "3".
                if (index >= array.size) throw NoSuchElementException(position.toString())
                position = index + 1
                // The bits are reinterpreted, not range-checked: a byte of -1 comes back as UByte
                // 255.
                array[index].toUByte()
            }
            2 -> {
                val index = position
                val array = source as IntArray
                if (index >= array.size) throw NoSuchElementException(position.toString())
                position = index + 1
                array[index].toUInt()
            }
            3 -> {
                val index = position
                val array = source as LongArray
                if (index >= array.size) throw NoSuchElementException(position.toString())
                position = index + 1
                array[index].toULong()
            }
            4 -> {
                val index = position
                val array = source as ShortArray
                if (index >= array.size) throw NoSuchElementException(position.toString())
                position = index + 1
                array[index].toUShort()
            }
            5 -> {
                // Bounds are checked through hasNext before reading, so an exhausted list throws
                // without touching position.
                if (!hasNext()) throw NoSuchElementException()
                (source as AbstractList<*>)[position++]
            }
            else -> try {
                (source as Array<*>)[position++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the post-increment that ran before the index failed. With size 2 and
                // position 2, the cursor is restored to 2.
                position--
                throw NoSuchElementException(e.message)
            }
        }
    }
}
