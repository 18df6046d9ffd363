/*
 * Shows a non-cancelable authorization dialog with three hint lines, parts of which are colored
 * orange by highlight. It also has a close icon, a link that opens an agreement page in
 * WebViewDetailActivity, and an agree button. The agree tap is forwarded to a listener supplied
 * through setAgreeListener, so the caller decides what agreeing does and whether the dialog
 * closes. After show, a posted task moves the divider line so its right margin follows the close
 * icon.
 */
package com.jaldavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.global.GetLoadUrl;

/**
 * 类描述: 权限
 */
public class CarAuthorizationDialog extends Dialog {
    
    /**
     * Both views are read in show() after layout so the line can be aligned with the icon.
     */
    private final View lineView;
    private final ImageView closeView;
    private Context context;
    /**
     * Must be set with setAgreeListener before the agree button can be tapped, because the click
     * handler calls it without a null check.
     */
    private View.OnClickListener agreeListener;
    private final Button agreeButton;

    public CarAuthorizationDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_car_authorization_dialog, null);

        TextView setupText = view.findViewById(R.id.tv_car_author_hint_setup_1);
        TextView setupText2 = view.findViewById(R.id.tv_car_author_hint_setup_2);
        TextView setupText3 = view.findViewById(R.id.tv_car_author_hint_setup_3);
        closeView = view.findViewById(R.id.iv_car_author_close);
        lineView = view.findViewById(R.id.view_car_author_line);
        TextView recordInfo = view.findViewById(R.id.tv_car_author_record_info_deal);
        // Highlight ranges are start-inclusive, end-exclusive character indices, so 2 and 7 color
        // characters 2 through 6; the -1 pair adds no second span.
        setupText.setText(highlight("录音只在车主端完成,不占用您的流量", 2, 7, -1, -1));
        setupText2.setText(highlight("保障纠纷取证,预防潜在冲突", 7, 9, -1, -1));
        // Two spans here: characters 2 to 5 and 11 to 17.
        setupText3.setText(highlight("录音加密保存,如无纠纷7天后自动删除", 2, 6, 11, 18));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarAuthorizationDialog.this.dismiss();
            }
        });
        recordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarAuthorizationDialog.this.context, WebViewDetailActivity.class);
                intent.putExtra("url", GetLoadUrl.CAR_AUTHOR_URL);
                intent.putExtra("title", "录音信息收集授权协议");
                CarAuthorizationDialog.this.context.startActivity(intent);
            }
        });
        agreeButton = view.findViewById(R.id.btn_car_author_agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeListener.onClick(v);
            }
        });
        // The back key and outside touches do not close it; only the close icon can, or the agree
        // listener if it dismisses.
        setCancelable(false);
        setContentView(view);
    }


    @Override
    public void show() {
        super.show();
        // Posted so it runs after the first layout pass, when getLeft and getRight hold real
        // values instead of 0.
        lineView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
                int rightMargin = lp.rightMargin;
                int width = closeView.getRight() - closeView.getLeft();
                RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                // The line's right margin becomes the icon's right margin plus half its width,
                // e.g. a margin of 16 and a width of 24 give 28.
                lineLp.rightMargin = rightMargin + width / 2;
                lineView.setLayoutParams(lineLp);
            }
        });
    }

    public void setAgreeListener(View.OnClickListener agreeListener){
        this.agreeListener = agreeListener;
    }

    /**
     * 自定义头部高亮
     * @param allStr 完整文本
     * @param headerHighLight 自定义需要高亮
     * @param tailHighLight 自定义结尾高亮
     * @return SpannableString
     */
    public SpannableString highlight(String allStr, int headerHighLight, int headerEndHighLight, int tailHighLight, int tailEndHightLight) {
        // Indices must lie within allStr, since setSpan throws on out-of-range positions. The tail
        // span is added only when both tail values differ from -1, and it gets its own span object
        // because setting the same span again would move it rather than add a second range.
        SpannableString ss = new SpannableString(allStr);

        //文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6E00"));
        ss.setSpan(foregroundColorSpan, headerHighLight, headerEndHighLight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (-1 != tailHighLight && -1 != tailEndHightLight) {
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF6E00"));
            ss.setSpan(foregroundColorSpan2, tailHighLight, tailEndHightLight, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
