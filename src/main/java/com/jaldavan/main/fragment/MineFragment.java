/*
 * Drives the account screen: it shows the current user's name, company, role, avatar and app
 * version, fetches coupon, point, card and work-coin totals, and routes every tapped row through
 * one click method to a screen, dialog or request. Views are bound in initView before anything
 * reads them; onCreate registers for bus events and onDestroy unbinds views and unregisters.
 * loadScore runs on every resume and on a REFRESH_MINE_DATA event, and its result stays in
 * scoreInfo so later coupon and card taps can use server-supplied URLs. Changing the avatar chains
 * a permission request, an image-source chooser, decoding in onActivityResult and uploadAvatar.
 */
package com.jaldavan.main.fragment;

import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.base.fragment.LazyNewFragment;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.http.model.HttpParams;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.BitmapUtils;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.FileUris;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.LogUtil;
import com.daldavel.commonlib.util.NumberUtils;
import com.daldavel.commonlib.util.StorageUtils;
import com.daldavel.cs.CsClient;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.AllOrderActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.other.ShareActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.activities.user.EditPwdActivity;
import com.jaldavan.entity.ScoreInfo;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.FortuneCardActivity;
import com.jaldavan.main.activity.UrlConfigActivity;
import com.jaldavan.main.widget.CalculateHeightScrollView;
import com.jaldavan.main.widget.DoubleLineTextView;
import com.jaldavan.main.widget.ToolItem;
import com.jaldavan.marketing.MarketingActivity;
import com.jaldavan.passenger.activity.PassengerInfoEditActivity;
import com.jaldavan.passenger.activity.PassengerListActivity;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.update.UpdateHelper;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.BuildChannelConfig;
import com.jaldavan.utils.CallUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.ImagePicker;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.api.ApiPaths;
import com.jaldavan.widget.CircleImageView;
import com.jaldavan.workcoin.MineWorkCoinActivity;
import com.sunyuan.permission.TipInfo;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PermissionCallback so the avatar permission request started in click reports back
 * through onRequestSuccess and onRequestFail.
 */
