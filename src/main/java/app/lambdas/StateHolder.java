/*
 * Mutable state: bounds start at -1 each, index -1, flags false.
 */
package app.lambdas;

public final class StateHolder {
	public final IntQuad bounds = new IntQuad();
	public boolean active;
	public int index = -1;
	public boolean dirty;
	public boolean checked;
}
