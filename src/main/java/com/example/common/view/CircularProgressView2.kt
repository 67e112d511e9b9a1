/*
 * Draws a pale full ring with a blue arc over it whose sweep follows progress. setProgress either
 * sets the value at once or animates it linearly from the current value, and each animation frame
 * invalidates the view to redraw.
 */
package com.example.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** A ring that fills clockwise to a progress of 0..100. */
class CircularProgressView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    /** Moves to progress over durationMs (0 sets it at once). */
    fun setProgress(progress: Int, durationMs: Long) {
        // A new call cancels any running animation first. The new animation starts from whatever
        // value the old one had reached.
        animator?.cancel()
        if (durationMs <= 0) {
            this.progress = progress.toFloat()
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(this.progress, progress.toFloat()).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener {
                this@CircularProgressView2.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The oval is inset by half the stroke width so the stroke's outer edge stays inside the
        // view.
        val half = ring.strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        ring.color = 0xFFE5F2FF.toInt()
        canvas.drawArc(oval, 0f, 360f, false, ring)
        ring.color = 0xFF44A6FF.toInt()
        // The arc starts at the top (-90°) and sweeps progress/100 of a circle, so progress 25
        // draws 90°.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, ring)
    }
}
