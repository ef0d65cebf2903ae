/*
 * Holds two public mutable ints, both zero until set.
 */
package app.lambdas;

public final class IntPair {
	public int first;
	public int second;
}
