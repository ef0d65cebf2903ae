/*
 * Wraps one public mutable boolean, false until set.
 */
package app.lambdas;

public final class BooleanHolder {
	public boolean value;
}
