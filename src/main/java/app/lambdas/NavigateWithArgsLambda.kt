package app.lambdas

import android.os.Bundle
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Marks the navigation as handled and adds [destination] with [args] for the received entry on [navigator].
 */
class NavigateWithArgsLambda(
  private val handled: BooleanRef,
  private val navigator: NavController,
  private val destination: NavDestination,
  private val args: Bundle?,
) : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(arg: Any?): Any? {
    val entry = arg as NavigatorDestinationArgs
    // The flag is set before the entry is added, so the caller can tell that this entry was
    // handled.
    handled.element = true
    // The extra list is empty, so no other entries are added together with this destination.
    navigator.addToBackStack(destination, args, entry, emptyList())
    return Unit
  }
}
