/*
 * Draws a looping flight-route animation on a blue background: dashed white arcs join endpoint
 * dots, and an airline logo bitmap moves along them. The type field selects either one arc with
 * two labelled endpoints or two side-by-side arcs through three dots. Each onDraw advances index
 * by one degree, places the bitmap at the new angle and calls invalidate, so the view keeps
 * redrawing while shown. All geometry comes from the screen width rather than the view's own size,
 * and onMeasure derives the height from that same width.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;

public class FlyAnimationView extends View {

    public static int ARRIVING_TYPE = 1;
    public static int NO_ARRIVING_TYPE = 2;


    /**
     * Selects the branch in onDraw; a value other than the two type constants draws only the
     * background.
     */
    int type = 1;

    private String startText;
    private String endText;
    /**
     * Degrees added to the arc's start angle to place the bitmap. xLine and yLine hold the
     * bitmap's current center and are compared with each arc's end x to decide when a leg is over.
     */
    int index = 0;
    float xLine = 0;
    float yLine = 0;

    /**
     * Set once the bitmap has moved onto the second arc in NO_ARRIVING_TYPE, which shuts off the
     * first-leg branch.
     */
    private boolean doubleNext = false;

    private static final int TEXT_HEIGHT = 50;
    private static final int DOUBLE_LEFT_MARGIN = 50;
    private static final int SINGLE_LEFT_MARGIN = 50;
    private static final int TOP_MARGIN = 50;

    public FlyAnimationView(Context context) {
        super(context);
    }

    public FlyAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Frame counter that cycles from 0 to 99 and flips the dash pattern every 50 frames.
     */
    int lineIndex = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getContext().getResources().getColor(R.color.blue));
        Paint mT = new Paint();
        mT.setColor(Color.WHITE);
        mT.setTextSize(40);

        int viewWidth4 = DensityUtils.getScreenWidth(getContext());


        // With a 1080-pixel screen this is the square from (50, 50) to (1030, 1030), a circle of
        // radius 490 centered at (540, 540).
        RectF oval = new RectF(DOUBLE_LEFT_MARGIN, DOUBLE_LEFT_MARGIN, viewWidth4 - DOUBLE_LEFT_MARGIN,
                viewWidth4 + TOP_MARGIN - DOUBLE_LEFT_MARGIN * 2);

        // Both patterns give 20-pixel dashes and 20-pixel gaps, shifted by one dash, so switching
        // every 50 frames makes the dashes and gaps trade places.
        if (lineIndex >= 50) {
            mT.setPathEffect(new DashPathEffect(new float[]{0, 20, 20, 0}, 1));
        } else {
            mT.setPathEffect(new DashPathEffect(new float[]{20, 0, 0, 20}, 1));
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.airline_logo);
        if (type == ARRIVING_TYPE) {
            mT.setStyle(Paint.Style.STROKE);
            mT.setStrokeWidth(7);
            // Canvas angles run clockwise from three o'clock, so 220 to 320 degrees is the top of
            // the circle, ending 40 degrees above horizontal on each side.
            canvas.drawArc(oval, 220, 100, false, mT);
            int w = (viewWidth4 - DOUBLE_LEFT_MARGIN * 2) / 2;
            mT.setColor(Color.WHITE);
            mT.setStyle(Paint.Style.FILL);
            mT.setPathEffect(null);
            // With w = 490, the dots land at about (164.6, 225) and (915.4, 225): the center x
            // minus or plus w·cos 40°, and the center y minus w·sin 40°, which are the arc's two
            // ends. The labels below are drawn 50 pixels left of each dot.
            canvas.drawCircle((float) (w + DOUBLE_LEFT_MARGIN - w * Math.cos(Math.toRadians(40))), (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40))), 10, mT);
            canvas.drawCircle((float) (w + DOUBLE_LEFT_MARGIN + w * Math.cos(Math.toRadians(40))), (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40))), 10, mT);

            mT.setTextSize(30);
            canvas.drawText("北京",(float) (w + DOUBLE_LEFT_MARGIN - w * Math.cos(Math.toRadians(40)))-50f,
                    (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40)))+50f,
                    mT);
            mT.setTextSize(40);
            canvas.drawText("10:20",(float) (w + DOUBLE_LEFT_MARGIN - w * Math.cos(Math.toRadians(40)))-50f,
                    (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40)))+100f,
                    mT);
            mT.setTextSize(30);
            canvas.drawText("上海",(float) (w + DOUBLE_LEFT_MARGIN + w * Math.cos(Math.toRadians(40)))-50f,
                    (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40)))+50f,
                    mT);

            mT.setTextSize(40);
            canvas.drawText("13:20",(float) (w + DOUBLE_LEFT_MARGIN + w * Math.cos(Math.toRadians(40)))-50f,
                    (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(40)))+100f,
                    mT);


            // The bitmap follows the same circle at angle index + 40. At index 0 it sits on the
            // left dot, and near index 100 it reaches the right dot's x. After that the else
            // branch sets index back to 0, and that frame draws no bitmap.
            if (xLine < w + DOUBLE_LEFT_MARGIN + w * Math.cos(Math.toRadians(40))) {
                xLine = (float) (w + DOUBLE_LEFT_MARGIN - w * Math.cos(Math.toRadians(index + 40)));
                yLine = (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(index + 40)));
                canvas.drawBitmap(bitmap,
                        xLine - bitmap.getWidth() / 2,
                        yLine - bitmap.getHeight() / 2,
                        mT);
            } else {
                index = 0;
                xLine = (float) (w + DOUBLE_LEFT_MARGIN - w * Math.cos(Math.toRadians(index + 40)));
                yLine = (float) (w + DOUBLE_LEFT_MARGIN - w * Math.sin(Math.toRadians(index + 40)));
            }


        } else if (type == NO_ARRIVING_TYPE) {

            // This mode works on half the screen width; with a 1080 screen, width is 540 and w is
            // 245.
            int centerMargin = SINGLE_LEFT_MARGIN;
            int width = DensityUtils.getScreenWidth(getContext()) / 2;
            int w = (width - centerMargin) / 2;

            mT.setStyle(Paint.Style.STROKE);
            mT.setStrokeWidth(7);

            // The value (int)(w + centerMargin − w·cos 20°), 64 for a 1080 screen, is the left
            // inset of the first arc and, mirrored, the right inset of the second. The two arcs
            // meet at x = width, half the screen.
            RectF oval1 = new RectF((int) (w + centerMargin - w * Math.cos(Math.toRadians(20))), 100,
                    width, width + 100 - (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) * 2);

            RectF oval2 = new RectF(width, 100,
                    width * 2 - (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))), width + 100 - (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) * 2);


            canvas.drawArc(oval1, 200, 140, false, mT);
            canvas.drawArc(oval2, 200, 140, false, mT);
            mT.setStyle(Paint.Style.FILL);
            // The first two dots are the ends of a radius-w circle centered at (w + inset, w +
            // 100), 20 degrees above horizontal; the third is 2·w·(1 + cos 20°) right of the
            // inset. With the numbers above they fall at about x = 78.8, 539.2 and 1014.4, all at
            // y = 261.2.
            canvas.drawCircle((float) (w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) - w * Math.cos(Math.toRadians(20))),
                    (float) (w + 100 - w * Math.sin(Math.toRadians(20))), 10, mT);
            canvas.drawCircle((float) (w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) + w * Math.cos(Math.toRadians(20))),
                    (float) (w + 100 - w * Math.sin(Math.toRadians(20))), 10, mT);
            canvas.drawCircle((float) ((int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) + (w + w * Math.cos(Math.toRadians(20))) * 2),
                    (float) (w + 100 - w * Math.sin(Math.toRadians(20))), 10, mT);

            // First leg: the bitmap moves from the left dot at angle index + 20 until its x
            // reaches the middle dot, about 140 frames.
            if (xLine < w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) + w * Math.cos(Math.toRadians(20)) && !doubleNext) {
                xLine = (float) (w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) - w * Math.cos(Math.toRadians(index + 20)));
                yLine = (float) (w + 100 - w * Math.sin(Math.toRadians(index + 20)));
                canvas.drawBitmap(bitmap,
                        xLine - bitmap.getWidth() / 2,
                        yLine - bitmap.getHeight() / 2,
                        mT);
            } else if (xLine < w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) + w * Math.cos(Math.toRadians(20)) * 3) {
                // index is reset only on the first frame of the second leg, so the bitmap starts
                // at the middle dot. It then follows a circle shifted 2·w·cos 20° to the right,
                // bounded by x = inset + w + 3·w·cos 20°.
                if (!doubleNext) {
                    index = 0;
                }
                doubleNext = true;
                xLine = (float) (w + (int) (w + centerMargin - w * Math.cos(Math.toRadians(20))) + w * Math.cos(Math.toRadians(20)) * 2 - w * Math.cos(Math.toRadians(index + 20)));
                yLine = (float) (w + 100 - w * Math.sin(Math.toRadians(index + 20)));

                canvas.drawBitmap(bitmap,
                        xLine - bitmap.getWidth() / 2,
                        yLine - bitmap.getHeight() / 2,
                        mT);
            }


        }
        index++;

        lineIndex++;

        if (lineIndex >= 100) {
            lineIndex = 0;
        }
        invalidate();
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        width = View.resolveSize(width, widthMeasureSpec);
        height = View.resolveSize(height, heightMeasureSpec);

        int w = (DensityUtils.getScreenWidth(getContext()) - 100) / 2;

        // The measured height ignores the height spec and is 0.9 of half of (screen width − 100);
        // a 1080 screen gives (int)(490 · 0.9) = 441.
        setMeasuredDimension(width, (int) (w * 0.9));

    }


}
