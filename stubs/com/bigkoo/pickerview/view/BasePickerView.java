// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers: a panel made of the caller's header layout above the picker's wheels, shown at the
// bottom of a decor view (under a dimmed overlay) or in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Builds one white vertical panel holding the caller's header, then shows it either in a Dialog or
 * in a dimmed full-size overlay added to the decor view, where a tap outside closes it when
 * allowed. Unlike the library, which slides the panel in and out with animations, show and dismiss
 * here add and remove it at once.
 */
public class BasePickerView {

    protected final Context context;
    /** Header plus wheels. */
    protected final LinearLayout contentContainer;
    private final ViewGroup decorView;
    private final boolean isDialog;
    private final boolean outSideCancelable;
    private FrameLayout overlay;
    private Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             ViewGroup decorView, boolean isDialog, boolean outSideCancelable) {
        this.context = context;
        this.decorView = decorView;
        this.isDialog = isDialog;
        this.outSideCancelable = outSideCancelable;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        if (layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(header);
            if (customListener != null) {
                customListener.customLayout(header);
            }
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(outSideCancelable);
            dialog.setContentView(contentContainer);
            dialog.show();
            return;
        }
        ViewGroup parent = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        overlay.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (overlay != null) {
            if (overlay.getParent() != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            overlay.removeView(contentContainer);
            overlay = null;
        }
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing()) || (overlay != null && overlay.getParent() != null);
    }
}
