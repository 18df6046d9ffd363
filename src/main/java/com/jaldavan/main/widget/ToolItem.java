/*
 * FrameLayout row that inflates layout_tool_item, which holds an icon, a title, a detail text and
 * a right-side forward image, and adds it as a child. init reads all eight values from the
 * ToolItem XML attributes, recycles the array, and applies them through the public setters, which
 * later calls reuse to change one part. Each setter acts only once its view has been found, and it
 * records the value in the matching field.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaldavan.activities.R;

/**
 * <p>工具栏item</p>
 */

public class ToolItem extends FrameLayout {
    private ImageView iconView;
    private ImageView forwardIcon;
    private TextView titleView;
    private TextView detailView;
    private int imageResId;
    private String titleText;
    private String detailText;
    private float titleTextSize;
    private float detailTextSize;
    private int titleColor;
    private int detailColor;
    private int forwardResId;
    private View rootView;

    public ToolItem(Context context) {
        this(context, null);
    }

    public ToolItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // A null parent discards the layout root's own layout parameters, so addView then applies
        // FrameLayout's defaults.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tool_item, null);

        iconView = rootView.findViewById(R.id.img_tool);
        titleView = rootView.findViewById(R.id.tv_tool_title);
        detailView = rootView.findViewById(R.id.tv_tool_detail);
        forwardIcon = rootView.findViewById(R.id.img_forward);

        // These indexes are positions in R.styleable.ToolItem and must follow its attribute order;
        // with null attrs every read takes its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolItem);
        // The icon defaults to 0, which leaves the ImageView with no drawable, while the forward
        // image defaults to arrow_mine.
        imageResId = typedArray.getResourceId(1, 0);
        titleText = typedArray.getString(5);
        detailText = typedArray.getString(2);
        forwardResId = typedArray.getResourceId(0, R.drawable.arrow_mine);

        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Pixels divided by scaledDensity give the sp that setTextSize(float) expects. With
        // scaledDensity 2, an absent size yields 26 / 2 = 13, and a 15sp attribute reads as 30 px
        // and returns to 15.
        titleTextSize = typedArray.getDimension(7, 13 * scaledDensity) / scaledDensity;
        detailTextSize = typedArray.getDimension(4, 13 * scaledDensity) / scaledDensity;

        // The title and detail colors fall back to the C333333 and C999999 color resources.
        titleColor = typedArray.getColor(6, context.getResources().getColor(R.color.C333333));
        detailColor = typedArray.getColor(3, context.getResources().getColor(R.color.C999999));

        // Placed after the last read, because a recycled TypedArray may not be used again.
        typedArray.recycle();

        setImgReference(imageResId);
        setForwardRefence(forwardResId);
        setToolTitleString(titleText);
        setToolTitleTextColor(titleColor);
        setToolTitleTextSize(titleTextSize);
        setToolDetailString(detailText);
        setToolDetailTextColor(detailColor);
        setToolDetailTextSize(detailTextSize);

        addView(rootView);
    }

    /**
     * 添加点击事件
     *
     * @param listener onClickListener
     */
    public void setClickListener(OnClickListener listener) {
        // The listener is set on the inflated child, so taps in this FrameLayout's own padding do
        // not reach it.
        if (null != rootView) {
            rootView.setOnClickListener(listener);
        }
    }

    /**
     * 设置靠右侧的image
     *
     * @param resId forward resId(drawable)
     */
    public void setForwardRefence(int resId) {
        if (null != forwardIcon) {
            forwardResId = resId;
            forwardIcon.setImageResource(resId);
        }
    }

    /**
     * 设置图标(icon)的资源
     *
     * @param resId resourceID
     */
    public void setImgReference(int resId) {
        if (null != iconView) {
            imageResId = resId;
            iconView.setImageResource(resId);
        }
    }

    /**
     * 设置详情的TextView中显示的文本内容
     *
     * @param title 需要显示的文本内容
     */
    public void setToolDetailString(String title) {
        if (null != detailView) {
            detailText = title;
            detailView.setText(title);
        }
    }

    /**
     * 设置详情textView默认文本颜色
     *
     * @param color 颜色值
     */
    public void setToolDetailTextColor(int color) {
        if (null != detailView) {
            detailColor = color;
            detailView.setTextColor(color);
        }
    }

    /**
     * 设置详情的textSize
     *
     * @param size 默认13
     */
    public void setToolDetailTextSize(float size) {
        if (null != detailView) {
            detailTextSize = size;
            detailView.setTextSize(size);
        }
    }

    /**
     * 设置标题的TextView中显示的文本内容
     *
     * @param title 需要显示的文本内容
     */
    public void setToolTitleString(String title) {
        // Unlike the other setters, this one applies the text before storing it; the order makes
        // no difference to the result.
        if (null != titleView) {
            titleView.setText(title);
            titleText = title;
        }
    }

    /**
     * 设置标题textView默认文本颜色
     *
     * @param color 颜色值
     */
    public void setToolTitleTextColor(int color) {
        if (null != titleView) {
            titleColor = color;
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置标题的textSize
     *
     * @param size 默认13
     */
    public void setToolTitleTextSize(float size) {
        if (null != titleView) {
            titleTextSize = size;
            titleView.setTextSize(size);
        }
    }

}
