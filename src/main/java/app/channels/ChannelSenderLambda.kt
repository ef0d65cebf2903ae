/*
 * A completion callback that ignores cause and resumes sender with the waiter's value. For any
 * type other than 0, it first stores that value.
 */
package app.channels

class ChannelSenderLambda(
    private val sender: ChannelSender,
    private val waiter: Waiter,
    private val type: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (type) {
            0 -> sender.resume(waiter.value)
            else -> {
                ChannelSender.sValueUpdater.set(sender, waiter.value)
                sender.resume(waiter.value)
            }
        }
    }
}
