package app.lambdas;

public final class IntQuad {
	public int first;
	public int second;
	public int third;
	public int fourth;

	/**
	 * Sets all four fields to -1, while the int constructor leaves them at zero.
	 */
	public IntQuad() {
		fourth = third = second = first = -1;
	}

	// Leaves all values at zero.
	public IntQuad(int unused) {}
}
