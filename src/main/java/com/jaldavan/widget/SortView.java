package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sort button of a result list: its name, then an arrow for the order it sorts in. low() sorts
 * from low to high (↑), high() from high to low (↓), relax() shows it unsorted (↕). setImage
 * puts a picture in place of the arrow, for a button that opens a filter.
 */
public class SortView extends LinearLayout {

    private final TextView nameView;
    private final TextView arrowView;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        arrowView = new TextView(context);
        addView(nameView);
        addView(arrowView);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void low() {
        arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        arrowView.setText("↑");
    }

    public void high() {
        arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        arrowView.setText("↓");
    }

    public void relax() {
        arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        arrowView.setText("↕");
    }

    public void setImage(int resId) {
        arrowView.setText("");
        arrowView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
