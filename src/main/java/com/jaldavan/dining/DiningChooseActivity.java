/*
 * Screen for choosing between two dining order types. It fills its title, multi-line content and
 * an image carousel from a BannerBean intent extra, reloads a dining policy on every onStart so
 * the standard button can show a popup, and for each order type asks the server through
 * JUDGE_ELEME_AUTHORIZATION whether the user may continue. Success opens DiningEleWebViewActivity
 * with type 1 and the chosen OrderType. Failure codes 2 to 6 each lead to a different dialog; some
 * of these still open that page or send the user to a profile screen. The standard field is shared
 * between the policy callback and the standard button's click handler.
 */
package com.jaldavan.dining;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.ext.ViewExtKt;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.dialog.ElemStandardPop;
import com.jaldavan.dining.bean.BannerBean;
import com.jaldavan.entity.Elem;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.h5.EasyH5Activity;
import com.jaldavan.main.model.AdvImgModel;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.utils.api.ApiPaths;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class DiningChooseActivity extends BaseActivity {

    /**
     * Each carousel page is a full-size ImageView scaled with FIT_XY and loaded by Glide, with
     * rounded corners on Lollipop and later; tapping a page opens EasyH5Activity with the page's
     * link.
     */
    static class BannerImageAdapter2 extends BannerAdapter<BannerBean.GetBanner, BannerImageHolder> {

        public BannerImageAdapter2(List<BannerBean.GetBanner> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, BannerBean.GetBanner data, int position, int size) {
            Context context = holder.itemView.getContext();
            ImageView imageView = (ImageView) holder.itemView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 21 dp is converted to pixels, and the * 1f turns the result into the float
                // radius that setCornerRadius takes.
                ViewExtKt.setCornerRadius(imageView, DisplayUtil.dp2px(context, 21f) * 1f);
            }
            Glide.with(imageView)
                    .load(data.getUrl())
                    .into(imageView);
            imageView.setOnClickListener(v -> {
                // Only an exactly empty link string stops navigation; any other value opens the
                // web page.
                if ("".equals(data.getLink())) return;
                Intent intent = new Intent(context, EasyH5Activity.class);
                intent.putExtra("title", "");
                intent.putExtra("", data.getLink());
                context.startActivity(intent);
            });
        }


        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The view is built in code rather than inflated, which is why onBindView can cast
            // holder.itemView straight to ImageView.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerImageHolder(imageView);
        }
    }

    private Banner<BannerBean.GetBanner, BannerImageAdapter2> banner;

    private TextView standardButton;

    /**
     * Starts false and is set on the first pass, so setIndicator runs once per activity instance.
     */
    private boolean indicatorAdded;

    /**
     * Null until loadPolicy succeeds, and replaced on each successful load.
     */
    private Elem.ElmStandard standard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dining_choose);

        banner = findViewById(R.id.dining_banner);

        TextView title = findViewById(R.id.tv_bottom_title);
        TextView subtitle = findViewById(R.id.tv_subtitle);
        TextView tvContent = findViewById(R.id.tv_content);
        RelativeLayout back = findViewById(R.id.rl_back_container);
        LinearLayout waimai = findViewById(R.id.ll_waimai);
        LinearLayout daodian = findViewById(R.id.ll_daodian);
        standardButton = findViewById(R.id.tv_standard);
        // The banner extra is required: its title, content list and banner list are read without
        // null checks.
        BannerBean bannerBean = (BannerBean) getIntent().getSerializableExtra("banner");

        title.setText(bannerBean.getTitle());
        subtitle.setText("");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 使用StringBuilder进行字符串拼接
        StringBuilder result = new StringBuilder();
        // Each content line is followed by a newline, so the lines "a" and "b" become "a\nb\n",
        // including a trailing newline.
        for (int i = 0; i < bannerBean.getContent().size(); i++) {
            result.append(bannerBean.getContent().get(i)).append("\n");
        }
        tvContent.setText(result);


        List<AdvImgModel> list = new ArrayList<>();

        if (!indicatorAdded) {
            banner.setIndicator(new RectangleIndicator(this));
            indicatorAdded = true;
        }
        banner.setAdapter(new BannerImageAdapter2(bannerBean.getBanner()));

        waimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order type 1 or 2 is sent as OfficialDiningType and later forwarded as OrderType
                // to the next screen.
                checkEleAuthorization(1);
            }
        });
        daodian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkEleAuthorization(2);
            }
        });

        standardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the policy may not have loaded yet
                if (standard == null || standard.getTitle() == null || standard.getTitle().length() == 0) {

                } else {
                    // Shows the loaded standard's title and items in a popup anchored to the
                    // bottom of the screen.
                    BasePopupWindow pop = new ElemStandardPop(DiningChooseActivity.this, standard.getTitle(), standard.getItems());
                    pop.setPopupGravity(Gravity.BOTTOM);
                    pop.showPopupWindow();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart means the policy, and with it the standard field, is reloaded each
        // time the screen becomes visible again, with a wait dialog each time.
        loadPolicy();
    }

    private void loadPolicy() {
        WaitDialog.showLoading(DiningChooseActivity.this);
        Map<String, Object> params = new HashMap<>();
        // The request is keyed by the current user's company GUID and user ID, read from UserInfo.
        params.put("CompanyGuid", UserInfo.obtainUserInfo().getCompanyGuid());
        params.put("UserID", UserInfo.obtainUserInfo().getUserId());
        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("myofficialdiningorderpolicy"), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String errorCode, String msg, String json) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(DiningChooseActivity.this, json);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(DiningChooseActivity.this, e);
            }

            @Override
            public void onSuccess(String t, String msg) {
                // The wait dialog is closed first in every callback, so it never outlives the
                // request.
                WaitDialog.dismissLoading();
                try {
                    // If parsing throws, standard keeps its previous value. If fromJson returns
                    // null, the getTitle call below throws and the catch still updates the button
                    // text.
                    standard = new Gson().fromJson(t, Elem.ElmStandard.class);
                    if (standard.getTitle() == null || standard.getTitle().length() == 0) {
                        standardButton.setText("");
                    } else {
                        standardButton.setText("");
                    }
                } catch (Exception e) {
                    standardButton.setText("");
                }
            }
        });
    }

    private void checkEleAuthorization(final int type) {
        // Kept final so each callback can dismiss this loading dialog before acting.
        final LoadingDialog2 loadingDialog = new LoadingDialog2(this).setImageRes(R.drawable.animation_list_fj_loading).setTitle("").showAnimated();
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserInfo.obtainUserInfo().getUserId());
        params.put("OfficialDiningType", type);
        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.JUDGE_ELEME_AUTHORIZATION), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String errorCode, String msg, String json) {
                loadingDialog.dismiss();
                // Codes 2 and 3 show an information dialog whose button only closes it; 4 shows
                // the two-button error dialog; 5 leads on to the order page; 6 leads to profile
                // editing. Any other code only dismisses the loader.
                if (2 == Integer.parseInt(errorCode) || 3 == Integer.parseInt(errorCode)) {
                    new MagicDialog(DiningChooseActivity.this)
                            .setTipVisible(false)
                            .setContentText(json)
                            .setButtonsVisible(false)
                            .setRightText("")
                            .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                            .setRightListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog mBuilder) {
                                    mBuilder.dismiss();
                                }
                            })
                            .showScaled();
                } else if (4 == Integer.parseInt(errorCode)) {
                    showErrorDialog(DiningChooseActivity.this, json);
                } else if (5 == Integer.parseInt(errorCode)) {
                    new MagicDialog(DiningChooseActivity.this)
                            .setTipVisible(false)
                            .setContentText(json)
                            .setButtonsVisible(false)
                            .setRightText("")
                            .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                            .setRightListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog mBuilder) {
                                    mBuilder.dismiss();
                                    // The visit is reported before navigating; after that, code 5
                                    // opens the same page with the same extras as the success
                                    // path.
                                    ApiPaths.reportBehavior(DiningChooseActivity.this, ApiPaths.officialDiningPath);
                                    Intent intent = new Intent(DiningChooseActivity.this, DiningEleWebViewActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("OrderType", type);
                                    startActivity(intent);
                                }
                            })
                            .showScaled();

                } else if (6 == Integer.parseInt(errorCode)) {// 弹窗提示修改个人信息
                    HintDialog2 hintDialog = DialogUtil.createTitledDialog(DiningChooseActivity.this, "当前帐号姓名存在异常", "请前往“我的”➞“个人资料” 进行修改");
                    hintDialog.setCancelText("");
                    hintDialog.setCancelTextColor(com.jaldavan.activities.R.color.C333333);
                    // Not cancelable, so the user has to pick one of the two buttons to close it.
                    hintDialog.setCancelable(false);
                    hintDialog.setEnsureTextColor(com.jaldavan.activities.R.color.C2A86E8);
                    hintDialog.setEnsureText("");
                    hintDialog.setCancelListener(v -> {
                        hintDialog.dismiss();
                    });
                    hintDialog.setEnsureListener(v -> {
                        hintDialog.dismiss();
                        Intent intent = new Intent(DiningChooseActivity.this, PassengerInfoEditActivity.class);
                        // Opens the profile editor with an integer extra of 2.
                        intent.putExtra("", 2);
                        startActivity(intent);
                    });
                    hintDialog.show();
                }
            }

            @Override
            public void onNetFail(HttpCallException e) {
                loadingDialog.dismiss();
                HttpErrorHandler.handleError(DiningChooseActivity.this, e);
            }

            @Override
            public void onSuccess(String t, String msg) {
                loadingDialog.dismiss();
                // Authorization passed: opens the order web page with type 1 and the chosen order
                // type.
                Intent intent = new Intent(DiningChooseActivity.this, DiningEleWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("OrderType", type);
                startActivity(intent);
            }
        });
    }


    /**
     * Static and takes its context as a parameter, so it reads no activity fields. The left button
     * only closes the dialog; the right one closes it and opens DiningPersonalInfoActivity.
     */
    private static void showErrorDialog(final Context context, final String message) {
        new MagicDialog(context)
                .setTipVisible(false)
                .setContentText(message)
                .setButtonsVisible(true)
                .setLeftText("")
                .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog mBuilder) {
                        mBuilder.dismiss();
                    }
                })
                .setRightText("")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog mBuilder) {
                        mBuilder.dismiss();
                        Intent intent = new Intent(context, DiningPersonalInfoActivity.class);
                        context.startActivity(intent);
                    }
                }).showScaled();
    }
}
