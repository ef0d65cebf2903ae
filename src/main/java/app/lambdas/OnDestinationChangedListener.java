/*
 * Single callback receiving a NavController and a NavDestination together.
 */
package app.lambdas;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public interface OnDestinationChangedListener {
	void onEvent(NavController controller, NavDestination destination);
}
