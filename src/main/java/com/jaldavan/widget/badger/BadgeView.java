/*
 * Draws a count badge on top of another view by wrapping that view in a FrameLayout the first time
 * the badge is shown. The constructor styles the badge and leaves it hidden. setBadgePosition and
 * setBadgeMargin only store values, and applyPosition turns them into FrameLayout params on each
 * show(). The attached flag makes the wrapping happen once, so the target is never moved twice.
 */
package com.jaldavan.widget.badger;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count badge over a target view. The first show() wraps the target in a FrameLayout (at
 * the target's place in its parent) that holds the badge above it. Positions: 1 top left, 2 top
 * right, 3 bottom left, 4 bottom right, 5 centre, 6 top left moved by the margins (for a badge on
 * one tab of a tab row). The margins push the badge in from its corner.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    public static final int POSITION_OFFSET = 6;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;
    private boolean attached;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // Sizes below are given in dp and multiplied by the screen density, so 18 dp becomes 36 px
        // at density 2.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(9 * density);
        background.setColor(0xFFFF3B30);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        // Starts hidden, and only show() makes it visible.
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
    }

    /**
     * Position and margins are read again on every call, so changes made after the first show()
     * take effect at the next one.
     */
    public void show() {
        if (!attached) {
            attach();
        }
        applyPosition();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void attach() {
        // The container takes the target's index and layout params, so the parent lays it out
        // where the target was. The target is removed first because a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // With no parent, the target and badge still go into the container, but the container
        // itself is not placed in any layout.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the target, so it is drawn on top of it.
        container.addView(this);
        attached = true;
    }

    private void applyPosition() {
        // Each margin applies on the side of the chosen corner: position 4 with margins (10, 5)
        // sits 10 px in from the right edge and 5 px up from the bottom, and centre ignores both.
        // Position 2 and any unknown value take the default branch, top right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
            case POSITION_OFFSET:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = horizontalMargin;
                params.topMargin = verticalMargin;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.leftMargin = horizontalMargin;
                params.bottomMargin = verticalMargin;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.rightMargin = horizontalMargin;
                params.bottomMargin = verticalMargin;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.rightMargin = horizontalMargin;
                params.topMargin = verticalMargin;
                break;
        }
        setLayoutParams(params);
    }
}
