/*
 * NavController subclass built from a Context; adds nothing beyond construction.
 */
package app.lambdas;

import android.content.Context;

import androidx.navigation.NavController;

public final class ContextView extends NavController {
	public ContextView(Context context) {
		super(context);
	}
}
