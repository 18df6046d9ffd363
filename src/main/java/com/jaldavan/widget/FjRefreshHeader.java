/*
 * Supplies the pull-to-refresh header for a SmartRefreshLayout: a frame-animated loading image and
 * a status line inflated from a layout, moved with the content and backed by a background color
 * that the layout paints. onStateChanged sets the prompt text for pulling, releasing and
 * refreshing, and keeps the image animation running through those states. It stops the animation
 * once the layout returns to None. onFinish swaps in a success message and holds the header for
 * one second.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class FjRefreshHeader extends LinearLayout implements RefreshHeader {

    private Context context;

    private ImageView ivHeadLoading;
    private TextView tvHeadText;

    public FjRefreshHeader(Context context) {
        this(context, null);
    }

    public FjRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Inflating into this view must come before the lookups; the context is kept for the color
     * lookup in onInitialized.
     */
    public FjRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View view = View.inflate(context, R.layout.layout_fj_refresh_head, this);
        ivHeadLoading  = view.findViewById(R.id.iv_fj_refresh_head_loading);
        tvHeadText = view.findViewById(R.id.tv_fj_refresh_head_text);

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int ... colors) {

    }

    /**
     * The image in the layout must hold an AnimationDrawable or the cast throws. The running check
     * means start is not called again as the state moves from pull to release to refreshing.
     */
    private void startAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) ivHeadLoading.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Stops the frame animation on its current frame; clearAnimation also cancels any view
     * animation set on the image.
     */
    private void stopAnimation() {
        ivHeadLoading.clearAnimation();
        AnimationDrawable animationDrawable = (AnimationDrawable) ivHeadLoading.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed, such as RefreshReleased, leave the text and the animation unchanged,
        // so the animation stops only on None.
        switch (newState) {
            case None:
                stopAnimation();
                break;
            case PullDownToRefresh:
                tvHeadText.setText("下拉刷新");
                startAnimation();
                break;
            case Refreshing:
                tvHeadText.setText("正在刷新");
                startAnimation();
                break;
            case ReleaseToRefresh:
                tvHeadText.setText("松开刷新");
                startAnimation();
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
        refreshKernel.requestDrawBackgroundFor(this, ContextCompat.getColor(context, R.color.CEEEEEE));
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // A failed refresh keeps the refreshing text. The return value is the delay in
        // milliseconds before the layout retracts the header, here one second, which keeps the
        // result text visible.
        if (success){
            tvHeadText.setText("刷新成功");
        }
        return 1000;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }
}
