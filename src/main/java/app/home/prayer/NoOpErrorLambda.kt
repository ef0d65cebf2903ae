/*
 * Error handler that ignores every throwable; its kind value is stored but never read.
 */
package app.home.prayer

/** No-op error handler. */
class NoOpErrorLambda(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* no-op */ }

    companion object {
        val NO_OP_ZERO = NoOpErrorLambda(0)
        val NO_OP_ONE  = NoOpErrorLambda(1)
        val NO_OP_TWO  = NoOpErrorLambda(2)
    }
}
