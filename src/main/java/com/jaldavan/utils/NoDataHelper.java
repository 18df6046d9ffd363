/*
 * Controls an empty-state view. It finds a title TextView and an icon ImageView inside the given
 * view and starts hidden. It is then shown with a message, optionally with an icon, or hidden
 * again.
 */
package com.jaldavan.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;

public class NoDataHelper {
    private View container;
    private TextView titleText;
    private ImageView iconView;

    /**
     * parentView must contain both ids. It is hidden here so nothing shows until a show method
     * runs.
     */
    public NoDataHelper(View parentView) {
        this.container = parentView;
        titleText = (TextView) parentView.findViewById(R.id.title_text_no_data);
        iconView = (ImageView) parentView.findViewById(R.id.image_view_no_data);
        container.setVisibility(View.GONE);
    }

    public void showMessage(String tip) {
        titleText.setText(tip);
        container.setVisibility(View.VISIBLE);
    }

    public void showMessageWithIcon(int icon, String tip) {
        titleText.setText(tip);
        iconView.setImageResource(icon);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}
