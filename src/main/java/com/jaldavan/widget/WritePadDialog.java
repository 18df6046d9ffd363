/*
 * Builds a dialog with a white drawing pad sized from the display and a row of two buttons.
 * PadView collects finger strokes into one Path and redraws it. "确定" asks the pad for a bitmap,
 * hands it to the listener and then dismisses the dialog. "清除" empties the path.
 */
package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A signature pad: the user writes with a finger, "确定" hands the writing as a Bitmap to the
 * DialogListener (null when nothing was written), "清除" starts over.
 */
public class WritePadDialog extends Dialog {

    private final DialogListener listener;
    private final PadView padView;

    public WritePadDialog(Context context, DialogListener listener, Display display) {
        super(context);
        this.listener = listener;
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        padView = new PadView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The pad takes nine tenths of the display's width and half its height. For a 1080 x 1920
        // display that is 972 x 960.
        root.addView(padView, new LinearLayout.LayoutParams(size.x * 9 / 10, size.y / 2));
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText("清除");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                padView.clear();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bitmap before the dialog is dismissed; the bitmap is null
                // if nothing was drawn.
                WritePadDialog.this.listener.refreshActivity(padView.toBitmap());
                dismiss();
            }
        });
    }

    private static class PadView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * This is set only by a move, so a tap without movement does not count as writing.
         */
        private boolean written;

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is 4dp converted to pixels, with round ends so single segments look
            // smooth.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void clear() {
            // Resetting the path drops every stroke, and clearing written makes toBitmap return
            // null again until the next drag.
            path.reset();
            written = false;
            invalidate();
        }

        Bitmap toBitmap() {
            // A pad that was never laid out has zero size, and a bitmap cannot be created for it,
            // so null is returned.
            if (!written || getWidth() == 0 || getHeight() == 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // draw paints the white background and the path, so the bitmap is black writing on
            // white, not on transparency.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each DOWN starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                written = true;
            }
            invalidate();
            // Every event is taken, so the pad keeps receiving the whole gesture.
            return true;
        }
    }
}
