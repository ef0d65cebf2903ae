package text.layout;

import android.text.SpannableStringBuilder;

// Wraps text in Unicode directional marks and embeddings so that it keeps its direction inside a context of a given direction.
public final class BidiFormatter {
	/**
	 * Holds U+200E, appended by unicodeWrap around left-to-right text in a left-to-right context.
	 */
	public static final String ltrMark;
	public static final String rtlMark;

	public static final BidiFormatter defaultLtrInstance;
	public static final BidiFormatter defaultRtlInstance;

	static {
		DirectionHeuristic defaultDirHeuristic = DirectionHeuristics.DEFAULT;
		ltrMark = Character.toString('\u200E'); // LEFT-TO-RIGHT MARK
		rtlMark = Character.toString('\u200F'); // RIGHT-TO-LEFT MARK
		// Both defaults set flag 2, so unicodeWrap may put a mark before the text. They differ
		// only in the context direction.
		defaultLtrInstance = new BidiFormatter(false, 2, defaultDirHeuristic);
		defaultRtlInstance = new BidiFormatter(true, 2, defaultDirHeuristic);
	}

	public final int flags;
	public final boolean isRtlContext;

	public final DirectionHeuristic directionHeuristic;

	public BidiFormatter(boolean rtlContext, int flags, DirectionHeuristic heuristic) {
		isRtlContext = rtlContext;
		this.flags = flags;
		directionHeuristic = heuristic;
	}

	/**
	 * Scans the text from its start and returns the direction of its first strong character,
	 * taking embeddings into account: 1 for right-to-left, -1 for left-to-right, 0 if unknown.
	 */
	public static int getEntryDirection(CharSequence str) {
		BidiCharIterator iter = new BidiCharIterator(str);
		iter.index1 = 0;
		int canBeMadeDirectionalThreshold = 0;
		int directionalityEstimate = 0;
		int difference = 0;
		// Stops at the first non-neutral character. At top level it returns at once; inside an
		// embedding it records that character's level in difference.
		while (iter.index1 < iter.length1 && difference == 0) {
			// Reads the directionality of the next code point; characters below U+0700 come from the cache.
			CharSequence text = iter.text;
			byte directionality;
			if (Character.isHighSurrogate(iter.lastChar = text.charAt(iter.index1))) {
				int codePoint = Character.codePointAt(text, iter.index1);
				iter.index1 = Character.charCount(codePoint) + iter.index1;
				directionality = Character.getDirectionality(codePoint);
			} else {
				iter.index1++;
				char lastChar = iter.lastChar;
				if (lastChar < '\u0700') {
					directionality = BidiCharIterator.directionalityCache[lastChar];
				} else {
					directionality = Character.getDirectionality(lastChar);
				}
			}
			// These are Character.DIRECTIONALITY_* values: 0 LTR, 1 and 2 RTL, 9 whitespace, 14/15
			// LRE/LRO, 16/17 RLE/RLO, 18 PDF.
			if (directionality != 0) {
				if (directionality != 1 && directionality != 2) {
					if (directionality == 9) {
						continue;
					}
					switch (directionality) {
						case 14:
						case 15:
							canBeMadeDirectionalThreshold++;
							directionalityEstimate = -1;
							continue;
						case 16:
						case 17:
							++canBeMadeDirectionalThreshold;
							directionalityEstimate = 1;
							continue;
						case 18:
							--canBeMadeDirectionalThreshold;
							directionalityEstimate = 0;
							continue;
						default:
							break;
					}
				} else if (canBeMadeDirectionalThreshold == 0) {
					return 1;
				}
			} else if (canBeMadeDirectionalThreshold == 0) {
				return -1;
			}
			// Remember the embedding level of the first non-neutral character found inside an embedding.
			difference = canBeMadeDirectionalThreshold;
		}
		if (difference == 0) {
			return 0;
		}
		// For example, RLE followed by 'a' gives level 1 and estimate 1, so the result is 1
		// whatever the letter is.
		if (directionalityEstimate != 0) {
			return directionalityEstimate;
		}
		// Walk back to the embedding that opened the level of that character.
		while (iter.index1 > 0) {
			// Walking back, a PDF raises the level. Each LRE/RLE first checks whether it opened
			// the recorded level, then lowers the level.
			switch (iter.previousDirectionality()) {
				case 14:
				case 15:
					if (difference == canBeMadeDirectionalThreshold) {
						return -1;
					}
					break;
				case 16:
				case 17:
					if (difference == canBeMadeDirectionalThreshold) {
						return 1;
					}
					break;
				case 18:
					++canBeMadeDirectionalThreshold;
					continue;
				default:
					continue;
			}
			--canBeMadeDirectionalThreshold;
		}
		return 0;
	}

