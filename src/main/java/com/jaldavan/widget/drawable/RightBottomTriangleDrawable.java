/*
 * Fills a shape that keeps a strip of triangleSide height at the bottom of the bounds. Above the
 * strip is a body rectangle, and a downward right-angled tail drops into the strip with its
 * vertical edge triangleSide in from the right. The path is rebuilt on every draw from a copy of
 * the current bounds.
 */
package com.jaldavan.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 右下角三角形
 */
public class RightBottomTriangleDrawable extends Drawable {
    private int triangleSide;
    private final Path path;
    private final Paint paint;

    /**
     * 构造方法
     *
     * @param color    画笔颜色
     * @param triangle 三角形直角边
     */
    public RightBottomTriangleDrawable(int color, int triangle) {
        triangleSide = triangle;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = copyBounds();
        path.reset();
        // The body ends triangleSide above the bottom, and the tail fills part of that strip. For
        // example, bounds (0,0,200,100) with side 20 give a body down to y=80 and a tail at
        // (180,80), (180,100), (160,80).
        bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom - triangleSide);
        // 绘制右下角三角形
        path.lineTo(bounds.right, bounds.top);
        path.lineTo(bounds.right, bounds.bottom);
        path.lineTo(bounds.right - triangleSide, bounds.bottom);
        // 绘制下面多余部分
        path.lineTo(bounds.right - triangleSide, bounds.bottom + triangleSide);
        path.lineTo(bounds.right - (2 * triangleSide), bounds.bottom);
        path.lineTo(0, bounds.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
