package com.jaldavan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * An item view holding an image, a text and a small indicator view. Callers set the image and the
 * text through the setters, or reach the views directly through the getters.
 */
public class MainItemView extends LinearLayout {

    private TextView tvMainItemView;
    private ImageView ivMainItemView;
    private View pointView;
    private int defaultImgWidth;
    private int defaultImgHeight;
    private int defaultTextTopMargin;


    public MainItemView(Context context) {
        this(context, null);
    }

    public MainItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getIvMainItemView() {
        return ivMainItemView;
    }

    public TextView getTvMainItemView() {
        return tvMainItemView;
    }

    public void setImageDrawable(Drawable drawable){
        ivMainItemView.setImageDrawable(drawable);
    }

    public void setItemText(CharSequence text){
        this.tvMainItemView.setText(text);
    }

    /**
     * The indicator toggles between VISIBLE and GONE, so a hidden indicator takes no space in the
     * layout instead of only being invisible.
     */
    public void showRedPoint(boolean isShow){
        if (isShow){
            pointView.setVisibility(VISIBLE);
        }else {
            pointView.setVisibility(GONE);
        }
    }

}
