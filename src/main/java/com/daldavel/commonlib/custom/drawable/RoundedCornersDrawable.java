/*
 * Each draw recomputes everything from the current bounds: the inset rectangle, and a matrix that
 * maps the bitmap onto that rectangle through the shared paint's BitmapShader. It then builds a
 * rounded path with per-corner radii and fills it with the shaded paint. Alpha and colour filter
 * go to that same paint, so they affect every later draw.
 */
package com.daldavel.commonlib.custom.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched over its bounds (inset by margin) with rounded corners on the sides
 * that cornerType names.
 */
public class RoundedCornersDrawable extends Drawable {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final Bitmap bitmap;
    private final CornerType cornerType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedCornersDrawable(int radius, int margin, Bitmap bitmap, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.bitmap = bitmap;
        this.cornerType = cornerType;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.inset(margin, margin);
        // An empty rect or a zero-sized bitmap draws nothing, which also keeps the scale below
        // from becoming infinite.
        if (rect.isEmpty() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // Scales each axis separately, so the aspect ratio is not kept: a 45x25 bitmap in a 90x50
        // rect scales 2 by 2, and in a 90x100 rect 2 by 4.
        matrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.postTranslate(rect.left, rect.top);
        paint.getShader().setLocalMatrix(matrix);
        float r = radius;
        // TOP rounds top-left and top-right, LEFT rounds top-left and bottom-left, and ALL rounds
        // all four; the remaining corners stay square.
        boolean tl = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.LEFT;
        boolean tr = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.RIGHT;
        boolean br = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT;
        boolean bl = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT;
        // Eight values, an x and a y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects.
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
