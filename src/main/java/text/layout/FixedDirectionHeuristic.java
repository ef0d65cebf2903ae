package text.layout;

/**
 * Algorithm that uses a fixed {@code isRtl} value as the return value of {@link #defaultIsRtl()}.
 */
public final class FixedDirectionHeuristic extends DirectionHeuristic {

	public final boolean isRtl;

	public FixedDirectionHeuristic(EmojiFontResult componentRegistry, boolean isRtl) {
		super(componentRegistry);
		this.isRtl = isRtl;
	}

	@Override
	public final boolean defaultIsRtl() {
		// Used whenever the detector is null or returns neither 0 nor 1.
		return this.isRtl;
	}
}
