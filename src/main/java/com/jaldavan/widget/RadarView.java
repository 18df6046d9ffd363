/*
 * Draws three evenly spaced rings and a 40-degree pie-shaped beam, all centred in the view. The
 * beam's angle comes from the wall clock, so its position depends only on the time of each frame.
 * Each frame posts the next one while the view is shown.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar screen: three rings and a beam that sweeps round once every two seconds while the
 * view is shown.
 */
public class RadarView extends View {

    private static final long TURN_MILLIS = 2000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x662A86E8);
        ringPaint.setStrokeWidth(2);
        beamPaint.setColor(0x552A86E8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings fit the shorter side. For a 300 x 200 view the radius is 100, and the rings
        // sit at about 33.3, 66.7 and 100.
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        // Example: at 500 ms into a 2000 ms turn the beam starts at 90 degrees.
        float angle = (System.currentTimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 40, true, beamPaint);
        if (isShown()) {
            // A redraw is asked for about every 40 ms. Once the view is no longer shown, no redraw
            // is posted, so the sweep continues only when something draws the view again.
            postInvalidateDelayed(40);
        }
    }
}
