/*
 * Marks a channel as closed with an optional cause; two instances are equal when their causes are
 * equal, and a null cause hashes to 0.
 */
package app.channel

internal class ClosedState(
    @JvmField val cause: Throwable?
) : ChannelState() {

    override fun equals(other: Any?): Boolean {
        return other is ClosedState && cause == other.cause
    }

    override fun hashCode(): Int {
        return cause?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Closed($cause)"
    }
}
