/*
 * Draws one grey dashed line through the middle of the view along its longer side, horizontal when
 * width equals height. The paint is set up once in the constructor.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line across the view: horizontal when the view is wider than tall, else
 * vertical.
 */
public class DashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(Math.max(1f, density));
        // Dashes are 4 dp long with 3 dp gaps, for example 12 px and 9 px at density 3. The stroke
        // is at least 1 px thick.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // The view is drawn in a software layer, where the dash path effect is applied to
        // drawLine.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() >= getHeight()) {
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
