package checks

import dagger.internal.Preconditions

/**
 * Checks of the values a provider returns.
 */
object ProvisionChecks {
    /**
     * Returns value; a null one fails with Dagger's message for a null from a provides method.
     */
    @JvmStatic
    fun <T : Any> checkProvided(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!
}
