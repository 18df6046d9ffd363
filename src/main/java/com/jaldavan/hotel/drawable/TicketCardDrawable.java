/*
 * Draws a white rounded card that fills the drawable's bounds. It then paints two light grey
 * curved notches, one dipping down from the top edge and one rising from the bottom edge, both
 * centred a quarter of the way across the width. The same paint, path and rectangle are reused on
 * every draw, so the path is reset before each notch.
 */
package com.jaldavan.hotel.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldavel.commonlib.util.DisplayUtil;

public class TicketCardDrawable extends Drawable {


    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private final Context context;

    public TicketCardDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRoundRect(rect, DisplayUtil.dpToPx(context, 3.0F), DisplayUtil.dpToPx(context, 3.0F), paint);


        paint.setColor(Color.parseColor("#EEEEEE"));

        // Each notch spans 20dp, since radius is half of that. The quadratic control point sits
        // radius plus 8dp inside the edge, so the curve's midpoint reaches half that distance: (10
        // + 8) / 2 = 9dp deep.
        int radius = (DisplayUtil.dpToPx(context, 20.0F)) / 2;
        int arcHeight = DisplayUtil.dpToPx(context, 8.0F);

        path.reset();
        path.moveTo(rect.width() * .25f - radius, rect.top);
        path.quadTo(rect.width() * .25f, rect.top + radius + arcHeight, rect.width() * .25f + radius, rect.top);
        canvas.drawPath(path, paint);
        path.reset();

        path.moveTo(rect.width() * .25f - radius, rect.bottom);
        path.quadTo(rect.width() * .25f, rect.bottom - radius - arcHeight, rect.width() * .25f + radius, rect.bottom);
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
        // Translucent because the area outside the rounded corners is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
