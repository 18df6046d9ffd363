/*
 * Draws a horizontal bar as two rounded rectangles: a flat background spanning the padded area,
 * and a gradient fill whose right edge sits at progress/100 of the content width.
 * beginProgressAnimation drives the progress property from 0 to 100 with an ObjectAnimator that
 * looks the property up by name. The animator is eased by BezierInterpolator, which inverts a
 * cubic Bézier's x(t) to find t and returns y(t). The gradient and background colour are taken
 * from barBounds, and onSizeChanged fills barBounds, so the animation should start after layout.
 */
package com.jaldavan.train.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.annotation.Keep
import com.daldavel.commonlib.ext.dpToPx
import kotlin.math.abs

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Corner radius used for both the background and the progress rectangle.
     */
    var round: Float = 7.dpToPx().toFloat()
    private var animator: Animator? = null
    private val barBounds = RectF()
    private val progressBounds = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var barBackgroundColor =
        Color.parseColor("#F0F0F0")
    var progressShaderColor =
        Color.parseColor("#2A86E8") to
                Color.parseColor("#35CDFF")

    var cubicBezier = CubicBezier(0.43f, 0.86f, 0.33f, 0.23f)
    var duration = 12000L
    var progressChange: ((progress: Float) -> Unit)? = null

    var progress: Float = 0f
        @Keep get
        @Keep set(value) {
            // Every animation frame sets this value, and invalidate() then schedules onDraw for
            // the new width.
            field = value
            invalidate()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // barBounds holds the padded content area and is only updated here; the gradient in
        // beginProgressAnimation is also built from it.
        barBounds.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat(),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(barBounds, round, round, backgroundPaint)
        progressBounds.left = paddingLeft.toFloat()
        progressBounds.top = paddingTop.toFloat()
        val contentWidth = width - paddingLeft - paddingRight
        progressBounds.bottom = (height - paddingBottom).toFloat()
        // With paddingLeft 10, a content width of 200 and progress 50, the right edge is 10 + 0.5
        // × 200 = 110.
        progressBounds.right = paddingLeft + progress / 100 * contentWidth
        canvas.drawRoundRect(progressBounds, round, round, progressPaint)
    }

    fun cancelAnimation() {
        animator?.cancel()
    }

    fun pauseAnimation() {
        animator?.pause()
    }

    fun resumeAnimation() {
        animator?.resume()
    }

    fun beginProgressAnimation() {
        if (animator?.isStarted == true)
            animator?.cancel()

        val shader = LinearGradient(
            barBounds.left, barBounds.top,
            barBounds.right, barBounds.bottom,
            progressShaderColor.first, progressShaderColor.second,
            Shader.TileMode.CLAMP
        )

        // Both paints get their colours only here, so changing barBackgroundColor or
        // progressShaderColor has no effect until the next call.
        backgroundPaint.color = barBackgroundColor
        progressPaint.shader = shader

        // The animator is built only once, so later changes to cubicBezier or duration do not
        // reach an animator that already exists.
        if (animator == null) {
            val startEndProgress = floatArrayOf(0f, 100f)
            val progressAnimator = ObjectAnimator.ofFloat(
                this, "progress",
                *startEndProgress
            )
            progressAnimator.addUpdateListener {
                // Forwards each interpolated value, from 0 to 100, to the optional listener.
                progressChange?.invoke(it.animatedValue as Float)
            }
            progressAnimator.interpolator =
                BezierInterpolator(
                    cubicBezier.x1,
                    cubicBezier.y1,
                    cubicBezier.x2,
                    cubicBezier.y2
                )
            progressAnimator.duration = duration
            animator = progressAnimator
        }

        animator?.start()
    }

    class CubicBezier(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float
    )

    class BezierInterpolator(
        private val x1: Float,
        private val y1: Float,
        private val x2: Float,
        private val y2: Float,
    ) : Interpolator {
        private fun lerp(a: Float, b: Float, t: Float) = a + (b - a) * t

        /**
         * Evaluates one axis of a cubic Bézier whose end points are fixed at 0 and 1, using
         * repeated linear interpolation. With t = 0.5, p1 = 0.43 and p2 = 0.33: s1 = 0.215, s2 =
         * 0.38, s3 = 0.665, then q1 = 0.2975 and q2 = 0.5225, giving 0.41.
         */
        private fun sampleCurve(t: Float, p1: Float, p2: Float): Float {
            if (t == 0f || t == 1f) {
                return t
            }
            val s1 = lerp(0f, p1, t)
            val s2 = lerp(p1, p2, t)
            val s3 = lerp(p2, 1f, t)
            val q1 = lerp(s1, s2, t)
            val q2 = lerp(s2, s3, t)
            return lerp(q1, q2, t)
        }

        private fun sampleCurveX(t: Float) = sampleCurve(t, x1, x2)
        private fun sampleCurveY(t: Float) = sampleCurve(t, y1, y2)

        /**
         * Finds the parameter t whose x equals the input. Newton steps use a finite-difference
         * slope and narrow the bracket [t0, t1] on the way; if they do not converge, bisection
         * inside that bracket continues for up to 8 more steps.
         */
        private fun solveCurveX(x: Float): Float {
            val epsilon = 1e-6f
            if (x <= 0f) return 0f
            if (x >= 1f) return 1f
            // 先牛顿迭代逼近，未收敛时再用二分法
            var t0 = 0f
            var t1 = 1f
            var t = x
            var currentX = 0f
            var i = 0
            while (i < 8) {
                currentX = sampleCurveX(t)
                val t2 = currentX - x
                if (abs(t2) < epsilon) return t
                val dt = (sampleCurveX(t + epsilon) - currentX).toDouble() / epsilon.toDouble()
                // A nearly flat slope would make the Newton step blow up, so control passes
                // straight to bisection.
                if (abs(dt) < epsilon) break
                if (t2 < 0) t0 = t
                else t1 = t
                t -= t2 / dt.toFloat()
                i++
            }
            i = 0
            while (abs(currentX - x) > epsilon && i < 8) {
                t = if (currentX < x) {
                    t0 = t
                    (t1 + t0) / 2f
                } else {
                    t1 = t
                    (t1 + t0) / 2f
                }
                currentX = sampleCurveX(t)
                i++
            }
            return t
        }

        override fun getInterpolation(t: Float): Float {
            // Treats the input time fraction as x, solves for t, and returns the curve's y at that
            // t as the eased fraction.
            return sampleCurveY(solveCurveX(t))
        }
    }
}
