/*
 * Compares two values in one of several ways chosen by the integer type, casting both arguments to
 * the class that branch needs, so one instance sorts only one kind of object. The branches cover
 * view depth or top edge, byte array length, longs, message times, natural Comparable order,
 * strings from their fifth character on, and nullable sort keys; one branch ranks records by a
 * chain of fields. compareViews serves the two view branches and switches on type again to pick
 * depth or vertical position.
 */
package comparators

import android.os.Message
import android.view.View
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.r_2
import items.SortableItem
import viewutil.ViewDepth
import java.util.Comparator

class SortComparator(val type: Int) : Comparator<Any?> {


    override fun compare(o1: Any?, o2: Any?): Int {
        when (type) {

            0 -> return compareViews(o1 as View, o2 as View)

            1 -> {
                o1 as r_2
                o2 as r_2
                // Ascending by field a.
                return o1.a - o2.a
            }

            2 -> {
                o1 as d0_2
                o2 as d0_2
                // The chain runs in this order: entries whose d is null go after those that have
                // one, then entries with a true go first, then the larger b, then the smaller c.
                val v1NoPage = o1.d == null
                val v2NoPage = o2.d == null
                if (v1NoPage != v2NoPage) {
                    return if (v1NoPage) {
                        1
                    } else {
                        -1
                    }
                }
                if (o1.a != o2.a) {
                    return if (o1.a) {
                        -1
                    } else {
                        1
                    }
                }
                // The subtraction is reversed so larger b sorts first: for b values 5 and 3, o2.b
                // - o1.b is -2, so the entry with 5 comes first.
                val result = o2.b - o1.b
                if (result != 0) {
                    return result
                }
                val recyclerViewDelta = o1.c - o2.c
                return if (recyclerViewDelta != 0)
                    recyclerViewDelta
                else 0
            }

            3 -> {
                o1 as ByteArray
                o2 as ByteArray
                return o1.size - o2.size
            }


            4 -> {
                o1 as Long
                o2 as Long
                return o1.compareTo(o2 as Long)
            }


            5 -> return compareViews(o1 as View, o2 as View)


            6 -> {

                o1 as Message
                o2 as Message
                val aWhen = o1.`when`
                val bWhen = o2.`when`

                // Messages are ordered by their when time, earliest first.
                if (aWhen == bWhen) {
                    return 0
                } else if (aWhen == null) {
                    return -1
                } else if (bWhen == null) {
                    return 1
                } else {
                    return aWhen.compareTo(bWhen)
                }
            }


            7 -> {
                o1 as Comparable<Any?>
                o2 as Comparable<Any?>

                return o1.compareTo(o2 as Comparable<Any?>)
            }


            8 -> {
                o1 as String
                o2 as String


                // the first four characters are skipped
                val n = minOf(o1.length, o2.length)
                // If either string has four or fewer characters, the loop body never runs and only
                // the lengths decide. For "xxxxab" against "yyyyac", the first difference counted
                // is at index 5 and b < c gives -1, even though the first four characters differ.
                for (i in 4..<n) {
                    val a = o1[i]
                    val b = o2[i]
                    if (a != b) {
                        if (a.compareTo(b) < 0) {
                            return -1
                        }
                        return 1
                    }
                }
                // When the characters compared so far match, the shorter string sorts first.
                if (o1.length == o2.length) {
                    return 0
                } else if (o1.length < o2.length) {
                    return -1
                }
                return 1
            }


            else -> {
                o1 as SortableItem
                o2 as SortableItem
                val id1 = o1.sortKey
                val id2 = o2.sortKey
                // Identical key references, including both null, compare equal. A null key sorts
                // before any non-null key; otherwise the keys' own compareTo decides.
                if (id1 === id2) {
                    return 0
                } else if (id1 == null) {
                    return -1
                } else if (id2 == null) {
                    return 1
                } else {
                    val comparison = id1.compareTo(id2)
                    if (comparison != 0) {
                        return comparison
                    }
                    return 0
                }
            }


        }
    }


    /**
     * Type 0 orders by the value ViewDepth.getZ returns, higher first; every other type orders by
     * top edge ascending, so a view at top 10 precedes one at top 40.
     */
    fun compareViews(v1: View, v2: View): Int {

        when (type) {
            0 -> {
                val order = ViewDepth.getZ(v2)
                val order1 = ViewDepth.getZ(v1)
                return if (order1 > order) -1 else if (order1 < order) 1 else 0

            }
            else -> {
                return v1.top - v2.top
            }
        }

    }


}
