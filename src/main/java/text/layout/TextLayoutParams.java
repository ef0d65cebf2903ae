/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used to lay out text.
 * Instances compare by the paint's visible properties rather than by paint identity. The locale
 * list is used on API 24 and later and the single locale before that. On API 29 and later the
 * first constructor also passes the same values through the platform params builder.
 */
package text.layout;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import b.TextLayoutHelper;

import com.google.android.gms.internal.measurement.r4_2;

import j$.util.Objects;

public final class TextLayoutParams {
	public final TextPaint textPaint;
	public final TextDirectionHeuristic textDirection;
	public final int breakStrategy;
	public final int hyphenationFrequency;

	public TextLayoutParams(
			TextPaint paint,
			TextDirectionHeuristic textDir,
			int strategy,
			int frequency) {
		// Builds platform parameters from the same values on newer systems.
		if (Build.VERSION.SDK_INT >= 29) {
			// Feeds the paint, strategy, frequency and direction to the platform builder; the
			// fields below are set either way, so older systems end up with the same stored
			// values.
			TextLayoutHelper.buildParams(TextLayoutHelper.createParamsBuilder(paint).setBreakStrategy(strategy)
					.setHyphenationFrequency(frequency)
					.setTextDirection(textDir));
		}

		textPaint = paint;
		textDirection = textDir;
		breakStrategy = strategy;
		hyphenationFrequency = frequency;
	}

	/**
	 * Copies the values of platform {@link PrecomputedText.Params}.
	 */
	public TextLayoutParams(PrecomputedText.Params params) {
		// Reads each value through the PrecomputedText.Params getters, a platform class that
		// exists only on API 28 and later.
		textPaint = params.getTextPaint();
		textDirection = params.getTextDirection();
		breakStrategy = params.getBreakStrategy();
		hyphenationFrequency = params.getHyphenationFrequency();
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof TextLayoutParams)) {
			return false;
		}

		TextLayoutParams other = (TextLayoutParams) o;
		// The two integer settings are compared first; a difference in either returns false before
		// any paint is read.
		if (breakStrategy != other.breakStrategy
				|| hyphenationFrequency != other.hyphenationFrequency)
			return false;
		TextPaint paint0 = textPaint;
		TextPaint paint1 = other.textPaint;
		// Paints match property by property, so two distinct TextPaint objects with equal size,
		// scale, skew, spacing, feature settings and flags still pass; TextUtils.equals treats two
		// null feature settings as equal.
		if (paint0.getTextSize() != paint1.getTextSize()
				|| paint0.getTextScaleX() != paint1.getTextScaleX()
				|| paint0.getTextSkewX() != paint1.getTextSkewX()
				|| paint0.getLetterSpacing() != paint1.getLetterSpacing()
				|| !TextUtils.equals(paint0.getFontFeatureSettings(), paint1.getFontFeatureSettings())
				|| paint0.getFlags() != paint1.getFlags())
			return false;
		// On API 24 and later the two locale lists go to r4_2.B and a false result ends the check;
		// older systems compare the single locale with equals.
		if (Build.VERSION.SDK_INT >= 24) {
			if (!r4_2.B(paint1.getTextLocales(), paint0.getTextLocales())) return false;
		}
		else if (!paint0.getTextLocale().equals(paint1.getTextLocale()))
			return false;

		// A null typeface matches only another null typeface; otherwise Typeface.equals decides.
		if (paint0.getTypeface() == null) {
			if (paint1.getTypeface() != null)
				return false;
		} else if (!paint0.getTypeface().equals(paint1.getTypeface()))
			return false;

		// Direction heuristics are compared by reference, so only the same instance matches.
		return textDirection == other.textDirection;
	}

	@Override
	public final int hashCode() {
		// Hashes paint properties rather than the paint object, picking the locale list on API 24
		// and later and the single locale before, as equals does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return Objects.hash(textPaint.getTextSize(), textPaint.getTextScaleX()
					, textPaint.getTextSkewX(), textPaint.getLetterSpacing(),
					textPaint.getFlags(), textPaint.getTextLocales(), textPaint.getTypeface(),
					textPaint.isElegantTextHeight(), textDirection, breakStrategy,
					hyphenationFrequency);
		else
			return Objects.hash(textPaint.getTextSize(), textPaint.getTextScaleX(),
					textPaint.getTextSkewX(), textPaint.getLetterSpacing(),
					textPaint.getFlags(), textPaint.getTextLocale(), textPaint.getTypeface(),
					textPaint.isElegantTextHeight(), textDirection, breakStrategy,
					hyphenationFrequency);
    }

    @Override
    public final String toString() {
        // Builds a brace-wrapped list such as "{textSize=14.0, textScaleX=1.0, ...}"; the locale
        // entry follows the API level, and variation settings appear only on API 26 and later.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24)
            sb.append(", textLocale=" + textPaint.getTextLocales());
        else sb.append(", textLocale=" + textPaint.getTextLocale());
        sb.append(", typeface=" + textPaint.getTypeface());
        if (Build.VERSION.SDK_INT >= 26)
			sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        sb.append(", textDir=" + textDirection);
        sb.append(", breakStrategy=" + breakStrategy);
        sb.append(", hyphenationFrequency=" + hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
