/*
 * Builds SpannableStrings that color parts of a model's text. Each apply method wraps one text
 * field and adds a ForegroundColorSpan for each style entry, with the color parsed by
 * Color.parseColor. The methods differ only in which fields hold the text and the ranges. Spans
 * are inclusive-exclusive: the end offset is not colored, and text inserted at a span's start
 * takes its color.
 */
package com.jaldavan.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.jaldavan.car.model.CarApplyItem
import com.jaldavan.car.model.OutStandard
import com.jaldavan.car.model.SpannerStr
import com.jaldavan.info.StandardItem
import com.jaldavan.utils.flight.ContentStyle

object SpanStyler {
    // start and length of each colored segment arrive as strings
    fun applyContentStyle(data: ContentStyle): SpannableString {
        val result = SpannableString(data.content)
        data.contentFormat.forEach {
            // The end is start plus length, so start "2" and length "3" color indices 2 to 4. A
            // non-numeric string makes parseInt throw.
            result.setSpan(
                ForegroundColorSpan(Color.parseColor(it.color)),
                Integer.parseInt(it.start),
                Integer.parseInt(it.start) + Integer.parseInt(it.length),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }

    fun applyStandardItem(data: StandardItem): SpannableString {
        val result = SpannableString(data.title)
        data.titleStyles.forEach {
            // begin and end are used directly as offsets. An unknown color string, or a range
            // outside the title, makes the call throw.
            result.setSpan(
                ForegroundColorSpan(Color.parseColor(it.color)),
                it.begin,
                it.end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }

    fun applyOutStandard(data: OutStandard): SpannableString {
        val result = SpannableString(data.content)
        data.styles.forEach {
            result.setSpan(
                ForegroundColorSpan(Color.parseColor(it.color)),
                it.begin,
                it.end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }

    fun applyCarApplyItem(data: CarApplyItem): SpannableString {
        val result = SpannableString(data.violationText)
        data.style.forEach {
            result.setSpan(
                ForegroundColorSpan(Color.parseColor(it.color)),
                it.begin,
                it.end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }

    /**
     * Follows the same pattern as the methods above, applied to SpannerStr's content and styles.
     */
    fun applySpannerStr(data: SpannerStr): SpannableString {
        val result = SpannableString(data.content)
        data.styles.forEach {
            result.setSpan(
                ForegroundColorSpan(Color.parseColor(it.color)),
                it.begin,
                it.end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }
}
