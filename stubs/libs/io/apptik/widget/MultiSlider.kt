// Stand-in for io.apptik MultiSlider, not served here: a horizontal slider with two thumbs between min
// and max. A drag moves the nearest thumb (never past its neighbour) and reports start and stop to the
// tracking listener; each thumb may have its own narrower min and max.
package io.apptik.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Attributes in attrs go only to View: this stub reads no XML attributes and always has exactly
 * two thumbs, unlike the library's MultiSlider, which can take its thumb count and range from
 * layout attributes.
 */
class MultiSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnTrackingChangeListener {
        fun onStartTrackingTouch(multiSlider: MultiSlider, thumb: Thumb, value: Int)
        fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: Thumb, value: Int)
    }

    inner class Thumb {
        private var ownMin: Int? = null
        private var ownMax: Int? = null

        var min: Int
            get() = ownMin ?: this@MultiSlider.min
            set(value) { ownMin = value }

        var max: Int
            get() = ownMax ?: this@MultiSlider.max
            set(value) { ownMax = value }

        var value: Int = 0
            set(value) {
                field = value.coerceAtMost(max).coerceAtLeast(min)
                invalidate()
            }
    }

    var min = 0
        set(value) { field = value; invalidate() }

    var max = 100
        set(value) { field = value; invalidate() }

    private val thumbs = listOf(Thumb(), Thumb().apply { value = max })
    private var listener: OnTrackingChangeListener? = null
    private var tracked: Thumb? = null
    private val radius = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = radius / 3 }

    fun getThumb(pos: Int): Thumb = thumbs[pos]

    /**
     * The library also reports each value change through OnThumbValueChangeListener. This stub has
     * no such listener, so values reach callers only when a drag starts and stops.
     */
    fun setOnTrackingChangeListener(listener: OnTrackingChangeListener?) {
        this.listener = listener
    }

    private fun trackWidth() = (width - paddingLeft - paddingRight - 2 * radius).coerceAtLeast(1f)

    private fun xOf(value: Int) =
        paddingLeft + radius + trackWidth() * (value - min) / (max - min).coerceAtLeast(1)

    private fun valueAt(x: Float) =
        min + ((x - paddingLeft - radius) / trackWidth() * (max - min)).roundToInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((3 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(xOf(min), y, xOf(max), y, paint)
        paint.color = Color.DKGRAY
        canvas.drawLine(xOf(thumbs[0].value), y, xOf(thumbs[1].value), y, paint)
        thumbs.forEach { canvas.drawCircle(xOf(it.value), y, radius, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val value = valueAt(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val thumb = thumbs.minByOrNull { abs(it.value - value) } ?: return false
                tracked = thumb
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, thumb, thumb.value)
                move(thumb, value)
            }
            MotionEvent.ACTION_MOVE -> tracked?.let { move(it, value) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tracked?.let {
                tracked = null
                listener?.onStopTrackingTouch(this, it, it.value)
            }
        }
        return true
    }

    private fun move(thumb: Thumb, value: Int) {
        val i = thumbs.indexOf(thumb)
        thumb.value = value
            .coerceAtLeast(thumbs.getOrNull(i - 1)?.value ?: Int.MIN_VALUE)
            .coerceAtMost(thumbs.getOrNull(i + 1)?.value ?: Int.MAX_VALUE)
    }
}
