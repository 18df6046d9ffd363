/*
 * Paints a tag frame: a rectangle outline in one colour and, in the selected state, a filled
 * right-angled triangle in the bottom-right corner with a check icon on it. The state is set only
 * in the constructor. onBoundsChange stores the bounds and, for the selected state, builds the
 * triangle path and decodes the icon; draw then uses them, so bounds must be set before the first
 * draw.
 */
package com.jaldavan.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;

/**
 * 自定义绘制
 */
public class CarTagDrawable extends Drawable {

    /**
     * 未选中状态
     */
    public static final int UN_SELECT_STATUS = 0;

    /**
     * 选中状态
     */
    public static final int SELECT_STATUS = 1;

    /**
     * Length in pixels of the triangle's two equal legs, converted from 26dp each time the bounds
     * change.
     */
    private int triangleSide;
    private final Paint paint;
    private Path path;
    /**
     * The rect passed to the last onBoundsChange, kept as given and used as the frame by draw.
     */
    private Rect rect;
    /**
     * Decoded on the first selected bounds change and reused for every later draw and resize.
     */
    private Bitmap checkBitmap;

    private int currentStatus;
    private int color;
    private Context context;

    /**
     * 构造方法
     *
     * @param color       颜色
     * @param storkeWidth 线宽
     */
    public CarTagDrawable(Context context, int currentStatus, @ColorInt int color, int storkeWidth) {
        this.currentStatus = currentStatus;
        this.color = color;
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(storkeWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // 绘制矩形
        switch (currentStatus) {
            case UN_SELECT_STATUS:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
                break;
            case SELECT_STATUS:
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);
                // The check icon is inset 3dp from the right edge and 4dp from the bottom edge.
                // For example, right 300, bottom 100, density 3 and a 30x30 icon place it at (261,
                // 58).
                int paddingRight = DensityUtils.dp2px(context, 3);
                int paddingBottom = DensityUtils.dp2px(context, 4);
                canvas.drawBitmap(checkBitmap,
                        rect.right - (paddingRight + checkBitmap.getWidth()),
                        rect.bottom - (paddingBottom + checkBitmap.getHeight()), paint);
                break;
        }

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Only the outline and the corner are painted, so the rest of the bounds shows what lies
        // beneath.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        rect = bounds;
        if (currentStatus == SELECT_STATUS) {
            if (path == null) {
                path = new Path();
            } else {
                // Resetting lets a resize rebuild the triangle instead of adding a second one to
                // the old outline.
                path.reset();
            }
            triangleSide = DensityUtils.dp2px(context, 26);
            // The vertices are (right - side, bottom), (right, bottom) and (right, bottom - side).
            // For example, bounds ending at (300, 100) with a 78px side give (222,100), (300,100)
            // and (300,22).
            path.moveTo(bounds.right - triangleSide, bounds.bottom);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.right, bounds.bottom - triangleSide);
            path.close();
            if (checkBitmap == null) {
                checkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.checked_motorcycle_type_icon);
            }
        }
    }
}
