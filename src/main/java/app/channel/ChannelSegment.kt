/*
 * Stores one block of channel slots, each with an element cell and a state cell in one shared
 * atomic array, and settles a slot whose waiting coroutine is cancelled. cancelElement reads the
 * slot's state in a loop and acts on it. If it finds a waiter, it marks the slot interrupted with
 * a compare-and-set, clears the element and reports the cleanup. For the upper index range, it
 * also hands the dropped element to the channel's undelivered-element handler. The loop repeats
 * only while another operation is resuming the slot or the compare-and-set loses a race.
 */
package app.channel

import app.coroutines.SlotElement
import coroutinecore.CoroutineExceptions
import coroutinecore.SuspendWaiter
import coroutinesupport.Segment
import coroutinesupport.UndeliveredElements
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import tasks.SlotState

internal class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    val channel: ChannelBase?,
    pointers: Int
) : Segment<ChannelSegment>(id, prev, pointers) {

    // Each slot uses two cells: the element at index * 2 and its state at index * 2 + 1.
    private val slots = AtomicReferenceArray<Any?>(ChannelConstants.SEGMENT_SIZE * 2)
    override val numberOfSlots: Int get() = ChannelConstants.SEGMENT_SIZE


    /**
     * Uses lazySet, an ordered write without a full fence, so other threads see the cleared
     * element eventually rather than at once.
     */
    fun setElementLazy(index: Int, element: SlotElement?) {
        slots.lazySet(index *  2, element)
    }

    fun getState(index: Int): Any? = slots[index * 2 + 1]


    fun setState(index: Int, state: SlotState?) {
        this.slots[index * 2 + 1] = state
    }


    /**
     * Succeeds only if the state cell still holds exactly from by reference, so racing operations
     * on one slot agree on a single winner.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean =
        slots.compareAndSet(index * 2 + 1, from, to)


    /**
     * The global slot number is id * SEGMENT_SIZE + index; if SEGMENT_SIZE were 32, slot 5 of
     * segment 3 would be 101. cleanSlot runs in every case.
     */
    fun onSlotCleaned(index: Int, waiterEB: Boolean) {
        if (waiterEB) {
            channel!!.notifyCancelled(id * ChannelConstants.SEGMENT_SIZE + index)
        }
        cleanSlot()
    }


    override fun cancelElement(index: Int, context: CoroutineContext) {
        // Indexes at or above SEGMENT_SIZE select the branch that feeds the undelivered handler
        // and are shifted down to the real slot; with a size of 32, index 35 becomes slot 3.
        val isWaiterEB = index >= ChannelConstants.SEGMENT_SIZE
        val i = if (isWaiterEB) index - ChannelConstants.SEGMENT_SIZE  else index
        // Read before the loop so the element can still reach the undelivered handler after the
        // slot is cleared.
        val element = slots[i * 2]
        while(true) {
            val state = getState(i)
            when {
                state is SuspendWaiter || state is Waiter -> {
                    // Mark the slot as interrupted; if the state changed meanwhile, read it again.
                    if (casState(i, state, if (isWaiterEB) ChannelConstants.INTERRUPTED_SEND else ChannelConstants.INTERRUPTED_RCV)) {
                        // Only the thread whose compare-and-set won clears and reports the slot,
                        // so this runs once per slot.
                        setElementLazy(i, null)
                        // The flag is inverted, so the channel is notified only for lower-range
                        // indexes.
                        onSlotCleaned(i, waiterEB = !isWaiterEB)
                        // A non-null result from callCatching is passed to the context's exception
                        // handler instead of being thrown here.
                        if (isWaiterEB) channel!!.onUndeliveredElement?.let {
                            UndeliveredElements.callCatching(it, element, null)?.let { cause ->
                                CoroutineExceptions.handle(context, cause)
                            }
                        }
                        return
                    }
                }
                // Already interrupted: drop the element reference.
                state === ChannelConstants.INTERRUPTED_SEND || state === ChannelConstants.INTERRUPTED_RCV -> {
                    setElementLazy(i, null)
                    if (isWaiterEB) channel!!.onUndeliveredElement?.let {
                        UndeliveredElements.callCatching(it, element, null)?.let { cause ->
                            CoroutineExceptions.handle(context, cause)
                        }
                    }
                    return
                }
                // Another operation is resuming this slot; read the state again.
                state === ChannelConstants.RESUMING_BY_RCV || state === ChannelConstants.RESUMING_BY_EB -> continue
                // The slot already finished or holds a buffered element, so there is nothing to
                // clean.
                state === ChannelConstants.DONE_RCV || state === ChannelConstants.BUFFERED -> return
                state === ChannelConstants.CHANNEL_CLOSED -> return
                else -> {
                    // Any other state breaks the slot's invariant and throws
                    // IllegalStateException.
                    error("unexpected state: $state")
                }
            }
        }

    }
}
