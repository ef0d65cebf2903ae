package app.tasks

/**
 * The colours of a gradient and the offset of each, as androidx.core's GradientColorInflaterCompat
 * keeps them (its own ColorStops class is package-private). Without offsets the colours are spread
 * evenly from 0 to 1.
 */
class ColorStops private constructor(val r: IntArray, val s: FloatArray) {

    /**
     * Each colour takes the offset at the same index.
     */
    constructor(colors: List<Int>, offsets: List<Float>) : this(colors.toIntArray(), offsets.toFloatArray())

    /**
     * Start colour at offset 0, end colour at 1.
     */
    constructor(startColor: Int, endColor: Int) : this(intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))

    /**
     * The centre colour sits halfway, at 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) :
        this(intArrayOf(startColor, centerColor, endColor), floatArrayOf(0f, 0.5f, 1f))
}
