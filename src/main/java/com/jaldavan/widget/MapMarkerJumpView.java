/*
 * Draws a marker bitmap and animates it as a jump followed by a fading ripple circle. start()
 * chains two animators in one AnimatorSet. The jump moves the view's top edge up and back through
 * ViewLayoutParamsWapper and, when it ends, turns isDrawRipple on. The ripple then grows
 * rippleRadius from 0 to maxRippleRadius, redrawing on each frame, and turns the flag off when it
 * ends. onDraw reads isDrawRipple and rippleRadius, so these two fields are the state shared
 * between the animators and the drawing.
 */
package com.jaldavan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;

public class MapMarkerJumpView extends View {
    public static final String TAG = MapMarkerJumpView.class.getSimpleName();

    private int rippleDuration;
    private int jumpDuration;
    private int jumpDistance;
    private int rippleColor;
    private int maxRippleRadius;
    private int rippleRadius;
    private boolean isDrawRipple;

    private ViewLayoutParamsWapper viewLayoutParamsWapper;
    private ObjectAnimator jumpAnimator;
    private ObjectAnimator rippleAnimator;
    private Paint paint;
    private Animator.AnimatorListener animatorListener;
    private Bitmap bitmap;
    private AnimatorSet animatorSet;

    public MapMarkerJumpView(Context context) {
        this(context, null);
    }

    public MapMarkerJumpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by their index in the styleable array, and each falls back to the
        // default shown when it is absent. The typed array is recycled once all of them are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapMarkerJumpView);
        // The durations go to setDuration, so they are in milliseconds: 1500 is the ripple default
        // and 1000 the jump default.
        rippleDuration = typedArray.getInt(5, 1500);
        jumpDuration = typedArray.getInt(1, 1000);
        jumpDistance = typedArray.getInt(0, DensityUtils.dpToPx(context, 20.0F));
        rippleColor = typedArray.getColor(4, Color.parseColor("#262A86E8"));
        maxRippleRadius = typedArray.getInt(3, DensityUtils.dpToPx(context, 36.0F));
        int resourceId = typedArray.getResourceId(2, R.drawable.zc_coord_icon);
        typedArray.recycle();

