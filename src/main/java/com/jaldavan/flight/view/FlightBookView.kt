/*
 * Draws a booking button whose size comes from a fixed two-character label plus padding, and whose
 * background is a rounded two-color horizontal gradient with the caller's text centered in white.
 * Nothing is drawn until setStateAndTicketNumber supplies the text and ticket count. When the
 * count is above one, the label moves up and a bottom strip shows the remaining count in smaller
 * text. The helpers share rect and textPaint, so onDraw must call them in its order: background,
 * label, then strip.
 */
package com.jaldavan.flight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.daldavel.commonlib.util.DisplayUtil

import kotlin.math.abs
import kotlin.properties.Delegates

class FlightBookView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : View(context, attrs, def) {
    private var text: String? = null
    /**
     * Only read in onDraw once text is non-null, and setStateAndTicketNumber assigns both
     * together, so the delegate is always set before it is read.
     */
    private var ticketNumber by Delegates.notNull<Int>()
    private var canBooking = true
    private val textPaint = Paint()
    private val bottomTextPaint = Paint()
    private val rect = RectF()
    /**
     * Both metrics are captured once in init, after each paint's text size is set; later size
     * changes would not update them.
     */
    private val topFontMetrics: Paint.FontMetricsInt
    private val bottomFontMetrics: Paint.FontMetricsInt

    init {
        val horizontalMargin = DisplayUtil.dp2pxInt(context, 8f)
        val verticalMargin = DisplayUtil.dp2pxInt(context, 13f)
        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        textPaint.apply {
            textSize = DisplayUtil.sp2px(context, 14f)
            isAntiAlias = true
            // ORing keeps the anti-alias flag set just above while adding fake bold.
            flags = flags or Paint.FAKE_BOLD_TEXT_FLAG
        }
        topFontMetrics = textPaint.fontMetricsInt
        bottomTextPaint.apply {
            textSize = DisplayUtil.sp2px(context, 10f)
            isAntiAlias = true
        }
        bottomFontMetrics = bottomTextPaint.fontMetricsInt
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.let {

            val radius = DisplayUtil.dp2pxInt(context, 3f).toFloat()
            // With more than one ticket, the label's baseline is 6dp plus the ascent magnitude, so
            // its glyph tops sit about 6dp below the view top and leave room for the strip; counts
            // of 0 or 1 center the label instead.
            if (ticketNumber > 1) {
                drawBackground(canvas, radius)
                drawTicketText(canvas, it, (DisplayUtil.dp2pxInt(context, 6f) + abs(topFontMetrics.ascent)).toFloat())
                drawRemainingTickets(canvas)
            } else {
                drawBackground(canvas, radius)
                // Centers the text box vertically, for example with height 60, ascent -16 and
                // descent 4: (60 - 20) / 2 + 16 = 36 as the baseline; rect still holds the full
                // bounds set by drawBackground.
                val y = (rect.height() - (topFontMetrics.descent - topFontMetrics.ascent)) / 2 + abs(topFontMetrics.ascent)
                drawTicketText(canvas, it, y)
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width always comes from this fixed label, whatever text is later set, and the
        // measure specs are ignored.
        val textWidth = textPaint.measureText("预订").toInt()
        val textHeight = (topFontMetrics.descent - topFontMetrics.ascent + paddingTop + paddingBottom)
        setMeasuredDimension(textWidth + paddingLeft + paddingRight, textHeight)
    }

    fun setStateAndTicketNumber(text: String, ticketNumber: Int, isCanBooking: Boolean) {
        this.text = text
        this.ticketNumber = ticketNumber
        this.canBooking = isCanBooking
        invalidate()
    }

    private fun drawBackground(canvas: Canvas, radius: Float) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The gradient runs left to right across the full width; drawTicketText clears this shader
        // before drawing text with the same paint.
        textPaint.shader = LinearGradient(0f, rect.height(), rect.width(), rect.height(), Color.parseColor("#FF9000"), Color.parseColor("#FF5400"), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, textPaint)
    }

    private fun drawTicketText(canvas: Canvas, s: String, y: Float) {
        val ticketWidth = textPaint.measureText(s).toInt()
        textPaint.shader = null
        textPaint.color = Color.parseColor("#FFFFFF")
        // The text is centered horizontally within the full-view rect left by drawBackground.
        canvas.drawText(s, (rect.width() - ticketWidth) / 2, y, textPaint)
    }

    // 在底部绘制剩余票数
    private fun drawRemainingTickets(canvas: Canvas) {
        val s = "剩${ticketNumber}张"
        val width = bottomTextPaint.measureText(s)
        val height = bottomFontMetrics.descent - bottomFontMetrics.ascent
        val left = DisplayUtil.dp2pxInt(context, 1f).toFloat()
        // The strip is the small text height plus 2dp above and below, anchored 1dp above the
        // bottom edge.
        val top = this.height - (height + DisplayUtil.dp2pxInt(context, 2f) * 2f)
        val right = this.width - left
        val bottom = this.height - left
        rect.set(left, top, right, bottom)
        // textPaint has no shader and a white color here because drawTicketText ran first, so the
        // strip is white.
        canvas.drawRect(rect, textPaint)

        bottomTextPaint.color = Color.parseColor("#FF6E00")

        // The baseline is the strip top plus half the spare height plus the ascent magnitude,
        // which vertically centers the count inside the strip.
        canvas.drawText(s, (rect.width() - width) / 2, top + (rect.height() - height) / 2 + abs(bottomFontMetrics.ascent), bottomTextPaint)
    }
}
