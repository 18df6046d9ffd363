/*
 * Animates a view's layout height with a ValueAnimator over 250 ms. expandView measures the
 * natural height at the parent's width, starts from 0 and makes the view visible. collapseView
 * runs from the current height down to 0. On the last frame the height goes back to WRAP_CONTENT.
 */
package com.jaldavan.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens a block by growing its height from 0 to its natural height, and closes it the other way.
 * The second argument is the block's position on screen; the animation measures the block itself.
 */
public class ViewAnimUtils {

    private static final long DURATION = 250;

    public void expandView(final View view, int screenY) {
        // Measuring AT_MOST the parent's width lets the content wrap as it will when shown. An
        // UNSPECIFIED height gives its full content height. The parent must already be laid out,
        // or its width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        // The height is set to 0 before the view is made VISIBLE, so the view does not appear at
        // full height before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, target, false);
    }

    public void collapseView(final View view, int screenY) {
        animate(view, view.getHeight(), 0, true);
    }

    private void animate(final View view, int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                if (animation.getAnimatedFraction() >= 1f) {
                    // WRAP_CONTENT lets the view follow its content again after the animation. A
                    // collapsing view is set to GONE on the same frame, so it takes no room once
                    // its height is no longer 0.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (hideAtEnd) {
                        view.setVisibility(View.GONE);
                    }
                }
                view.requestLayout();
            }
        });
        animator.start();
    }
}
