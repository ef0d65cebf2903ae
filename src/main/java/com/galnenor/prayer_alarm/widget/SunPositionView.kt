/*
 * A view that draws a dashed arc and places a sun bitmap along it, at the fraction of the arc
 * given by where currentValue sits between minValue and maxValue. Optional start and end bitmaps
 * mark the two ends of the arc. A clock label is drawn at the same fraction along a second, wider
 * arc. Both arcs are rebuilt in onSizeChanged from the view size, and onDraw only reads them, so
 * they stay empty until the first size change. Bitmaps, sizes and padding come from styled
 * attributes read once in init.
 */
package com.galnenor.prayer_alarm.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.galnenor.prayer_alarm.R
import app.alarm.formatDate
import app.alarm.localizeAmPm
import app.alarm.roundToDensity
import java.util.Date
import kotlin.math.atan2

class SunPositionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(
    context, attrs, 0
) {
    /**
     * The three values share one scale, and the position fraction is (currentValue - minValue) /
     * (maxValue - minValue). Each setter calls invalidate so the next draw uses the new value. The
     * arcs themselves are not rebuilt.
     */
    var currentValue: Long = 0
        set(value) {
            field = value
            invalidate()
        }
    var maxValue: Long = 100
        set(value) {
            field = value
            invalidate()
        }
    var minValue: Long = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Lower bound on the measured width used in onMeasure.
     */
    private var minSize = 100
    /**
     * Arc that the dashed line, the end images and the sun follow.
     */
    private val content = Path()
    /**
     * Same arc drawn on an oval grown by pathPadding on every side; it is used only to position
     * the time label.
     */
    private val timeContent = Path()
    private var textColor = Color.BLACK
    private val paint = Paint()
    private var sunDraw: Bitmap? = null
    private var startImage: Bitmap? = null
    private var endImage: Bitmap? = null
    private var textSize = 0f
    /**
     * Extra distance in pixels by which the label's oval is larger than the sun's oval.
     */
    private var pathPadding = 0
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(content, paint)
        val pathMeasure = PathMeasure(content, false)
        val length = pathMeasure.length
        // Example: an arc length of 300 with min 0, max 100 and current 25 gives a distance of 75.
        // The result is a Float, so min equal to max yields infinity or NaN rather than an
        // exception.
        val distance = length * (currentValue - minValue) / (maxValue - minValue)
        startImage?.let {
            val startMatrix = Matrix()
            val start = FloatArray(2)
            val startTan = FloatArray(2)
            pathMeasure.getPosTan(0f, start, startTan)
            val degrees = (atan2(startTan[1].toDouble(), startTan[0].toDouble()) * 0 / Math.PI).toFloat()
            startMatrix.postRotate(degrees,
                start[0] - (it.width shr 1),
                start[1] - (it.height shr 1))
            // The start image is shifted left by half its width plus 5 pixels, and its top edge
            // sits on the arc's first point, so it hangs just below and left of the arc start.
            startMatrix.postTranslate(start[0] - (it.width shr 1) - 5,
                start[1] + 0)
            canvas.drawBitmap(it, startMatrix, null)
        }
        endImage?.let {
            val endMatrix = Matrix()
            val end = FloatArray(2)
            val endTan = FloatArray(2)
            pathMeasure.getPosTan(pathMeasure.length, end, endTan)
            val degrees = (atan2(endTan[1].toDouble(), endTan[0].toDouble()) * 0 / Math.PI).toFloat()
            endMatrix.postRotate(degrees, end[0] - (it.width shr 1), end[1] - (it.height shr 1))
            // The end image is shifted 10 pixels to the right of being horizontally centred on the
            // arc's last point, with its top edge on that point.
            endMatrix.postTranslate(end[0] - (it.width shr 1) + 10, end[1] + 0)
            canvas.drawBitmap(it, endMatrix, null)
        }
        // The sun is skipped when currentValue lies outside minValue..maxValue, because the
        // computed distance then falls off the arc.
        if (distance <= pathMeasure.length && distance >= 0) {
            sunDraw?.let {
                val matrix = Matrix()
                val result = FloatArray(2)
                val tan = FloatArray(2)
                pathMeasure.getPosTan(distance, result, tan)
                val degrees = (atan2(tan[1].toDouble(), tan[0].toDouble()) * 0 / Math.PI).toFloat()
                matrix.postRotate(degrees, result[0] - (it.width shr 1), result[1] - (it.height shr 1))
                // The bitmap is centred on the arc point by subtracting half its width and height.
                matrix.postTranslate(result[0] - (it.width shr 1), result[1] - (it.height shr 1))
                canvas.drawBitmap(it, matrix, null)
            }
        }
        // paint time
        val centerOfPath = FloatArray(2)
        val tan = FloatArray(2)
        val tPathMeasure = PathMeasure(timeContent, false)
        // The same fraction as the sun is applied to the outer arc, so the label follows the sun
        // along a wider curve.
        val dis = tPathMeasure.length * (currentValue - minValue) / (maxValue - minValue)
        tPathMeasure.getPosTan(dis, centerOfPath, tan)
        val textPaint1 = TextPaint()
        textPaint1.color = textColor
        textPaint1.textSize = textSize
        textPaint1.typeface = Typeface.create("Roboto", Typeface.BOLD)
        textPaint1.textAlign = Paint.Align.CENTER
        textPaint1.style = Paint.Style.FILL
        textPaint1.isAntiAlias = true
        // The text shows the current clock time, not a time derived from currentValue. The pattern
        // puts the hours and minutes and the day-period marker on two lines.
        val textString = Date().formatDate("hh:mm\na").lowercase()
        val text = textString.localizeAmPm()
        val textRect = Rect()
        textPaint1.getTextBounds(text, 0, text.length, textRect)
        val myWidth = textRect.width()
        canvas.apply {
            val saveCount = save()
            translate(centerOfPath[0], centerOfPath[1])
            // The layout width is the measured bounds width of the whole string. Drawing happens
            // after translating to the point on the outer arc, so the layout's top-left sits at
            // that point.
            val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint1, myWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setLineSpacing(0f, 1f).build()
            try {
                staticLayout.draw(this)
            } finally {
                // The canvas is restored in finally so the translation cannot leak into later
                // drawing.
                restoreToCount(saveCount)
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val centerY = 0f + w / 2

        // to int to float
        val widthF = w.toFloat()
        val heightF = h.toFloat()
        val centerX = widthF / 2

        val bitmapHeight = sunDraw?.height?.toFloat() ?: 88f

        val paddingBottomF = 40f.roundToDensity()
        // Example: with w = 400 and a padding of 40, halfChord is 180, so the oval spans x from 20
        // to 380.
        val halfChord = (widthF - paddingBottomF) / 2

        // The top is lowered by half the sun height so the sun, centred on the arc's top point, is
        // not clipped.
        val paddingTopF = (paddingBottomF + bitmapHeight / 2)

        content.reset()
        timeContent.reset()

        // The bottom edge can lie far below the view. Only the upper arc is used, so the oval's
        // height only sets how flat that arc is.
        val rectF = RectF(
            centerX - halfChord,
            paddingTopF,
            centerX + halfChord,
            heightF - paddingBottomF + paddingTopF + centerY
        )
        // Angles run clockwise from the positive x axis, so sweeping 100 degrees from 220 to 320
        // traces the top of the oval, symmetric about 270 degrees.
        content.arcTo(
            rectF, 220f, 100f
        )

        val oval = RectF(rectF).apply {
            left -= pathPadding
            top -= pathPadding
            right += pathPadding
            bottom += pathPadding
        }

        timeContent.arcTo(oval, 220f, 100f)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (parentWidth < minSize) parentWidth = minSize
        // The height always follows the width at a 2.5 to 1 ratio, ignoring the height spec. For
        // example, a width of 400 gives a height of 160, and a width below 100 is raised to 100
        // first.
        val parentHeight = (parentWidth / 2.5).toInt()
        setMeasuredDimension(parentWidth, parentHeight)
    }

    init {
        Handler(Looper.getMainLooper())
        val t = context.theme
        val a = t.obtainStyledAttributes(
            attrs,
            R.styleable.SunPositionView,
            0,
            0
        )
        val standardScaleInt = 30f.roundToDensity()
        val standardScaleHeightInt = 30f.roundToDensity()
        var scaleWithInt: Int
        var scaleHeightInt: Int
        var startScaleWithInt: Int
        var startScaleHeightInt: Int
        var endScaleWithInt: Int
        var endScaleHeightInt: Int
        try {
            // The attribute dimensions are in pixels and default to a density-scaled 30. They are
            // truncated to Int because createScaledBitmap needs whole pixel sizes.
            scaleWithInt = a.getDimension(
                10, standardScaleInt.toFloat()
            ).toInt()
            scaleHeightInt = a.getDimension(
                3, standardScaleHeightInt.toFloat()
            ).toInt()
            startScaleWithInt = a.getDimension(
                7, standardScaleInt.toFloat()
            ).toInt()
            startScaleHeightInt = a.getDimension(
                6, standardScaleHeightInt.toFloat()
            ).toInt()
            endScaleWithInt = a.getDimension(
                2, standardScaleInt.toFloat()
            ).toInt()
            endScaleHeightInt = a.getDimension(
                1, standardScaleHeightInt.toFloat()
            ).toInt()
            // The default text size of 12 is used as raw pixels, since getDimension returns
            // pixels.
            textSize = a.getDimension(
                8, 12f
            )
            pathPadding = a.getDimension(
                9, 40f
            ).toInt()
            val itemIconSun = a.getDrawable(
                4
            )
            // A missing drawable leaves its bitmap null, and onDraw then skips that image.
            if (itemIconSun != null) {
                sunDraw = Bitmap.createScaledBitmap(
                    itemIconSun.toBitmap(),
                    scaleWithInt,
                    scaleHeightInt,
                    true
                )
            }
            val startImage = a.getDrawable(
                5
            )
            if (startImage != null) {
                this.startImage = Bitmap.createScaledBitmap(
                    startImage.toBitmap(),
                    startScaleWithInt,
                    startScaleHeightInt,
                    true
                )
            }
            val endImage = a.getDrawable(
                0
            )
            if (endImage != null) {
                this.endImage = Bitmap.createScaledBitmap(
                    endImage.toBitmap(),
                    endScaleWithInt,
                    endScaleHeightInt,
                    true
                )
            }
            // The text colour comes from a fixed colour resource, not from the styled attributes.
            textColor = ContextCompat.getColor(context, R.color.colorTextTitle)
        } finally {
            a.recycle()
        }
        paint.isAntiAlias = true // 抗锯齿
        paint.isDither = true // 防抖
        paint.style = Paint.Style.STROKE // 设置空心
        paint.strokeWidth = 2f.roundToDensity() // 画笔笔触宽度
        paint.setARGB(255, 241, 241, 241) // 透明 红 绿 蓝
        // The dash pattern is density-scaled: 10 units drawn, then 5 units skipped.
        paint.pathEffect = DashPathEffect(floatArrayOf(10f.roundToDensity(), 5f.roundToDensity()), 0f)
    }
}
