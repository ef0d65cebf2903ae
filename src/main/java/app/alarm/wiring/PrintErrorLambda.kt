/*
 * Singleton error callback that prints the throwable's stack trace to standard error.
 */
package app.alarm.wiring

object PrintErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
