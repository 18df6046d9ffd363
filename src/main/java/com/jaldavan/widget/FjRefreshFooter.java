/*
 * Supplies the load-more footer for a SmartRefreshLayout: a progress bar and a status line
 * inflated from a layout, moved together with the content (Translate style) and backed by a
 * background color that the layout paints. The layout drives it through callbacks. onStateChanged
 * shows the spinner and loading text during loading states, and onFinish hides the spinner.
 * setNoMoreData switches to a fixed end-of-data message, and while that flag is set, state changes
 * leave the view untouched.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class FjRefreshFooter extends RelativeLayout implements RefreshFooter {

    private ProgressBar progressBar;
    private TextView tvFooterText;
    private Context context;

    public FjRefreshFooter(Context context) {
        this(context, null);
    }

    public FjRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout is inflated into this view itself, so both child lookups must run after the
     * inflate; the context is kept for the color lookup in onInitialized.
     */
    public FjRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;

        View view = View.inflate(context, R.layout.layout_fj_refresh_footer, this);
        progressBar = view.findViewById(R.id.pb_fj_refresh_footer);
        tvFooterText = view.findViewById(R.id.tv_fj_refresh_footer_text);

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
     * Mirrors the last value given to setNoMoreData and starts false.
     */
    private boolean mNoMoreData;

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Ignoring every state here keeps a later pull or release from overwriting the end-of-data
        // message.
        if (!mNoMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                case PullDownToRefresh:
                case PullDownCanceled:
                case ReleaseToTwoLevel:
                case TwoLevelReleased:
                case ReleaseToRefresh:
                case RefreshReleased:
                    // Drag and header states change nothing, so the footer keeps whatever text the
                    // last load left.
                    break;
                case Loading:
                case LoadReleased:
                case Refreshing:
                    progressBar.setVisibility(View.VISIBLE);
                    tvFooterText.setText("正在加载,请稍后哦");
                    break;

            }
        }

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
        // Asks the layout to fill the footer's area with the resource color instead of the footer
        // drawing its own background.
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

        // The spinner is hidden on both outcomes, but the text changes only on success, so a
        // failed load keeps the loading message. The return value is the delay in milliseconds the
        // layout waits before retracting the footer.
        progressBar.setVisibility(View.GONE);
        if (success){

            tvFooterText.setText("加载完成");
        }
        return 100;
    }



    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {


    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // Acting only on a change leaves the text alone on repeated calls with the same value;
        // clearing the flag restores the loading text and spinner. Returning true tells the layout
        // that the footer shows this state itself.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (mNoMoreData) {
                progressBar.setVisibility(View.GONE);
                tvFooterText.setText("没有更多数据了");
            }else {
                tvFooterText.setText("正在加载,请稍后哦");
                progressBar.setVisibility(View.VISIBLE);

            }
        }

        return true;

    }
}
