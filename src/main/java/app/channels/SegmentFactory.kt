/*
 * Builds a SemaphoreSegment from an id and its predecessor, with 0 as the third argument.
 */
package app.channels

object SegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
