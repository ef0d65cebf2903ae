/*
 * Three constant int arrays, filled once at class load, holding five, one and one entries
 * respectively.
 */
package app.lambdas;

public abstract class StyleableAttrs {
	public static final int[] MAIN_ATTRS;
	public static final int[] EXTRA_ATTRS;
	public static final int[] SHORT_ATTRS;

	static {
		MAIN_ATTRS = new int[]{
				16842755,
				2130903042,
				2130903434,
				2130903435,
				2130904237
		};
		EXTRA_ATTRS = new int[]{
				2130903973
		};
		SHORT_ATTRS = new int[]{
				2130903607
		};
	}
}
