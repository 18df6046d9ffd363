/*
 * A prompt dialog with up to two buttons for the train screens. Callers set texts, colors,
 * visibilities and listeners through chained setters, and onCreate copies them onto the
 * magic_dialog views through updateViews when the dialog is first shown. Because onCreate runs
 * only once, every setting must be made before the first show. A right-button listener is
 * required, since updateViews throws without one. The left button and the divider appear only when
 * buttonsVisible is true, and showScaled also widens the window.
 */
package com.jaldavan.train.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.jaldavan.activities.R;

import java.util.Objects;

//动车专用Dialog

public class MagicDialog extends Dialog {

    //左边按钮文字颜色
    @ColorRes
    private int leftTextColor;
    //右边按钮文字颜色
    @ColorRes
    private int rightTextColor;
    //默认颜色
    private static int defaultColor = R.color.black;

    /**
     * The constructor casts the context, so the dialog must be built with an Activity; showScaled
     * uses it to read the display width.
     */
    private Activity activity;
    //按钮是否可见
    private boolean buttonsVisible;
    //提示文字是否可见
    private boolean tipVisible;
    //点击外部是否可关闭
    private boolean cancelOutside;

    private TextView leftButton, rightButton;
    private TextView contentTextView;
    private TextView tipTextView;
    private View dividerView;

    private String leftText, rightText, tipText, contentText;
    private ButtonClickListener leftListener;
    private ButtonClickListener rightListener;

    public MagicDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
        // Both button colors start as the shared default color resource until the color setters
        // replace them.
        leftTextColor = rightTextColor = defaultColor;
    }

    public MagicDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public MagicDialog setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.magic_dialog);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        tipTextView = findViewById(R.id.tv_tip);
        contentTextView = findViewById(R.id.tv_content);
        dividerView = findViewById(R.id.divider_middle);
        // cancelOutside defaults to false, so the dialog stays open on outside touches unless
        // setOutsideCancelable(true) ran first.
        setCanceledOnTouchOutside(cancelOutside);
        updateViews();
    }

    public MagicDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public MagicDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public MagicDialog setLeftTextColor(@ColorRes int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public MagicDialog setRightTextColor(@ColorRes int rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public MagicDialog setLeftListener(ButtonClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public MagicDialog setRightListener(ButtonClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public MagicDialog setButtonsVisible(boolean buttonsVisible) {
        this.buttonsVisible = buttonsVisible;
        return this;
    }

    public MagicDialog setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        return this;
    }

    // The same settings under the names the train screens call them by.
    public MagicDialog setTitleVisible(boolean visible) { return setTipVisible(visible); }
    public MagicDialog setTitleText(String title) { return setTipText(title); }
    public MagicDialog setContent(String content) { return setContentText(content); }
    public MagicDialog setMessageText(String message) { return setContentText(message); }
    public MagicDialog setLeftButtonVisible(boolean visible) { return setButtonsVisible(visible); }
    public MagicDialog setShowLeftButton(boolean visible) { return setButtonsVisible(visible); }
    public MagicDialog setTwoButtons(boolean twoButtons) { return setButtonsVisible(twoButtons); }
    public MagicDialog setLeftButtonText(String text) { return setLeftText(text); }
    public MagicDialog setNegativeText(String text) { return setLeftText(text); }
    public MagicDialog setRightButtonText(String text) { return setRightText(text); }
    public MagicDialog setPositiveText(String text) { return setRightText(text); }
    public MagicDialog setRightButtonTextColor(@ColorRes int color) { return setRightTextColor(color); }
    public MagicDialog setRightButtonColor(@ColorRes int color) { return setRightTextColor(color); }
    public MagicDialog setPositiveTextColor(@ColorRes int color) { return setRightTextColor(color); }
    public MagicDialog setLeftButtonListener(ButtonClickListener listener) { return setLeftListener(listener); }
    public MagicDialog setLeftClickListener(ButtonClickListener listener) { return setLeftListener(listener); }
    public MagicDialog setNegativeListener(ButtonClickListener listener) { return setLeftListener(listener); }
    public MagicDialog setRightButtonListener(ButtonClickListener listener) { return setRightListener(listener); }
    public MagicDialog setRightClickListener(ButtonClickListener listener) { return setRightListener(listener); }
    public MagicDialog setPositiveListener(ButtonClickListener listener) { return setRightListener(listener); }

    public MagicDialog setOutsideCancelable(boolean cancelable) {
        this.cancelOutside = cancelable;
        return this;
    }

    public MagicDialog setCancelOutside(boolean cancelable) { return setOutsideCancelable(cancelable); }

    public MagicDialog showDialog() {
        super.show();
        return this;
    }

    private void updateViews() {
        //根据是否按钮 是否可见设置 控件的显示
        leftButton.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
        tipTextView.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
        // The left listener is attached only when the left button is shown and a listener was
        // given. Neither button dismisses the dialog by itself; each listener receives the dialog
        // and has to dismiss it.
        if (leftButton.getVisibility() == View.VISIBLE && leftListener != null) {//设置左按钮的点击事件
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick2(MagicDialog.this);
                }
            });
        }

        // A null or empty label falls back to a built-in default. The right button, the tip and
        // the content follow the same rule.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setText("取消");
        } else {
            leftButton.setText(leftText);
        }
        // The color fields hold resource ids, so they must name real color resources; they are
        // resolved to actual colors only here.
        leftButton.setTextColor(getContext().getResources().getColor(leftTextColor));


        // A missing right listener makes onCreate throw IllegalArgumentException during the first
        // show. setRightListener, or one of its aliases, must be called before showing.
        if (rightListener != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightListener.onClick2(MagicDialog.this);
                }
            });
        } else throw new IllegalArgumentException("您似乎未指定点击事件");

        if (TextUtils.isEmpty(rightText)) {
            rightButton.setText("确定");
        } else {
            rightButton.setText(rightText);
        }

        rightButton.setTextColor(getContext().getResources().getColor(rightTextColor));

        // The tip text is filled only when the tip is visible; a hidden tip keeps whatever text
        // the layout gave it.
        if (tipTextView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(tipText)) {
                tipTextView.setText(tipText);
            } else {
                tipTextView.setText("温馨提示");
            }

        }

        // Content falls back to the built-in network message when none was set.
        if (!TextUtils.isEmpty(contentText)) {
            contentTextView.setText(contentText);
        } else {
            contentTextView.setText("网络状态不佳，请稍后再试！");
        }
    }

    /**
     * Sets the window width to 80% of the display width; for example, a 1080 px wide display gives
     * 864. show runs first so that onCreate has already built the content before the width is
     * applied with setAttributes.
     */
    public MagicDialog showScaled() {
        super.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(lp);
        return this;
    }


    /**
     * A single callback type serves both buttons and receives the dialog, so a handler can dismiss
     * it.
     */
    public interface ButtonClickListener {
        void onClick2(MagicDialog dialog);
    }

}