public class MineFragment extends LazyNewFragment implements PermissionCallback {

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_company)
    TextView mTvCompany;
    @Bind(R.id.tv_role)
    TextView mTvRole;
    @Bind(R.id.coupon) //优惠券
    DoubleLineTextView mCoupon;
    @Bind(R.id.integral)//总积分
    DoubleLineTextView mIntegral;
    @Bind(R.id.Trajectory) //福卡
    DoubleLineTextView mTrajectory;
    @Bind(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @Bind(R.id.layout_func)
    LinearLayout mLayoutFunc;
    @Bind(R.id.tv_modify_avatar)
    TextView mTvModifyAvatar;
    @Bind(R.id.include_all_orders)
    View mIncludeAllOrders;
    @Bind(R.id.common_passenger)
    ToolItem mCommonPassenger;
    @Bind(R.id.personal_info)
    ToolItem mPersonalInfo;
    @Bind(R.id.modify_password)
    ToolItem mModifyPassword;
    @Bind(R.id.share)
    ToolItem mShare;
    @Bind(R.id.version_check)
    ToolItem mVersionCheck;
    @Bind(R.id.about_me)
    ToolItem mAboutMe;
    @Bind(com.google.android.material.R.id.container)
    CalculateHeightScrollView mContainer;

    @Bind(androidx.media.R.id.title)
    TextView mTitle;
    @Bind(R.id.view_background_blue)
    View viewBg;

    @Bind(R.id.status_bar_placeholder_view)
    View mStatusBarView;
    @Bind(R.id.ti_email)
    ToolItem tiEmail;
    @Bind(R.id.view_coupon_red_point)
    View couponRedPoint;
    /**
     * 工作币容器
     */
    @Bind(R.id.fl_work_coin_container)
    FrameLayout flWorkCoinContainer;
    @Bind(R.id.dt_work_coin)
    DoubleLineTextView dtWorkCoin;
    /**
     * 工作币可使用红点
     */
    @Bind(R.id.view_work_coin_red_point)
    View viewWorkCoinRedPoint;

    /**
     * Set by onRequestSuccess and read by onActivityResult; while it is null the camera result
     * branch does nothing.
     */
    private File mCameraImageFile;
    /**
     * Kept as a field so the asynchronous update-check callbacks can dismiss the dialog opened by
     * the tap that started the check.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until the first successful loadScore; click checks it before reading URLs and falls
     * back to fixed GetLoadUrl defaults when it is null or the URL is empty.
     */
    private ScoreInfo scoreInfo;
    /**
     * Read once when the fragment is created, so initView and the card tap use that snapshot,
     * while onFragmentResume fetches a fresh UserInfo for the display name.
     */
    private UserInfo userInfo = UserInfo.obtainUserInfo();

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * Every listed id reaches this one method through the view binder, and the switch picks the
     * branch by the clicked view's id; most branches report a behaviour path through
     * ApiPaths.reportBehavior before opening their screen.
     */
    @OnClick({R.id.personal_info, R.id.img_avatar, R.id.modify_password, R.id.coupon_parent, R.id.integral,
            R.id.common_passenger, R.id.share, R.id.version_check, R.id.about_me, R.id.include_all_orders,
            R.id.tv_exit, R.id.tv_modify_avatar, R.id.Trajectory, R.id.ti_service_agreement, R.id.ti_private_agreement
            , R.id.ti_call_phone, R.id.fl_work_coin_container, R.id.ti_un_register})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.personal_info:
                ApiPaths.reportBehavior(mContext, "my/modinfo");
                Intent personal = new Intent(mContext, PassengerInfoEditActivity.class);
                personal.putExtra("op", 2);
                startActivity(personal);
                break;
            case R.id.modify_password:
                ApiPaths.reportBehavior(mContext, "my/password");
                Intent modify = new Intent(mContext, EditPwdActivity.class);
                startActivity(modify);
                break;
            case R.id.coupon_parent:
                String homeURL;
                // Prefers the coupon URL from the last score response and uses
                // GetLoadUrl.MY_COUPON when no response has arrived yet or the URL is empty.
                if (scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getMyCouponURL())) {
                    homeURL = scoreInfo.getMyCouponURL();
                } else {
                    homeURL = GetLoadUrl.MY_COUPON;
                }
                // Hides the new-coupon dot on tap; the next loadScore shows it again if the server
                // still reports new coupons.
                couponRedPoint.setVisibility(View.GONE);
                ApiPaths.reportBehavior(mContext, "my/coupon");
                MarketingActivity.start(mContext, homeURL);
                break;
            case R.id.integral:
                ApiPaths.reportBehavior(mContext, "my/score");
                Intent integral = new Intent(mContext, ScoreActivity.class);
                startActivity(integral);
                break;
            case R.id.Trajectory:
                // Only accounts with accountType 8 or role 2 may open the card page, using
                // scoreInfo's URL when present and GetLoadUrl.FU_CARD_H5_URL otherwise. Everyone
                // else gets a one-button notice whose label depends on role: role 4 inserts "预订员"
                // into the message, and any other role inserts "企业账号".
                if (8 == userInfo.getAccountType() || userInfo.getRole() == 2) {
                    String url = null;
                    if (scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getFuCardH5Url())) {
                        url = scoreInfo.getFuCardH5Url();
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = GetLoadUrl.FU_CARD_H5_URL;
                    }
                    FortuneCardActivity.start(mContext, url);
                } else {
                    String message = String.format("%s 暂不支持绑定福卡，可直接用福卡卡号密码登录使用", userInfo.getRole() == 4 ? "预订员" : "企业账号");
                    HintDialog2 dialog = DialogUtil.createDialog(mContext, message);
                    dialog.setCancelVisibility(View.GONE);
                    dialog.setEnsureTextColor(R.color.C2A86E8);
                    dialog.setEnsureText("我知道了");
                    dialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.common_passenger:
                ApiPaths.reportBehavior(mContext, "my/passenger");
                PassengerListActivity.startUsualSelect(getActivity());
                break;
            case R.id.share:
                ApiPaths.reportBehavior(mContext, "my/share");
                Intent share = new Intent(mContext, ShareActivity.class);
                startActivity(share);
                break;
            case R.id.version_check:
                // In non-official builds the tap does nothing at all, not even behaviour
                // reporting.
                if (BuildChannelConfig.isOfficialBuild()) {
                    ApiPaths.reportBehavior(mContext, "my/checkupdate");
                    progressDialog = DialogUtils.createProgressDialog(mContext, "正在查询版本信息...");
                    progressDialog.show();
                    // Both callbacks dismiss the progress dialog if it is still showing; onFail
                    // reports "已是最新版本" to the user, and onSuccess opens the update dialog only
                    // when the returned content is non-empty.
                    UpdateHelper.checkUpdate(mContext, new UpdateHelper.UpdateCallback() {
                        @Override
                        public void onFail() {
                            DialogUtils.showErrorMessage(mContext, "已是最新版本");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(content)) {
                                UpdateHelper.showUpdateDialog(mContext, content);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_exit:
                // The left button only closes the dialog; the right one closes it, marks the
                // application's info manager as logged out and then calls logout().
                MagicDialog loginoutDialog = new MagicDialog(mContext);
                loginoutDialog
                        .setTipVisible(false)
                        .setButtonsVisible(true)
                        .setLeftText("取消")
                        .setLeftTextColor(com.squareup.timessquare.R.color.tx_blue)
                        .setRightText("确定")
                        .setContentText("确定要退出吗？")
                        .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                        .setLeftListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog dialog) {
                                dialog.dismiss();
                                NimApplication.getInstance().infoManager.setLoggedIn(false);
                                logout();
                            }
                        })
                        .showScaled();
                break;
            case R.id.about_me:
                // In debug builds this row opens the URL configuration screen in place of the
                // about page, and no behaviour is reported.
                if (AppConfig.debug) {
                    UrlConfigActivity.start(mContext, 0);
                } else {
                    ApiPaths.reportBehavior(mContext, "my/aboutus");
                    Intent aboutme = new Intent(mContext, WebViewDetailActivity.class);
                    aboutme.putExtra("url", BuildChannelConfig.aboutUrl());
                    aboutme.putExtra("title", "关于我们");
                    startActivity(aboutme);
                }
                break;
            case R.id.include_all_orders:
                //查看全部订单
                ApiPaths.reportBehavior(mContext, "my/allorder");
                startActivity(new Intent(mContext, AllOrderActivity.class));
                break;
            case R.id.img_avatar:
            case R.id.tv_modify_avatar:
                // Tapping the avatar or its edit label requests camera and storage permissions
                // with request code 200; TipInfo supplies the title, message and buttons of the
                // explanation dialog the permission helper can show. On success onRequestSuccess
                // opens the image-source chooser, and on refusal onRequestFail does nothing.
                TipInfo info = new TipInfo.Builder()
                        .setTitle("权限申请")
                        .setCancel("取消")
                        .setContent("若不允许，你将无法在示例应用中使用拍照、发送及保存照片功能")
                        .setEnsure("前往开启")
                        .build();
                PermissionHelper.with(this.mContext).newRequest().permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(this).tipInfo(info).request(200);
                break;
            case R.id.ti_service_agreement:
                LoginUtils.openWebView(mContext, "http://api.v2.app.example/static/duty/");
                break;
            case R.id.ti_private_agreement:
                LoginUtils.openWebView(mContext, "http://www.app.example/Home/PrivacyH5?visit=1");
                break;
            case R.id.ti_call_phone:
                CallUtils.callPhone(mContext, "投诉电话: ", "000-00000000");
                break;
            case R.id.fl_work_coin_container:
                ApiPaths.reportBehavior(mContext, ApiPaths.myCoinPath);
                MineWorkCoinActivity.start(mContext);
                break;
            case R.id.ti_un_register:
                showUnRegisterDialog(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 显示注销账号dialog
     *
     * @param context context
     */
    private void showUnRegisterDialog(Context context) {
        // The title asks the user to confirm deregistration, and the body warns that orders can no
        // longer be queried, login stops working and points, coupons and cards are forfeited.
        HintDialog2 dialog = DialogUtil.createTitledDialog(context, "是否确认注销账号？", "账号注销后历史订单无法查询，账号无法登录，"
                + "积分、优惠券及福卡等权益和资产将视为放弃，请谨慎操作");
        // The deregistration action is bound to the cancel-side listener, while the ensure-side
        // "否" button only dismisses, so choosing the ensure button keeps the account.
        dialog.setCancelText("不同意")
                .setCancelTextColor(R.color.C333333)
                .setCancelText("确认注销")
                .setEnsureText("否")
                .setEnsureTextColor(R.color.C2A86E8)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        MineFragment.this.unRegister();
                    }
                })
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 注销账号
     */
    private void unRegister() {
        // Posts an empty parameter map to the UN_REGISTER URL. Only a successful response logs the
        // user out; a server error shows its message as a toast and a network failure goes to
        // HttpErrorHandler, both leaving the user signed in.
        Map<String, Object> params = new HashMap<>();
        String url = GetLoadUrl.getUrl("UN_REGISTER");
        RequestParams requestParams = ApiClient.createTaggedParams(this, url, params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String url, String data) {
                logout();
            }

            @Override
            public void onFail(String url, String errorNo, String errorMsg) {
                HttpErrorHandler.showToast(mContext, errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {

                HttpErrorHandler.handleError(mContext, e);
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first because every step below reads bound fields.
        ButterKnife.bind(this, view);
        //5.0及以上为状态栏留出高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the title grows by the status bar height, gains the same amount
            // of top padding, and the placeholder view is sized to match, so content starts below
            // the status bar. For a 150px title and a 72px status bar the title becomes 222px tall
            // with 72px added to its top padding.
            mTitle.getLayoutParams().height = mTitle.getLayoutParams().height + DisplayUtil.getStatusBarHeight(mContext);
            mTitle.setPadding(0, DisplayUtil.getStatusBarHeight(mContext) + mTitle.getPaddingTop(), 0, 0);
            mStatusBarView.getLayoutParams().height = DisplayUtil.getStatusBarHeight(mContext);
            mStatusBarView.requestLayout();
            mTitle.requestLayout();
        }

        //公司
        mTvCompany.setText(userInfo.getCompanyName());
        //默认标题透明
        mTitle.setAlpha(0);

        //如果是公司账号，显示公司账号，如果是个人账号，显示个人账号
        int accountType = userInfo.getAccountType();
        // accountType is checked before role, so accountType 2 or 4 decides the label whatever the
        // role is. For example, accountType 4 with role 1 shows "员工" rather than "企业账号", and when
        // nothing matches the layout's own text stays.
        int role = userInfo.getRole();
        if (2 == accountType) {
            mTvRole.setText("个人");
        } else if (4 == accountType) {
            mTvRole.setText("员工");
        } else if (2 == role) {
            mTvRole.setText("员工");
        } else if (1 == role) {
            mTvRole.setText("企业账号");
        } else if (4 == role) {
            mTvRole.setText("预订员");
        }

        // For accountType 8 the company line is replaced with the user code and the role label is
        // hidden, overriding both texts set above.
        if (8 == userInfo.getAccountType()) {
            mTvCompany.setText(String.format("卡号：%s", userInfo.getUserCode()));
            mTvRole.setVisibility(View.GONE);
        }

        //版本
        mVersionCheck.setToolDetailString("当前版本：v" + AppUiUtils.getVersionName(mContext));

        //头像
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            // With no head image the layout's avatar drawable stays; with one, a failed load falls
            // back to default_member_pic.
            Glide.with(mContext).load(userInfo.getHeadImg()).error(R.drawable.default_member_pic).into(mImgAvatar);
        }

        if (BuildChannelConfig.isNotOfficial()) {
            mShare.setVisibility(View.GONE);
        }

        //预订员或企业账号不可修改个人信息
        if (4 == role || 1 == role) {
            mPersonalInfo.setVisibility(View.GONE);
        }

        // The title fades in as the page scrolls: alpha is the scroll offset divided by how far
        // the content can scroll. With 2000px of content in a 1500px viewport the range is 500, so
        // y = 250 gives alpha 0.5. When the content fits, the range is zero or negative and alpha
        // stays 0, which also avoids dividing by zero.
        mContainer.setOnScrollListener(new CalculateHeightScrollView.ScrollListener() {
            @Override
            public void onVerticalScroll(int y) {
                if ((mContainer.getChildAt(0).getHeight() - mContainer.getHeight()) > 0) {
                    mTitle.setAlpha((float) y / (mContainer.getChildAt(0).getHeight() - mContainer.getHeight()));
                } else {
                    mTitle.setAlpha(0);
                }
            }
        });
        tiEmail.setForwardRefence(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Fetches the user's score summary; on success it replaces scoreInfo and refreshes the coupon,
     * point, card and work-coin figures. Both failure callbacks are empty, so earlier figures and
     * scoreInfo stay as they were.
     */
    private void loadScore() {
        Map<String, Object> params = new HashMap<>();
        String url = GetLoadUrl.getUrl(GetLoadUrl.GET_SCORE);
        RequestParams requestParams = ApiClient.createTaggedParams(this, url, params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String data, String total) {
                scoreInfo = GsonUtils.fromJson(data, ScoreInfo.class);

                // Blacklisted users have the work-coin container hidden. Otherwise it is made
                // visible again, since an earlier response may have hidden it, and it shows the
                // formatted count plus a dot when coins are available.
                if (scoreInfo.isInBlackList()) {
                    // 黑名单则隐藏工作币
                    flWorkCoinContainer.setVisibility(View.GONE);
                } else {
                    flWorkCoinContainer.setVisibility(View.VISIBLE);
                    dtWorkCoin.setFirstLineText(NumberUtils.format(scoreInfo.getWorkCoinCount()));
                    viewWorkCoinRedPoint.setVisibility(scoreInfo.isHaveWorkCoin() ? View.VISIBLE : View.GONE);
                }

                // Calling equals on the "1" literal means a null flag hides the dot instead of
                // throwing.
                couponRedPoint.setVisibility("1".equals(scoreInfo.getIsHaveNew()) ? View.VISIBLE : View.GONE);
                //优惠券
                mCoupon.setFirstLineText(String.valueOf(scoreInfo.getTotalCoupon()));
                //积分
                mIntegral.setFirstLineText(String.valueOf(scoreInfo.getTotalScore()));
                //呈现福卡
                mTrajectory.setFirstLineText(String.valueOf(scoreInfo.getCardCount()));
            }

            @Override
            public void onFail(String url, String errorNo, String errorMsg) {
            }

            @Override
            public void onNetFail(HttpCallException e) {

            }
        });
    }

    /**
     * Shared by the logout confirmation and a successful deregistration: it calls CsClient.logout
     * and then posts a TO_LOGIN event for whichever subscriber handles the return to login.
     */
    private void logout() {
        CsClient.logout();
        EventBusUtil.sendEvent(new Event<>(EventCode.TO_LOGIN));
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The returned file is kept so the camera branch of onActivityResult knows where the
        // capture was written.
        mCameraImageFile = ImagePicker.showImageSourceDialog(this, mContext);
    }

    @Override
    public void onRequestFail(int requestCode, Set<String> rejectPermissions) {

    }

    //头像拍照或选图结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are read back from mCameraImageFile through a content URI, decoded to
        // roughly 70dp square, shown in the avatar view and uploaded. The file is deleted right
        // after decoding because the upload works from the in-memory bitmap.
        if (requestCode == ImagePicker.REQUEST_CAMERA) {
            if (Activity.RESULT_OK == resultCode && mCameraImageFile != null) {
                try {
                    Uri uri = FileUris.getUriForFile(mContext, mCameraImageFile);
                    ContentResolver cr = mContext.getContentResolver();
                    // Two separately opened streams on the same URI go to the decoder together
                    // with the 70dp target width and height converted to pixels.
                    Bitmap avatar = ImageUtils.decodeSampledBitmap(
                            cr.openInputStream(uri), cr.openInputStream(uri),
                            DensityUtils.dp2px(mContext, 70f), DensityUtils.dp2px(mContext, 70f));
                    mImgAvatar.setImageBitmap(avatar);

                    StorageUtils.deleteFile(mCameraImageFile);
                    uploadAvatar(avatar);
                } catch (Exception e) {
                    // Any failure here is only logged: the avatar keeps its previous image and
                    // nothing is uploaded.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ImagePicker.REQUEST_PICK_IMAGE) {
            // Gallery results carry the chosen image's URI in the returned Intent; decoding
            // matches the camera branch, except that no file is deleted afterwards.
            if (Activity.RESULT_OK == resultCode) {
                Uri selLocation = data.getData();
                ContentResolver cr = mContext.getContentResolver();
                try {
                    Bitmap avatar = ImageUtils.decodeSampledBitmap(
                            cr.openInputStream(selLocation), cr.openInputStream(selLocation),
                            DisplayUtil.dp2px(this.mContext, 70f), DisplayUtil.dp2px(this.mContext, 70f));
                    mImgAvatar.setImageBitmap(avatar);

                    uploadAvatar(avatar);
                } catch (OutOfMemoryError e) {
                    // 如果超出内存大小，catch一下，别直接报全局异常
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister call in onDestroy, so the fragment receives
        // bus events for its whole lifetime.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field, so nothing after this point may touch them.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Null events are ignored, and only REFRESH_MINE_DATA triggers a reload; the
        // subscription's MAIN thread mode delivers it on the UI thread.
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.REFRESH_MINE_DATA:
                loadScore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // A fresh UserInfo is read so a name changed elsewhere shows on return, and the score
        // figures are reloaded on every resume.
        UserInfo info = UserInfo.obtainUserInfo();
        mTvUserName.setText(info.getDisplayName());
        loadScore();
    }

    private void uploadAvatar(Bitmap bitmap) {
        // The bitmap bytes are attached as "file" under a random UUID name ending in .png, so each
        // upload gets a distinct name. All three callbacks clear params to drop the byte array,
        // failures are reported by toast or HttpErrorHandler, and the avatar already shown on
        // screen is left in place either way.
        byte[] bytes = BitmapUtils.bitmapToBytes(bitmap, false);
        final HttpParams params = new HttpParams();
        params.put("file", UUID.randomUUID().toString() + ".png", bytes);
        LogUtil.debug(params.toString());

        String url = GetLoadUrl.getUrl(GetLoadUrl.UPLOAD_HEAD);

        ApiClient.getInstance().postWithParams(mContext, url, params, new HttpCallback() {
            @Override
            public void onSuccess(String url, String data) {
                params.clear();
            }

            @Override
            public void onFail(String url, String errorNo, String errorMsg) {
                params.clear();
                HttpErrorHandler.showToast(mContext, errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                params.clear();
                HttpErrorHandler.handleError(mContext, e);
            }
        });
    }
}
