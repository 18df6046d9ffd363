/*
 * Each setContentView overload calls the superclass first and applyStatusBar afterwards, so the
 * colour is set once content exists and again on every later setContentView. Subclasses change the
 * colour, or turn it off, by overriding the two StatusBarConfig methods.
 */
package com.daldavel.commonlib.base.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.daldavel.commonlib.util.StatusBarConfig;
import com.daldavel.commonlib.util.StatusBarUtil;

/**
 * Base of the app's screens. After the content view is set the status bar takes
 * getStatusBarColor(), unless isAutoApplyStatusBarSet() is false or the colour is 0.
 */
public abstract class BaseActivity extends AppCompatActivity implements StatusBarConfig {

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isAutoApplyStatusBarSet() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBar();
    }

    private void applyStatusBar() {
        // 0 means skip, so a fully transparent colour (0x00000000) can never be applied through
        // this path.
        if (isAutoApplyStatusBarSet() && getStatusBarColor() != 0) {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
    }
}
