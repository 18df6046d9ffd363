/*
 * A text view framed by a circular progress arc that can animate itself, counting up from 0 or
 * down from 100. start posts progressChangeTask to the view's message queue. Each run moves
 * progress by one, notifies the listener, redraws and reposts itself after timeMillis / 100 ms,
 * until progress leaves the range 0 to 100. The inner disc colour is resolved from a
 * ColorStateList against the current drawable state at draw time.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaldavan.activities.R;

public class CircleTextProgressbar extends AppCompatTextView {
    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
    /**
     * validateCircleColor keeps this in step with the list, but onDraw resolves inCircleColors
     * itself and does not read this field.
     */
    private int circleColor;//中心圆色
    private int progressLineColor = Color.BLUE;//周围线条色
    private int progressLineWidth = 8;//线条宽度
    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    /**
     * Kept within 0 to 100 by setProgress. The arc spans progress * 360 / 100 degrees.
     */
    private int progress = 100;//进度大小
    private ProgressType mProgressType = ProgressType.COUNT_BACK;//显示方式
    /**
     * The time for a full sweep. Each step waits timeMillis / 100 ms, so 3000 gives 30 ms per
     * step.
     */
    private long timeMillis = 3000;//显示完成进度条时规定的时间


    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        if (mTypedArray.hasValue(0)) {
            this.inCircleColors = mTypedArray.getColorStateList(0);
        }else {
            this.inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.circleColor = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        mTypedArray.recycle();
    }

    private void resetProgress() {
        // COUNT starts from 0 and COUNT_BACK from 100, the values the task steps away from.
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    private void validateCircleColor() {
        int circleColor = this.inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (this.circleColor != circleColor) {
            this.circleColor = circleColor;
            invalidate();
        }
    }
    /**
     * Reused on every draw instead of allocating a new Rect.
     */
    final  Rect bounds = new Rect();
	@Override
    protected void onDraw(Canvas canvas) {
        this.getDrawingRect(bounds);

        // Half of the shorter side. A 200 by 150 view gives 75, and with the default line width of
        // 8 the disc radius is 67, inside the arc.
        int borderRadius = ((bounds.height() > bounds.width()) ? bounds.width() : bounds.height()) / 2;
        final int inCircleColor = this.inCircleColors.getColorForState(this.getDrawableState(), 0);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(inCircleColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), borderRadius - this.progressLineWidth, mPaint);//画中心圆


        // The text is drawn after the disc so it sits on top of it, and before the arc.
        super.onDraw(canvas);//绘制文字

        mPaint.setColor(this.progressLineColor);//画周围线条
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(this.progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        int arcOuterRectRadius = this.progressLineWidth;
        // The rectangle is inset by half the stroke width so the stroke stays inside the view. A
        // width of 8 insets 4 px on each side.
        mArcRect.set(bounds.left + (arcOuterRectRadius / 2), bounds.top + (arcOuterRectRadius / 2), bounds.right - (arcOuterRectRadius / 2), bounds.bottom - (arcOuterRectRadius / 2));
        // The sweep starts at the 3 o'clock position and turns clockwise. Progress 25 gives 90
        // degrees.
        canvas.drawArc(mArcRect, 0, this.progress * 360 / 100, false, mPaint);
    }
    /**
     * Passed back unchanged to the listener, so one listener can tell several bars apart.
     */
    private int listenerWhat = 0;
    private OnCountdownProgressListener mCountdownProgressListener;

    /**
     * 重新开始
     */
    public void reStart() {
        // Progress goes back to the start value for the current type before the task chain begins.
        resetProgress();
        start();
    }

    /**
     * 设置监听
     */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    /**
     * 设置圆色
     */
    public void setInCircleColor(@ColorInt int color) {
        this.inCircleColors = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * 进度显示
     */
    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped. For example, 150 becomes 100.
        this.progress = validateProgress(progress);
        invalidate();
    }

    /**
     * 圈的颜色
     */
    public void setProgressColor(@ColorInt int color) {
        this.progressLineColor = color;
        invalidate();
    }

    // 设置进度宽度
    public void setProgressLineWidth(int width) {
        this.progressLineWidth = width;
        invalidate();
    }

    //设置是计数还是减数
    public void setProgressType(ProgressType type) {
        this.mProgressType = type;
        // Moves progress back to the type's start value, but a task that is already running keeps
        // stepping.
        resetProgress();
        invalidate();
    }

    // 设置当mProgressType为ProgressType.COUNT或者ProgressType.COUNT_BACK时的时间
    public void setTimeMillis(long millis) {
        // Applies from the next reposted step, because each step reads timeMillis when it reposts.
        this.timeMillis = millis;
        invalidate();
    }

    //开始
    public void start() {
        // Calling stop first ensures only one task chain runs, even if start is called twice.
        stop();
        post(progressChangeTask);
    }

    private int validateProgress(int progress) {
        int temp = progress;
        if (temp > 100) {
            temp = 100;
        } else if (temp < 0) {
            temp = 0;
        }
        return temp;
    }

    /**
     * 停止计时器
     */
    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    //循环
    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy of this task so only one step is queued at a time.
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }
            // In COUNT_BACK from 100, the listener sees 99 down to 0, and the step after 0 gives
            // −1, which ends the chain. COUNT reports 1 up to 100 in the same way.
            if (progress >= 0 && progress <= 100) {//若进度未完成，继续postDelayed
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }
                invalidate();
                // Integer division: a timeMillis under 100 gives a delay of 0, so the steps run as
                // fast as the queue allows.
                postDelayed(progressChangeTask, timeMillis / 100);
            } else {
                // Neither the listener nor a redraw is triggered here, so the last value shown
                // stays 0 or 100.
                progress = validateProgress(progress);//进度超出0到100，校正后停止
            }
        }
    };

    //监听
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public enum ProgressType {
        COUNT, // 增数,表示进度
        COUNT_BACK // 减数，表示进度
    }
}
