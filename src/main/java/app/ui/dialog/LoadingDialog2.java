/*
 * Small loading dialog with an icon, a message and a background. Setters store the icon, message
 * and color resource ids. onCreate inflates the layout and applies them once. show makes the
 * window a 90 dp square, while showWithSize shows it at the given size instead. The two
 * constructors differ only in using the default theme or a given one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.module.ResourceIds;

import com.daldavel.commonlib.util.DisplayUtil;

public class LoadingDialog2 extends Dialog {

    private String message;
    private TextView messageView;
    /**
     * Protected so subclasses can reach the icon view, for example to animate it.
     */
    protected ImageView iconView;
    private View container;
    private Drawable icon;
    /**
     * Color resource ids, not ARGB values; onCreate resolves them with ContextCompat.getColor.
     */
    private int textColor = DEFAULT_TEXT_COLOR;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * Static constants are set before any instance field initializer runs, so the defaults above
     * are ready in time.
     */
    private static final int DEFAULT_TEXT_COLOR = ResourceIds.AppColor.C666666;
    private static final int DEFAULT_BACKGROUND_COLOR = ResourceIds.AppColor.CFFFFFF;


    public LoadingDialog2(@NonNull Context context) {
        super(context);
    }


    public Drawable getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), ResourceIds.AppLayout.dialog_animation, null);

        messageView = layout.findViewById(ResourceIds.AppId.tv_dialog_loading_text);
        iconView = layout.findViewById(ResourceIds.AppId.iv_dialog_loading);
        container = layout.findViewById(ResourceIds.AppId.ll_dialog_loading);

        // A null icon leaves the image empty, and a null message shows as empty text.
        iconView.setImageDrawable(getIcon());
        messageView.setText(getMessage());
        container.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        messageView.setTextColor(ContextCompat.getColor(getContext(), textColor));

        setContentView(layout);

    }

    @Override
    public void show() {
        super.show();
        // 90 dp becomes pixels for this screen. At density 3 that is about 270 px, and both sides
        // use it.
        int pxSize = DisplayUtil.dpToPx(getContext(), 90.0F);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = pxSize;
        attrs.height = pxSize;
        window.setAttributes(attrs);
    }


    public LoadingDialog2 setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public LoadingDialog2 setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public LoadingDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog2 setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Calls super.show directly, skipping the 90 dp sizing. Width and height are raw pixels or
     * layout constants such as WRAP_CONTENT.
     */
    public void showWithSize(int width, int height) {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = width;
        attrs.height = height;
        window.setAttributes(attrs);
    }
}
