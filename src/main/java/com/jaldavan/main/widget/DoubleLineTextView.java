/*
 * LinearLayout that inflates layout_double_line_text, which holds two TextViews, and adds it as a
 * child. init reads the text, color and size for each line from XML attributes, recycles the
 * attribute array, and applies each value through the public setters, so construction and later
 * changes take the same path. Each setter acts only once its TextView exists and stores the value
 * as well as applying it.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaldavan.activities.R;

/**
 * <p>双行textView</p>
 */

public class DoubleLineTextView extends LinearLayout {
    private Context context;

    private TextView firstTextView, secondTextView;
    private String firstLineText, secondLineText;
    private float firstLineTextSize, secondLineTextSize;
    private int firstLineTextColor, secondLineTextColor;
    private View rootView;

    public DoubleLineTextView(Context context) {
        this(context, null);
    }

    public DoubleLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with a null parent drops the layout root's own layout parameters, so the later
        // addView gives it this LinearLayout's defaults.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_double_line_text, null);

        firstTextView = rootView.findViewById(R.id.tv_first);
        secondTextView = rootView.findViewById(R.id.tv_second);

        // The numeric indexes below are positions in the R.styleable.DoubleLineTextView array and
        // must match its attribute order. When the view is built from code, attrs is null and
        // every read falls back to its default.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.DoubleLineTextView);
        firstLineText = typedArray.getString(0);
        secondLineText = typedArray.getString(3);
        // Sizes default to 16 and 12 when the attribute is absent, and are kept in sp for the setters.
        float scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, and dividing by scaledDensity turns them back into the sp
        // that setTextSize(float) expects. With scaledDensity 3, a 14sp attribute reads as 42 px
        // and becomes 14, and an absent one gives 48 / 3 = 16.
        firstLineTextSize = typedArray.getDimension(2, 16 * scaledDensity) / scaledDensity;
        secondLineTextSize = typedArray.getDimension(5, 12 * scaledDensity) / scaledDensity;
        firstLineTextColor = typedArray.getColor(1, this.context.getResources().getColor(com.just.agentweb.R.color.white));
        secondLineTextColor = typedArray.getColor(4, this.context.getResources().getColor(com.just.agentweb.R.color.white));
        // Called only after the last read, since a recycled TypedArray must not be accessed again.
        typedArray.recycle();

        // A missing text attribute arrives as null, which TextView shows as empty text.
        setFirstLineText(firstLineText);
        setSecondLineText(secondLineText);
        setFirstLineTextColor(firstLineTextColor);
        setSecondLineTextColor(secondLineTextColor);
        setFirstLineTextSize(firstLineTextSize);
        setSecondLineTextSize(secondLineTextSize);

        addView(rootView);
    }

    /**
     * 设置点击事件
     *
     * @param listener OnClickListener
     */
    public void setClickListener(OnClickListener listener) {
        // The listener is set on the inflated child rather than on this view, so taps in this
        // layout's own padding do not reach it.
        if (null != rootView) {
            rootView.setOnClickListener(listener);
        }
    }

    /**
     * 设置第一行文本
     *
     * @param text 要显示的第一行文本
     */
    public void setFirstLineText(String text) {
        if (null != firstTextView) {
            firstLineText = text;
            firstTextView.setText(text);
        }
    }

    /**
     * 设置第一行textView颜色
     *
     * @param color color
     */
    public void setFirstLineTextColor(int color) {
        if (null != firstTextView) {
            firstLineTextColor = color;
            firstTextView.setTextColor(color);
        }
    }

    /**
     * 设置第一行textView字体大小,默认为16
     *
     * @param size textSize
     */
    public void setFirstLineTextSize(float size) {
        if (null != firstTextView) {
            firstLineTextSize = size;
            firstTextView.setTextSize(size);
        }
    }

    /**
     * 设置第二行文本
     *
     * @param text 要显示的第二行文本
     */
    public void setSecondLineText(String text) {
        if (null != secondTextView) {
            secondLineText = text;
            secondTextView.setText(text);
        }
    }

    /**
     * 设置第二行textView颜色
     *
     * @param color color
     */
    public void setSecondLineTextColor(int color) {
        if (null != secondTextView) {
            secondLineTextColor = color;
            secondTextView.setTextColor(color);
        }
    }

    /**
     * 设置第二行textView字体大小,默认为12
     *
     * @param size textSize
     */
    public void setSecondLineTextSize(float size) {
        if (null != secondTextView) {
            secondLineTextSize = size;
            secondTextView.setTextSize(size);
        }
    }

}
