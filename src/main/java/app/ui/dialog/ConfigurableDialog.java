/*
 * Dialog shaped by a Builder. The Builder gathers the content view, cancel flags, decor padding,
 * theme and optional window size, gravity and offsets. build passes the Builder itself to the
 * dialog. onCreate applies the view, cancel flags and padding. show applies the window settings
 * only when applyWindowParams is true. Because it extends SafeDialog, dismiss is skipped if the
 * owning activity was destroyed.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

public class ConfigurableDialog extends SafeDialog {

    private Builder builder;

    /**
     * Only reachable through Builder.build. The Builder is kept by reference, not copied, so
     * setter calls made after build take effect if they come before onCreate or show read them.
     */
    ConfigurableDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Builder's custom view becomes the whole dialog content.
        setContentView(builder.customView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // Builder padding defaults to 0 on every side and is applied to the window's decor view.
        getWindow().getDecorView().setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
    }

    @Override
    public void show() {
        // super.show runs first, so onCreate has finished and the window exists before its
        // attributes change.
        super.show();
        Window window = getWindow();
        if (builder.applyWindowParams) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // -3 means the size was not set
            if (-3 != builder.width) {
                attrs.width = builder.width;
            }
            if (-3 != builder.height) {
                attrs.height = builder.height;
            }
            // Gravity 0 leaves the window's current gravity.
            if (0 != builder.gravity) {
                attrs.gravity = builder.gravity;
            }
            // Offsets are written whenever window params are applied, even at their default of 0.
            attrs.x = builder.offsetX;
            attrs.y = builder.offsetY;
            window.setAttributes(attrs);
        }
    }

    public static class Builder {
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * -3 is used as "unset" because it differs from MATCH_PARENT (-1) and WRAP_CONTENT (-2).
         * That way both of those can still be set.
         */
        private int width = -3;
        private int height = -3;
        private int gravity = 0;
        private int offsetX;
        private int offsetY;
        @StyleRes
        private int themeResId;
        /**
         * Defaults to false. Width, height, gravity and offsets have no effect until this is true.
         */
        private boolean applyWindowParams;
        private Context context;
        private View customView;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Values are pixels, because View.setPadding takes pixels.
         */
        public Builder setPadding2(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Left at 0, the Dialog constructor falls back to the context's default dialog theme.
         */
        public Builder setThemeResId(@StyleRes int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setApplyWindowParams(boolean applyWindowParams) {
            this.applyWindowParams = applyWindowParams;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public ConfigurableDialog build() {
            return new ConfigurableDialog(this);
        }
    }

}
