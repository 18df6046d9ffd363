/*
 * Confirm dialog with a title, content text, a divider line and cancel and ensure buttons. Chained
 * setters only store fields. onCreate inflates the layout once and copies every stored setting
 * onto the views, so settings must be made before the first show. show centers the window and sets
 * its width to 80% of the screen. Button clicks go to the caller's listeners with the view passed
 * to showAt, or null if plain show was used.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.module.ResourceIds;

import com.daldavel.commonlib.util.DisplayUtil;

public class HintDialog2 extends Dialog {

    private String title;
    private String ensureText;
    private String cancelText;
    /**
     * Hex color strings, read only when colorMode is 1.
     */
    private String cancelColor;
    private String ensureColor;
    private CharSequence content;
    private TextView titleView;
    private TextView contentView;
    private Button ensureButton;
    private Button cancelButton;
    private View anchor;
    /**
     * Color resource ids, resolved in onCreate. Both default to the same resource.
     */
    private int cancelTextColor = ResourceIds.AppColor.C333333;
    private int ensureTextColor = ResourceIds.AppColor.C333333;
    private int cancelVisibility = View.VISIBLE;
    private int ensureVisibility = View.VISIBLE;
    /**
     * Passed to TextView.setTextSize(float), so the unit is sp.
     */
    private int contentTextSize = 14;
    private int titleVisibility = View.VISIBLE;
    private int lineVisibility = View.VISIBLE;
    /**
     * -1 keeps the gravity from the layout.
     */
    private int contentGravity = -1;
    private boolean titleBold = false;
    private LinearLayout.LayoutParams contentLayoutParams;
    private MovementMethod movementMethod;
    private int colorMode = 0;//1为十六进制

    private View.OnClickListener ensureListener;
    private View.OnClickListener cancelListener;
    /**
     * Kept for inflating the layout, resolving colors and reading screen width.
     */
    private Context context;


    public HintDialog2(@NonNull Context context) {
        // Always uses the translucent no-title style; no theme can be passed in.
        super(context, ResourceIds.AppStyle.Translucent_NoTitle);
        this.context = context;
    }

    public HintDialog2 setEnsureColor(String ensureColor) {
        this.ensureColor = ensureColor;
        return this;
    }

    public HintDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 这个只对colorMode == 0时有效
     *
     * @param ensureTextColor ResourceId
     * @return HintDialog2
     */
    public HintDialog2 setEnsureTextColor(int ensureTextColor) {
        this.ensureTextColor = ensureTextColor;
        return this;
    }

    /**
     * 设置确定按钮是否可见
     *
     * @param ensureVisibility View.VISIBLE或View.GONE
     * @return HintDialog2
     */
    public HintDialog2 setEnsureVisibility(int ensureVisibility) {
        this.ensureVisibility = ensureVisibility;
        return this;
    }

    public HintDialog2 setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
        return this;
    }
    /**
     * 确定、取消按钮文本颜色模式
     *
     * @param colorMode 0 : 颜色为integer  1 :  颜色以# 号开头的十六进制颜色值
     * @return HintDialog2
     */
    public HintDialog2 setColorMode(int colorMode) {
        this.colorMode = colorMode;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then set as the content view at the end.
        View layout = View.inflate(context, ResourceIds.AppLayout.dialog_easy_hint, null);
        titleView = layout.findViewById(ResourceIds.AppId.dialog_easy_hint_tv_title);
        View view = layout.findViewById(ResourceIds.AppId.dialog_bottom_view_line);
        view.setVisibility(lineVisibility);
        titleView.setVisibility(titleVisibility);
        contentView = layout.findViewById(ResourceIds.AppId.dialog_easy_hint_tv_content);
        if (movementMethod != null) {
            contentView.setMovementMethod(movementMethod);
        }
        if (contentGravity != -1) {
            contentView.setGravity(contentGravity);
        }
        if (contentLayoutParams != null) {
            contentView.setLayoutParams(contentLayoutParams);
        }
        // Always applied, so the layout's own text size is replaced, with 14 sp by default.
        contentView.setTextSize(contentTextSize);
        cancelButton = layout.findViewById(ResourceIds.AppId.dialog_easy_hint_btn_left);
        ensureButton = layout.findViewById(ResourceIds.AppId.dialog_easy_hint_btn_right);
        // The listeners get the anchor view, not the button that was clicked.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(anchor);
                }

            }
        });
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ensureListener != null) {
                    ensureListener.onClick(anchor);
                }
            }
        });

        if (titleBold) {
            // Fake bold is drawn on the title's paint, not set as a bold typeface.
            TextPaint textPaint = titleView.getPaint();
            textPaint.setFakeBoldText(true);
        }

        // Null or empty values become "" so each view shows blank text.
        titleView.setText(!TextUtils.isEmpty(title) ? title : "");
        contentView.setText(!TextUtils.isEmpty(content) ? content : "");
        cancelButton.setText(!TextUtils.isEmpty(cancelText) ? cancelText : "");
        ensureButton.setText(!TextUtils.isEmpty(ensureText) ? ensureText : "");
        // Resource colors are applied first. In colorMode 1 they are replaced by parsed hex
        // strings, so both cancelColor and ensureColor must then be valid, such as "#FF0000".
        cancelButton.setTextColor(ContextCompat.getColor(context, cancelTextColor));
        ensureButton.setTextColor(ContextCompat.getColor(context, ensureTextColor));
        if (colorMode == 1) {
            cancelButton.setTextColor(Color.parseColor(cancelColor));
            ensureButton.setTextColor(Color.parseColor(ensureColor));
        }
        cancelButton.setVisibility(cancelVisibility);
        ensureButton.setVisibility(ensureVisibility);

        // Overrides any setCancelable called before the first show, so back never closes this
        // dialog.
        setCancelable(false);
        setContentView(layout);
    }

    @Override
    public void show() {
        // The first show creates the dialog, then the window is sized. Example: a 1080 px wide
        // screen gives 1080 × 0.8 = 864 px.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        double dialogWithPercent = 0.8;
        lp.width = (int) (DisplayUtil.getScreenWidth(context) * dialogWithPercent);
        window.setAttributes(lp);
    }

    /**
     * The anchor is stored before show so the click handlers can pass it to the listeners.
     */
    public void showAt(View view) {
        anchor = view;
        this.show();
    }


    public HintDialog2 setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public HintDialog2 setEnsureText(String ensureText) {
        this.ensureText = ensureText;
        return this;
    }

    /**
     * 这个只对colorMode == 0时有效
     * @param cancelTextColor ResourceId
     * @return  HintDialog2
     */
    public HintDialog2 setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    /**
     * 设置取消按钮是否可见
     *
     * @param cancelVisibility View.VISIBLE或View.GONE
     * @return HintDialog2
     */
    public HintDialog2 setCancelVisibility(int cancelVisibility) {
        this.cancelVisibility = cancelVisibility;
        return this;
    }

    /**
     * 十六进制颜色值
     * @param cancelColor 16进制颜色值
     * @return HintDialog2
     */
    public HintDialog2 setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public HintDialog2 setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public HintDialog2 setMovementMethod(MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
        return this;
    }

    public HintDialog2 setEnsureListener(View.OnClickListener ensureListener) {
        this.ensureListener = ensureListener;
        return this;
    }

    /**
     * Sets the title and its bold flag together.
     */
    public HintDialog2 setTitleBold(String title, boolean isBold) {
        this.title = title;
        this.titleBold = isBold;
        return this;
    }

    public HintDialog2 setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * Writes the same field as setContent.
     */
    public HintDialog2 setContentSpannable(SpannableString content) {
        this.content = content;
        return this;
    }

    public HintDialog2 setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public HintDialog2 setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public HintDialog2 setLineVisibility(int lineVisibility) {
        this.lineVisibility = lineVisibility;
        return this;
    }

    /**
     * Replaces the content view's layout params in onCreate.
     */
    public HintDialog2 setContentLayoutParams(LinearLayout.LayoutParams params) {
        this.contentLayoutParams = params;
        return this;
    }
}
