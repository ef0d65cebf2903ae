/*
 * Pairs a mutable label with an untyped list, empty per instance.
 */
package app.lambdas;

import java.util.ArrayList;

public final class LabelledList {
	public String label;
	public final ArrayList entries = new ArrayList<>();
}
