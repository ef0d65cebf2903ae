/*
 * Builds the segment after prev, reusing prev's channel and starting with zero pointers.
 */
package app.channel

internal object SegmentFactory : (Long, ChannelSegment) -> ChannelSegment {
    override fun invoke(id: Long, prev: ChannelSegment): ChannelSegment =
        ChannelSegment(id, prev, prev.channel!!, 0)
}
