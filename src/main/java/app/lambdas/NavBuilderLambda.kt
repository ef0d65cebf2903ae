package app.lambdas

import androidx.navigation.AnimBuilder
import androidx.navigation.NavDestination
import androidx.navigation.PopUpToBuilder

/**
 * The blocks DispatchLambda kind 0 hands to navigation's options builder when a deep link opens a
 * destination: no enter or exit animation, each destination's parent (to walk its hierarchy), and
 * a pop to the start destination that removes it too.
 */
object NavBuilderLambda {
    /**
     * 0 means no animation resource, so the destination appears without a transition.
     */
    val anim: AnimBuilder.() -> Unit = {
        enter = 0
        exit = 0
    }

    /**
     * Null at the root graph, which ends a walk up the hierarchy.
     */
    val parent: (NavDestination) -> NavDestination? = { it.parent }

    val popUpTo: PopUpToBuilder.() -> Unit = { inclusive = true }
}
