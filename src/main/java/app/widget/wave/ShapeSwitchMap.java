/*
 * Builds SHAPE_CASES once at class load, sized to Shape's constant count. Indexes 1 and 2 get 1
 * and 2, and the others stay 0.
 */
package app.widget.wave;

// Lookup table from Shape ordinals to switch case numbers.
public abstract class ShapeSwitchMap {
    public static final int[] SHAPE_CASES;

    static {
        int[] cases = new int[Shape.values().length];
        try {
            Shape shape = Shape.Rect;
            cases[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Shape shape = Shape.Rect;
            cases[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        SHAPE_CASES = cases;
    }
}
