/*
 * Keeps a menu's checked item in step with navigation: on each change to a non-graph destination
 * it checks every menu item that CollectionUtils.matchesDestination accepts for that destination.
 * The host view is held weakly, and once it has been collected the listener removes itself from
 * the controller's destination listeners.
 */
package app.menu

import android.view.Menu
import android.view.MenuItem
import java.lang.ref.WeakReference
import app.lambdas.NavController
import app.lambdas.NavDestination
import app.lambdas.NavGraph
import app.lambdas.OnDestinationChangedListener
import util.CollectionUtils
import widget.MenuHostView

class MenuNavListener(val viewRef: WeakReference<MenuHostView>, val navController: NavController) : OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination) {
        val view = viewRef.get()
        if (view == null) {
            // The view is gone, so stop listening for destination changes.
            val navController: NavController = this.navController
            navController.destinationListeners.remove(this)
            return
        }
        if (destination is NavGraph) {
            return
        }
        val menu: Menu = view.menu
        val size: Int = menu.size()
        // Every matching item is checked, not just the first one.
        for (i in 0 until size) {
            val item: MenuItem = menu.getItem(i)
            if (CollectionUtils.matchesDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
