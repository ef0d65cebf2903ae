/*
 * Wraps an enum's constant array as a read-only, serializable list that also serves as
 * EnumEntries; size and get read the array directly, while contains and indexOf go by the
 * element's ordinal instead of scanning.
 */
package app.enums.entries

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.collections.c_2
import kotlin.enums.EnumEntries

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // Check by identity
        val ordinal = element.ordinal
        return c_2.J0(ordinal, entries) === element
    }

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // The match is by identity, so the result is either the ordinal or -1.
        return if (c_2.J0(ordinal, entries) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