        paint = new Paint();
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getMeasureSpec(true, widthMeasureSpec),
                getMeasureSpec(false, heightMeasureSpec));
    }

    /**
     * heightSpec carries the spec for whichever axis widthSpec selects. With EXACTLY the parent's
     * size is used as is. Otherwise the wanted size is the padding plus the suggested minimum,
     * capped by the parent's size under AT_MOST. Example: maxRippleRadius 100, a bitmap 60 wide
     * and padding 10 on each side give 220. AT_MOST 180 then yields 180, and UNSPECIFIED yields
     * 220.
     */
    private int getMeasureSpec(boolean widthSpec, int heightSpec) {
        int measureSpec = View.MeasureSpec.getSize(heightSpec);// 测量值
        int mode = View.MeasureSpec.getMode(heightSpec);// 测量模式（父视图大小，和子视图模式）

        int padding;
        if (widthSpec) {
            padding = getPaddingLeft() + getPaddingRight();
        } else {
            padding = getPaddingTop() + getPaddingBottom();
        }
        if (View.MeasureSpec.EXACTLY != mode) {
            int size = padding;
            if (widthSpec) {
                size += getSuggestedMinimumWidth();
            } else {
                size += getSuggestedMinimumHeight();
            }
            if (mode == View.MeasureSpec.AT_MOST) {
                measureSpec = Math.min(size, measureSpec);
            } else {
                measureSpec = size;
            }
        }
        return measureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true); // 设置抗锯齿

        // The bitmap is centred horizontally, and its bottom edge sits on halfHeight, which is
        // half the smaller side. The ripple is centred on the same point, so the marker stands on
        // the ripple's centre.
        int bitLeft = (getWidth() - bitmap.getWidth()) / 2;
        float halfHeight = Math.min(getWidth(), getHeight()) / 2f;// 以宽高最小的那个为边长
        canvas.drawBitmap(bitmap, bitLeft, halfHeight - bitmap.getHeight(), paint); // 减去图片的高度
        if (isDrawRipple) {
            paint.setColor(rippleColor);
            float rippleRadius = getRippleRadius();
            // Alpha falls linearly as the ripple grows. With maxRippleRadius 100 and radius 50 it
            // is (100 - 50) / 100 * 255 = 127, and it reaches 0 at full size. The float radius
            // makes this a float division.
            paint.setAlpha((int) ((maxRippleRadius - rippleRadius) / maxRippleRadius * 255));
            canvas.drawCircle(getWidth() / 2f, halfHeight, getRippleRadius(), paint);
        }
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // The width is at least the ripple diameter, so the whole circle fits, and at least the
        // bitmap width.
        return Math.max(maxRippleRadius * 2, bitmap.getWidth());
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return Math.max(maxRippleRadius * 2, bitmap.getHeight());
    }


    /**
     * 设置监听事件,启动动画
     */
    public void start() {
        // The wrapper is built once and records the view's top at that moment. Every later start
        // jumps from that same base top.
        if (viewLayoutParamsWapper == null) {
            viewLayoutParamsWapper = new ViewLayoutParamsWapper(this);
        }

        // The "top" property is driven through the wrapper's setTop. It goes from the base up by
        // jumpDistance and back again: with a top of 200 and a distance of 60, the values run 200,
        // 140, 200.
        jumpAnimator = ObjectAnimator.ofInt(viewLayoutParamsWapper, "top",
                viewLayoutParamsWapper.getInitTop(),
                viewLayoutParamsWapper.getInitTop() - jumpDistance,
                viewLayoutParamsWapper.getInitTop())
                .setDuration(jumpDuration);
        jumpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDrawRipple = true;
            }
        });

        // The "rippleRadius" property resolves to setRippleRadius(int), which invalidates the view
        // on every frame so that onDraw sees each new radius.
        rippleAnimator = ObjectAnimator.ofInt(this, "rippleRadius", 0, maxRippleRadius);
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDrawRipple = false;
                invalidate();
            }
        });
        rippleAnimator.setDuration(rippleDuration);

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        // Listeners are cleared before each start, so a reused set does not collect duplicates.
        // The listener given to addAnimatorListener is attached only here, at the next start.
        animatorSet.removeAllListeners();
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        // Sequential play makes the ripple begin only after the jump has finished.
        animatorSet.playSequentially(jumpAnimator, rippleAnimator);
        animatorSet.start();
    }


    /**
     * 取消动画
     */
    public void cancel() {
        // This does nothing unless the set is running. Otherwise it puts the view back at its base
        // top and hides the ripple, so no half-drawn state remains. The wrapper is non-null here
        // because start creates it before the set.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            viewLayoutParamsWapper.setTop(viewLayoutParamsWapper.getInitTop());
            isDrawRipple = false;
            invalidate();
        }
    }

    /**
     * 设置动画监听
     */
    public void addAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public float getRippleRadius() {
        return rippleRadius;
    }

    public void setRippleRadius(int rippleRadius) {
        this.rippleRadius = rippleRadius;
        invalidate();
    }


    /**
     * 通过包装动态控制View的位置
     */
    public static class ViewLayoutParamsWapper {
        private View mView;
        private int mInitTop;

        public ViewLayoutParamsWapper(View view) {
            this.mView = view;
            mInitTop = view.getTop(); // 获取view距离顶部的距离
        }

        public int getInitTop() {
            return mInitTop;
        }

        public void setTop(int top) {
            // Only the top edge moves: left, right and bottom are kept, so the view's height
            // changes along with its top.
            mView.layout(mView.getLeft(), top, mView.getRight(), mView.getBottom());
        }
    }

}