	/* Scans the text backwards from its end and returns the direction of its last strong character,
	 * taking embeddings into account: 1 for right-to-left, -1 for left-to-right, 0 if unknown.
	 */
	public static int getExitDirection(CharSequence str) {
		BidiCharIterator iter = new BidiCharIterator(str);
		iter.index1 = iter.length1;
		int greatestDifference = 0;
		byte directionality;
		int difference = 0;
		// Walking back, a PDF enters an embedding and an LRE/RLE leaves it. greatestDifference
		// keeps the level of the last non-whitespace character found inside one.
		while (iter.index1 > 0) {
			directionality = iter.previousDirectionality();
			if (directionality != 0) {
				if (directionality == 1 || directionality == 2) {
					if (difference == 0) {
						return 1;
					}
					if (greatestDifference == 0) {
						greatestDifference = difference;
					}
				} else {
					switch (directionality) {
						case 9:
							// whitespace is skipped
							break;
						default:
							if (greatestDifference == 0) {
								greatestDifference = difference;
							}
							break;
						case 14:
						case 15:
							// For example, with RLE,'a',PDF the PDF gives level 1 and 'a' records
							// 1. The RLE then matches that level, so the result is 1.
							if (greatestDifference == difference) {
								return -1;
							}
							difference--;
							break;
						case 16:
						case 17:
							if (greatestDifference == difference) {
								return 1;
							}
							difference--;
							break;
						case 18:
							++difference;
							break;
					}
				}

			} else if (difference == 0) {
				return -1;
			} else {
				if (greatestDifference == 0) {
					greatestDifference = difference;
				}
			}
		}
		// Reached for empty text, for text that is only neutral at top level, or when no embedding
		// opened the recorded level.
		return 0;
	}

	/**
	 * Returns null for null text. The heuristic must not be null. The mark before the text needs
	 * flag 2, but the mark after it is checked on every call.
	 */
	public final SpannableStringBuilder unicodeWrap(CharSequence str, DirectionHeuristic heuristic) {
		if (null == str) {
			return null;
		}
		final boolean isRtl = heuristic.isRtl(str, str.length());
		SpannableStringBuilder nds = new SpannableStringBuilder();

		// Mark before the text when its start could otherwise change the direction of the context.
		if ((flags & 2) != 0) {
			final boolean dirEstimateIsRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(str, str.length());
			nds.append(!isRtlContext && (dirEstimateIsRtl || getEntryDirection(str) == 1) ? ltrMark
					: isRtlContext && (!dirEstimateIsRtl || getEntryDirection(str) == -1) ? rtlMark : "");
		}
		// For example, RTL text in an LTR context becomes RLE, the text, then PDF, so the
		// embedding ends exactly where the text ends.
		if (isRtl != isRtlContext) {
			nds.append(isRtl ? '\u202B' : '\u202A');  // RLE : LRE
			nds.append(str);
			nds.append('\u202C'); // PDF
		} else nds.append(str);

		// Mark after the text when its end could otherwise change the direction of what follows.
		boolean dirEstimateIsRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(str, str.length());
		if (!isRtlContext && (dirEstimateIsRtl || getExitDirection(str) == 1))
			nds.append(ltrMark);
		else if (isRtlContext && (!dirEstimateIsRtl || getExitDirection(str) == -1))
			nds.append(rtlMark);

		return nds;
	}
}
