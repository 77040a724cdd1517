package com.mirarex.vpn.bestnet.freevpn.proxy.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.anim.ProgressAnimListener
import app.anim.ProgressBounds
import app.anim.SizeChangeNoOp
import unnamed.ProgressPaintFactory

/**
 * The ring around the connect button: a grey track and a blue arc of `progress` degrees from the
 * top, drawn clockwise.
 */
class ConnectProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField
    val strokeWidth = 6 * resources.displayMetrics.density
    var progress = 0f

    @Suppress("UNCHECKED_CAST")
    private val trackPaint by lazy(ProgressPaintFactory(0, this) as () -> Paint)

    @Suppress("UNCHECKED_CAST")
    private val progressPaint by lazy(ProgressPaintFactory(1, this) as () -> Paint)
    private var animator: ValueAnimator? = null

    /** Moves the arc to angle degrees, over time ms when needAnim, else at once. */
    @Suppress("UNCHECKED_CAST")
    fun animateProgress(angle: Float, needAnim: Boolean, time: Long = 0) {
        animator?.cancel()
        if (!needAnim) {
            progress = angle
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(progress, angle).apply {
            duration = time
            addUpdateListener(ProgressAnimListener(this@ConnectProgress, SizeChangeNoOp.INSTANCE as (Float, Float) -> Unit, angle))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = ProgressBounds(this).invoke() as RectF
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        canvas.drawArc(bounds, -90f, progress, false, progressPaint)
    }
}
