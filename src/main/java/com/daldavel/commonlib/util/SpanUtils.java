/*
 * Builds styled text in one SpannableStringBuilder. Each append records where the new piece
 * starts, and each style call covers from that start to the current end, so styles reach only the
 * latest piece and several can stack on it. An image is appended as a one-space placeholder that
 * carries an ImageSpan. create returns the live builder itself.
 */
package com.daldavel.commonlib.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import app.module.CoreModule;

/**
 * Builds styled text piece by piece: each set... call styles the piece appended last.
 * <pre>new SpanUtils().append("合计").setForegroundColor(gray).append("￥12").setFontSize(19, true).create()</pre>
 */
public class SpanUtils {

    /**
     * Alignment choices for appendImage, mapped there to the platform constants. Any other value
     * is treated as ALIGN_BOTTOM.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Index in builder where the last appended piece begins. span styles from here to the end.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        // A null text appends nothing, yet start still moves, so style calls after it find an
        // empty range and are skipped.
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * size is in dp when isDp is set, in pixels otherwise.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /**
     * The last piece reacts to taps; the TextView must use LinkMovementMethod (see
     * {@link LinkMovementMethod}).
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpanUtils appendImage(Drawable drawable) {
        return appendImage(drawable, ALIGN_BOTTOM);
    }

    /**
     * Appends drawable at its intrinsic size; align is ALIGN_BOTTOM, ALIGN_BASELINE or
     * ALIGN_CENTER.
     */
    public SpanUtils appendImage(Drawable drawable, int align) {
        if (drawable == null) {
            return this;
        }
        // Bounds are filled in only when none are set, so a drawable the caller has already sized
        // keeps its size. ImageSpan draws using these bounds.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The space is the character the image stands in for. Without it, span would see an empty
        // piece and set nothing.
        append(" ");
        int spanAlign = align == ALIGN_BASELINE ? DynamicDrawableSpan.ALIGN_BASELINE
                : align == ALIGN_CENTER ? ImageSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BOTTOM;
        return span(new ImageSpan(drawable, spanAlign));
    }

    public SpanUtils appendImage(int drawableRes, int align) {
        return appendImage(ContextCompat.getDrawable(CoreModule.getApplication(), drawableRes), align);
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        // Skips zero-length pieces, such as those from append(null), append("") or calls made
        // before any append. The platform rejects zero-length EXCLUSIVE_EXCLUSIVE spans.
        if (builder.length() > start) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span.
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
