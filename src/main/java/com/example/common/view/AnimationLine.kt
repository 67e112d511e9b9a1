/*
 * Draws a sine-shaped line across the view. While started, each draw moves the phase forward and
 * asks for the next animation frame, so the wave scrolls until stop() lets it redraw flat.
 */
package com.example.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

/** A moving wave line shown while recording. */
class AnimationLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isStart = false
        private set
    private var phase = 0f
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = 0xFF44A6FF.toInt()
    }

    fun start() {
        isStart = true
        postInvalidateOnAnimation()
    }

    fun stop() {
        isStart = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val mid = height / 2f
        // The amplitude is a third of the height while running. When stopped it is zero, so the
        // line lies on the middle.
        val amp = if (isStart) height / 3f else 0f
        path.reset()
        path.moveTo(0f, mid)
        // The line is sampled every 4 px. The factor 4π over the width gives two periods across
        // the view, so a width of 400 gives a period of 200 px. coerceAtLeast(1) keeps a zero
        // width from dividing by zero.
        for (x in 0..width step 4) path.lineTo(x.toFloat(), mid + amp * sin(x * 4 * PI / width.coerceAtLeast(1) + phase).toFloat())
        canvas.drawPath(path, paint)
        if (isStart) {
            // The next frame is posted only while isStart holds, so the loop ends on the first
            // draw after stop().
            phase += 0.2f
            postInvalidateOnAnimation()
        }
    }
}
