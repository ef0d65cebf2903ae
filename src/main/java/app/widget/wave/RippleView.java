/*
 * Draws one circle with the RippleBackground's paint and inset, and starts invisible because 4 is
 * View.INVISIBLE.
 */
package app.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.galnenor.prayer_alarm.widget.RippleBackground;

public final class RippleView extends View {
    public final RippleBackground background;

    public RippleView(RippleBackground background, Context context) {
        super(context);
        this.background = background;
        setVisibility(4);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Halving happens in integers, so a 101 by 300 view gives centre (50, 50) and radius 50
        // minus inset.
        float size = (float) (Math.min(getWidth(), getHeight()) / 2);
        canvas.drawCircle(size, size, size - this.background.inset, this.background.paint);
    }
}
