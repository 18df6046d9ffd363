/*
 * Shows a dialog that cannot be dismissed by tapping outside it, holding a hint text, an optional
 * image and a container background. The chained setters only store values in fields. onCreate,
 * which Dialog runs when the dialog is first shown, reads those fields once and pushes them into
 * the views. So the setters must be called before the first showCompleteDialog, because later
 * calls change the fields but not the views already built.
 */
package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jaldavan.activities.R;

import java.util.Objects;

public class LoadingSuccessDialog extends Dialog {

    private String hintString; //  汉字描述信息
    private int drawableValue = 0; // 值为0 表示没有gif加载 图标
    private ImageView img;  // gif 图标 ImageView
    private TextView txt;   // 汉字描述信息 TextView
    private int backgroundDrawable;  // 容器背景资源
    private RelativeLayout container;
    private String DEFAULT_HINT_STR = "正在加载中...";
    private int DEFAULT_BACKGROUND_DRAWABLE = R.drawable.loading_dialog_backg;

    public LoadingSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves the container's drawable as the visible backdrop
        // of the dialog.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This is requested before setContentView, because a window feature must be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_success_dialog);
        setCanceledOnTouchOutside(false);
        txt = findViewById(R.id.txt);
        img = findViewById(R.id.img);
        container = findViewById(com.google.android.material.R.id.container);

        // A null hint and an empty hint both fall back to the default loading text.
        if (TextUtils.isEmpty(hintString)) {
            txt.setText(DEFAULT_HINT_STR);
        } else {
            txt.setText(hintString);
        }

        // Zero means no image was set, so the image from the layout stays as it is.
        if (drawableValue != 0) {
            img.setImageResource(drawableValue);
        }

        // Zero again means unset, so the default background resource is used instead.
        if (backgroundDrawable != 0) {
            container.setBackgroundResource(backgroundDrawable);
        } else {
            container.setBackgroundResource(DEFAULT_BACKGROUND_DRAWABLE);
        }
    }

    /**
     * 设置容器背景资源
     */
    public LoadingSuccessDialog setBackgroundDrawable(int backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    /**
     * 设置 gif 加载图标属性
     */
    public LoadingSuccessDialog setGifDrawable(@DrawableRes int drawableValue) {
        this.drawableValue = drawableValue;
        return this;
    }

    /**
     * 设置汉字描述信息
     */
    public LoadingSuccessDialog setHintString(String hintString) {
        this.hintString = hintString;
        return this;
    }

    /**
     * 显示控件
     */
    public LoadingSuccessDialog showCompleteDialog() {
        super.show();
        return this;
    }

}
