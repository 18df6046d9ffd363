/*
 * A modal loading dialog with a transparent window, no title and a fixed layout; callers chain
 * setters and then call a show method. The settings are read only in onCreate, which Dialog runs
 * on the first show, so they must be set before showing. An empty message falls back to the
 * default text, a zero image keeps the layout's own image, and a zero background selects the
 * default drawable. showAnimated also starts the image as an animation, while showDialog only
 * shows.
 */
package com.jaldavan.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jaldavan.activities.R;

import java.util.Objects;

/**
 * 加载中dialog
 *
 */
public class LoadingDialog2 extends Dialog {

    private ImageView imageView;
    private String title;
    private int containerBackgroundRes;
    /**
     * Zero means no image was chosen, so onCreate leaves the image from the layout in place.
     */
    private int imageRes = 0;
    private TextView textView;
    private String defaultMessage = "正在加载中...";
    private int defaultBackground = R.drawable.loading_dialog_backg;

    private RelativeLayout containerLayout;

    public LoadingDialog2(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public LoadingDialog2 setImageRes(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    // The same settings under the names the train screens call them by.
    public LoadingDialog2 setMessage(String message) { return setTitle(message); }
    public LoadingDialog2 setIcon(@DrawableRes int res) { return setImageRes(res); }
    public LoadingDialog2 setAnimationRes(@DrawableRes int res) { return setImageRes(res); }
    public LoadingDialog2 setLoadingAnimation(@DrawableRes int res) { return setImageRes(res); }
    /**
     * showLoading starts the image animation, while showResult just shows the dialog with a static
     * image.
     */
    public LoadingDialog2 showLoading() { return showAnimated(); }
    public LoadingDialog2 showResult() { return showDialog(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is made transparent so that only the container's own background is
        // drawn around the content.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        // Touches outside the dialog do not dismiss it, so the code that shows it has to dismiss
        // it.
        setCanceledOnTouchOutside(false);
        textView = findViewById(R.id.txt);
        imageView = findViewById(R.id.img);
        containerLayout = findViewById(R.id.container);

        if (TextUtils.isEmpty(title)) {
            textView.setText(defaultMessage);
        } else {
            textView.setText(title);
        }

        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }

        // containerBackgroundRes stays 0 until setContainerBackground runs, and 0 selects
        // defaultBackground.
        if (containerBackgroundRes != 0) {
            containerLayout.setBackgroundResource(containerBackgroundRes);
        } else {
            containerLayout.setBackgroundResource(defaultBackground);
        }
    }

    public LoadingDialog2 setContainerBackground(int res) {
        this.containerBackgroundRes = res;
        return this;
    }

    public LoadingDialog2 showAnimated() {
        // show must come first. On the first call it runs onCreate, which looks up imageView;
        // before that the field is null.
        super.show();
        // The cast requires the image drawable to be Animatable, for example an animation set
        // through setImageRes. Any other drawable throws ClassCastException here.
        Animatable animatedDrawable = (Animatable) imageView.getDrawable();
        animatedDrawable.start();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        return this;
    }

    public LoadingDialog2 showDialog() {
        super.show();
        return this;
    }

}
