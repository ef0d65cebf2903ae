package app.reminder.callbacks

/**
 * Shared error handler that drops the throwable, so failures in the observed stream are silent.
 */
object IgnoreErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors are ignored.
    }
}
