/*
 * Holds a mutex with an optional subscriber and compares by both fields; since subscriber is
 * mutable and part of hashCode, changing it moves the instance's hash.
 */
package app.session

import x5.j_2
import ya.a_2
import ya.d_2

class Dependency(mutex: d_2) {

    val mutex: a_2 = mutex

    var subscriber: j_2? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false
        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false
        return true
    }

    override fun hashCode(): Int = mutex.hashCode() * 31 + (subscriber?.hashCode() ?: 0)

    override fun toString(): String = "Dependency(mutex=$mutex, subscriber=$subscriber)"
}
