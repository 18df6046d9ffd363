/*
 * A clickable safety-center entry that opens an in-app web page with the URL, driver-info flag,
 * share flag and share model set by its setters. When no URL has been set, a click shows a retry
 * dialog instead.
 */
package com.jaldavan.widget.car;

import app.ui.dialog.HintDialog2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldavan.activities.R;
import com.jaldavan.car.CarOtherH5Activity;
import com.jaldavan.entity.share.ShareModel;
import com.jaldavan.utils.OrderHelper;

//网约车安全中心布局
public class DiDiSafeView extends FrameLayout implements View.OnClickListener{

    private String url;
    private boolean hasDriverInfo;
    private HintDialog2 noSafeUrlDialog;
    private ShareModel shareModel;
    public DiDiSafeView(@NonNull Context context) {
        this(context, null);
    }

    public DiDiSafeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // inflate with a parent returns that parent, so the listener covers this whole view.
        inflate(context, R.layout.layout_didi_safe, this)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // A null or empty URL means there is no page to open, so the dialog is shown instead.
        if (TextUtils.isEmpty(url)) {
            // The dialog is created on the first such click and reused; the isShowing check keeps
            // a second tap from showing it again.
            if (noSafeUrlDialog == null) {
                noSafeUrlDialog = OrderHelper.createServerRetryDialog(v.getContext());
            }
            if (!noSafeUrlDialog.isShowing()) {
                noSafeUrlDialog.show();
            }
            return;
        }
        // The extras use string keys that the target activity reads, so renaming them here breaks
        // that hand-off.
        Intent intent = new Intent(v.getContext(), CarOtherH5Activity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", "安全中心");
        intent.putExtra("ISINTERCEPTSHARE", isInterceptshare);
        intent.putExtra("HAS_DRIVER_INFO", hasDriverInfo);
        intent.putExtra("SHARE_MODEL", shareModel);
        v.getContext().startActivity(intent);

    }

    public void setHasDriverInfo(boolean hasDriverInfo) {
        this.hasDriverInfo = hasDriverInfo;
    }

    public void setInterceptshare(boolean interceptshare) {
        isInterceptshare = interceptshare;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * This flag is public, so it can be assigned directly as well as through setInterceptshare.
     */
    public boolean isInterceptshare;

    public void setUrl(String url) {
        this.url = url;
    }
}
