/*
 * Builds a closed Path whose lower edge is a sine wave. It runs from the top-left corner down to
 * the wave line, along the wave in one-dp steps, to the right edge and back up to the top. The
 * single Path is reset and returned on each call.
 */
package app.widget.wave;

import android.content.res.Resources;
import android.graphics.Path;
import android.util.TypedValue;

public final class WavePathBuilder {
    public final float amplitudeRatio;
    public final float phase;
    public float startX;
    public final float startY;
    public final float startZ;
    public int amplitude;
    public Path path;
    public int waveHeight;
    public int offset;

    public WavePathBuilder(int startX, int startY, int startZ, float phase, float amplitudeRatio, int amplitude) {
        this.phase = phase;
        this.amplitude = amplitude;
        this.amplitudeRatio = amplitudeRatio;
        this.startX = (float) startX;
        this.startY = (float) startY;
        this.startZ = (float) startZ;
        this.path = new Path();
    }

    public final Path buildWavePath(int width, int height, boolean clampToLevel, float level) {
        // Unit 1 is COMPLEX_UNIT_DIP, so step is one dp in pixels. It is raised to 1 so the loop
        // always advances.
        int step = (int) TypedValue.applyDimension(1, 1.0f, Resources.getSystem().getDisplayMetrics());
        if (step < 1) {
            step = 1;
        }
        int waveHeight = (int) (this.amplitude * this.amplitudeRatio);
        if (clampToLevel) {
            float heightAboveLevel = 1 - level;
            // The negated test also turns NaN into 0, and a level of 1 or more leaves no wave
            // height.
            if (!(0.0f < heightAboveLevel)) {
                heightAboveLevel = 0.0f;
            }
            waveHeight = Math.min(waveHeight, (int) (height * heightAboveLevel));
        }
        this.waveHeight = waveHeight;
        this.path.reset();
        this.path.moveTo(0.0f, 0.0f);
        Path path = this.path;
        float waveY = (float) (height - waveHeight);
        path.lineTo(0.0f, waveY);
        if (waveHeight > 0) {
            // Two full sine periods (4 * PI) across the width.
            for (int x = step; x < width; x += step) {
                // Example: width 80, height 200 and waveHeight 20 give waveY 180. At x = 10 the
                // sine is 1, so y = 160, a crest above the line.
                this.path.lineTo(x, waveY - (float) waveHeight * (float) Math.sin(x * 12.566370614359172 / width));
            }
        }
        float right = (float) width;
        path.lineTo(right, waveY);
        this.path.lineTo(right, 0.0f);
        this.path.close();
        return this.path;
    }
}
