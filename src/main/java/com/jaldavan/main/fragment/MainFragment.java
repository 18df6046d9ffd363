/*
 * Runs the home screen. It keeps one section model per item type and shows them in a RecyclerView.
 * modelsByType is the source of truth for which sections exist. After each new home-data response
 * it is rewritten, and the adapter list is cleared and refilled in ascending type order. Event-bus
 * events and the banner-image loader later patch single items in place. The first time the
 * fragment becomes visible it fires the home, service-settings, ticket-config, regex-config and
 * login requests; pull-to-refresh and later resumes re-request only part of that set.
 */
package com.jaldavan.main.fragment;

import app.ui.dialog.ConfigurableDialog;
import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;
import app.crash.CrashReporter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.base.fragment.LazyNewFragment;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.HttpUtils;
import com.daldavel.commonlib.util.LogUtil;
import com.daldavel.commonlib.util.PreferenceStore;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.user.EditPwdActivity;
import com.jaldavan.entity.LoginMsg;
import com.jaldavan.entity.config.RegexInfoModel;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.constants.CommonKeys;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.login.activity.AccountFunctionActivity;
import com.jaldavan.main.activity.MainH5Activity;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.main.adapter.MainAdapter;
import com.jaldavan.main.model.AdvImgModel;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.IconListModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainAlertInfo;
import com.jaldavan.main.model.MainModel;
import com.jaldavan.main.model.ServiceSettingsModel;
import com.jaldavan.service.DownAppIconService;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MainFragment extends LazyNewFragment {

    /**
     * The collapsed title that fades in over the list once the company-name row inside the first
     * item has scrolled away.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView companyNameView;

    private MainAdapter adapter;
    /**
     * Holds at most one model per item type, because put replaces any earlier model with the same
     * type. The ascending comparator makes iteration run from the lowest type to the highest, and
     * requestHomeData copies that order straight into the adapter.
     */
    private TreeMap<Integer, MainModel> modelsByType;
    /**
     * Raw body of the last home response that was applied. An identical body skips the whole
     * rebuild, including the icon download and alert handling.
     */
    private String lastHomeResponse = "";
    private String companyName;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.rec_main);
        refreshLayout = v.findViewById(R.id.smartRefreshLayout);
        companyNameView = v.findViewById(R.id.tv_company_name_2);
        // Adds the status-bar height to the top padding so the overlay title's text sits below the
        // status bar rather than under it.
        companyNameView.setPadding(
                companyNameView.getPaddingLeft(),
                companyNameView.getPaddingTop() + DisplayUtil.getStatusBarHeight(mContext),
                companyNameView.getPaddingRight(),
                companyNameView.getPaddingBottom()
        );

        refreshLayout.setEnableOverScrollDrag(true);
        // Pull-to-refresh only. Every request callback that can end a refresh calls finishRefresh,
        // so the header closes on success and on failure.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network the header is closed at once and a message shown. No request is
                // made, so nothing else would close it.
                if (HttpUtils.isNetworkAvailable(mContext)) {
                    refreshData();
                } else {
                    finishRefresh();
                    HttpErrorHandler.showMessage(mContext, "网络不给力,请稍后再试试吧");
                }
            }
        });
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations so the notifyItemChanged calls in updatePrimaryService and
        // resetBanner redraw the item without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //判断是否滚动过公司名称那一栏
                if (isCompanyNameScrolledPast(recyclerView)) {
                    // The listener fires for every scrolled pixel. These early returns start the
                    // fade only when visibility actually flips, so the animation is not restarted
                    // while it runs.
                    if (companyNameView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    companyNameView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    // The start time is set to now before setAnimation, so the fade plays
                    // immediately on the next draw.
                    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                    companyNameView.setAnimation(animation);
                } else {
                    if (companyNameView.getVisibility() == View.GONE) {
                        return;
                    }
                    companyNameView.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                    companyNameView.setAnimation(animation);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final UserInfo userInfo = UserInfo.obtainUserInfo();
        // Falls back to a fixed default label when the user's company name is empty. The same name
        // is used for the overlay and for the initial models.
        companyName = TextUtils.isEmpty(userInfo.getCompanyName()) ? "示例商旅" : userInfo.getCompanyName();
        companyNameView.setText(companyName);
        List<MainModel> mainModels = HomeDataHelper.buildMainModels(userInfo, companyName);
        // Seeds the type map from the initial list. requestHomeData later calls get on types 2, 4
        // and 6, so those types are expected to come from HomeDataHelper.buildMainModels.
        modelsByType = new TreeMap<>(Integer::compare);
        for (MainModel model : mainModels) {
            modelsByType.put(model.getItemType(), model);
        }
        // The adapter gets the initial list itself. Later rebuilds clear and refill
        // adapter.getData() rather than swapping in a new list.
        adapter = new MainAdapter(mainModels);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events are delivered for the whole fragment
        // lifetime, not just while it is visible.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (null == event) {
            return;
        }
        switch (event.getCode()) {
            // The payload is cast to a map of drawables. Any exception from the cast or from
            // updatePrimaryService is caught, printed and reported, so a bad event cannot crash
            // the screen.
            case EventCode.NOTIFY_HOME_PIC:
                try {
                    if (null != event.getData()) {
                        updatePrimaryService((HashMap<String, Drawable>) event.getData());
                    } else {
                        // A null payload still runs the update, clearing the background colors and
                        // the primary-service drawables on the affected items.
                        updatePrimaryService(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportException(e);
                }
                break;

            case EventCode.REFRESH_MAIN_PAGE_DATA:
                // Refreshes only home data and service settings, the same as a pull-to-refresh.
                refreshData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Five independent requests. Their callbacks may arrive in any order and touch separate
        // state, except that both the home and settings callbacks close the refresh header.
        requestHomeData();
        requestServiceSettings();
        requestConfig();
        requestRegexConfig();
        refreshLogin();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        //activity后台切回重新调用
        if (!this.firstResume) {
            requestHomeData();
        }
        this.firstResume = false;
    }

    private boolean firstResume = true;

    /**
     * Latest parsed home response. updatePrimaryService reads its background colors whenever the
     * icon event carries a payload.
     */
    private MainModel mainModel;

    /**
     * 根据类型获取位置
     */
    private int findPositionByType(int viewType) {
        // Linear scan that returns the adapter position of the first item with the given type, or
        // -1 when that section is absent (types 1, 3, 5, 7 and 8 can be removed).
        int pos = -1;
        final List<MainModel> data = this.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (viewType == data.get(i).getItemType()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 获取机票、火车票配置
     */
    private void requestConfig() {
        HashMap<String, Object> maps = new HashMap<>();
        // Sends no parameters. The response is expected to be a JSON array whose first object
        // holds "Plane" and "Train" strings.
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl( GetLoadUrl.GET_CONFIG), maps);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String response, String showMsg) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Results go into static fields on BusinessInputActivity. On a parse error or
                    // a failed request those fields keep whatever they held before.
                    BusinessInputActivity.PlaneMSG = jsonArray.getJSONObject(0).getString("Plane");
                    BusinessInputActivity.TrainMSG = jsonArray.getJSONObject(0).getString("Train");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetFail(HttpCallException e) {

            }

            @Override
            public void onFail(String code, String msg, String response) {

            }
        });
    }

    /**
     * 获取主页数据
     */
    private void requestHomeData() {
        HashMap<String, Object> maps = new HashMap<>();
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.APPLICATION_HOME), maps);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onFail(String code, String msg, String response) {
                // Each outcome of the home request closes the refresh header before doing anything
                // else.
                finishRefresh();
                HttpErrorHandler.showMessage(mContext, response);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                finishRefresh();
                HttpErrorHandler.handleNetFail(mContext, e);
            }

            @Override
            public void onSuccess(String response, String showMsg) {
                finishRefresh();
                // finishRefresh has already run, so an unchanged body still ends the
                // pull-to-refresh.
                if (lastHomeResponse.equals(response)) {
                    return;
                }
                lastHomeResponse = response;
                mainModel = GsonUtils.fromJson(response, MainModel.class);
                // Publishes the order count and the subsidy push flag to app-wide state before the
                // sections are rebuilt.
                NimApplication.getInstance().infoManager.setOrderCount(mainModel.getFJOrderCnt());
                final HomeDetailModel homeDetail = mainModel.getHomeDetail();
                //判断是否推送津贴消息
                ReimburseWebViewActivity.pushEnabled = mainModel.isHasSubsidyApply();
                IconListModel iconListModel = mainModel.getIconList();
                // With no icon list, sections 2–7 keep their previous models. Only the news (8)
                // and banner (1) sections are re-evaluated below.
                if (null != iconListModel) {
                    modelsByType.get(2).setIconModel(iconListModel.getH01());
                    MainModel myOrderModel = modelsByType.get(4);
                    myOrderModel.setHomeDetail(mainModel.getHomeDetail());
                    myOrderModel.setIconModel(iconListModel.getH03());
                    modelsByType.get(6).setIconModel(iconListModel.getH04());

                    IconModel h05 = iconListModel.getH05();
                    // H05 counts as present only when it is non-null and has a non-empty fun list.
                    // The global H5 flag is set to the opposite of that.
                    final boolean h05Exists = !(null == h05 || null == h05.getFunModels() || h05.getFunModels().isEmpty());
                    //设置H5页面显示是否可用
                    CommonKeys.H5Flags.enabled = !h05Exists;
                    if (h05Exists) {
                        final MainModel h5Model = new MainModel();
                        // H05 becomes item type 5. H06 goes into type 7, not 6, because type 6
                        // already holds H04.
                        h5Model.setItemType(5);
                        h5Model.setIconModel(h05);
                        modelsByType.put(5, h5Model);
                    } else {
                        modelsByType.remove(5);
                    }

                    final IconModel h06 = iconListModel.getH06();
                    final boolean h06Exists = !(null == h06 || null == h06.getFunModels() || h06.getFunModels().isEmpty());
                    if (h06Exists) {
                        MainModel h6Model =  new MainModel();
                        h6Model.setItemType(7);
                        h6Model.setIconModel(h06);
                        modelsByType.put(7, h6Model);
                    } else {
                        modelsByType.remove(7);
                    }

                    //根据H02数据 判断是否显示我的消息
                    if (shouldShowMoreModule(mainModel)) {
                        if (!modelsByType.containsKey(3)) {
                            //添加我的消息
                            final MainModel msgModel = new MainModel();
                            msgModel.setItemType(3);
                            msgModel.setHomeDetail(homeDetail);
                            msgModel.setIconModel(iconListModel.getH02());
                            msgModel.setMsgCnt(mainModel.getMsgCnt());
                            modelsByType.put(3, msgModel);
                        } else {
                            final MainModel msgModel = modelsByType.get(3);
                            msgModel.setHomeDetail(homeDetail);
                            msgModel.setMsgCnt(mainModel.getMsgCnt());
                            msgModel.setIconModel(iconListModel.getH02());
                        }
                    } else {
                        modelsByType.remove(3);
                    }
                }
                //根据资讯信息 判断是否显示资讯
                if (shouldShowNews(homeDetail)) {
                    // News (type 8) is shown only when the home detail has a non-empty info-flow
                    // list, and removed otherwise.
                    if (!modelsByType.containsKey(8)) {
                        //添加消息
                        final MainModel infoModel = new MainModel();
                        infoModel.setItemType(8);
                        infoModel.setHomeDetail(homeDetail);
                        modelsByType.put(8, infoModel);
                    } else {
                        final MainModel infoModel = modelsByType.get(8);
                        infoModel.setHomeDetail(homeDetail);
                    }
                } else {
                    modelsByType.remove(8);
                }

                //根据返回的数据 添加banner
                List<AdvImgModel> advImgModels = mainModel.getBannerList();
                if (advImgModels == null || advImgModels.isEmpty()) {
                    modelsByType.remove(1);
                } else {
                    // A fresh banner model is built on every rebuild. Its image list is filled
                    // only later, by resetBanner, once the banner images finish loading.
                    modelsByType.put(1, HomeDataHelper.buildBannerModel(mContext));
                }

                // Rebuilds the adapter list in ascending type order. For example, map keys {0, 1,
                // 2, 4, 6, 8} become positions 0–5 in that order.
                adapter.getData().clear();
                for (Map.Entry<Integer, MainModel> entry : modelsByType.entrySet()) {
                    final MainModel model = entry.getValue();
                    adapter.getData().add(model);
                }
                adapter.notifyDataSetChanged();
                // Runs after the list is refilled so that resetBanner can find the type-1 position
                // when the images arrive.
                loadBannerImages(advImgModels);
                if (iconListModel != null) {
                    //保存图标图片到本地
                    IconModel h01 = iconListModel.getH01();
                    IconModel h07 = iconListModel.getH07();
                    // Maps each icon key to its picture path. H01 keys are added first, so the
                    // "1007" check just below sees only H01 entries.
                    HashMap<String, String> map = new HashMap<>();
                    if (h01 != null && h01.getFunModels() != null) {
                        for (FunModel node : h01.getFunModels()) {
                            //图片
                            map.put(node.getKey(), node.getPicPath());
                        }
                    }
                    // The pick-up orders row of all orders is there for users who have the pick-up service.
                    NimApplication.getInstance().infoManager.setPickUpCarEnabled(map.containsKey("1007"));
                    // H07 adds each key's picture and a second "<key>_SELECT" entry for its
                    // selected-state picture. A key of "X" yields both "X" and "X_SELECT", and H07
                    // entries overwrite H01 entries that share a key.
                    if (h07 != null && h07.getFunModels() != null) {
                        for (FunModel node : h07.getFunModels()) {
                            //图片
                            map.put(node.getKey(), node.getPicPath());
                        }
                        for (FunModel node : h07.getFunModels()) {
                            //选中状态图片
                            map.put(String.format("%s_SELECT", node.getKey()), node.getSelectedPicUrl());
                        }
                    }
                    // Hands the key-to-path map to DownAppIconService through an Intent bundle;
                    // see startIconDownload.
                    startIconDownload(map);
                }
                //判断是否是强制修改密码
                final MainAlertInfo alertInfo = mainModel.getAlertDetail();
                // The app-update check event is sent only when the response carries no alert. With
                // an alert, a dialog is shown instead and no update event is sent from here.
                if (null == alertInfo) {
                    EventBusUtil.sendEvent(new Event(EventCode.CHECK_APP_UPDATE));
                    return;
                }
                // An alert value of "101" shows the plain hint dialog and "102" the custom dialog.
                // Any other value shows the hint dialog only when the alert type is 1, and
                // otherwise shows nothing.
                switch (alertInfo.getAlertValue()) {
                    case "101":
                        showHintAlertDialog(alertInfo);
                        break;

                    case "102":
                        showForceAlertDialog(alertInfo);
                        break;

                    default:
                        if (1 == alertInfo.getAlertType()) {
                            showHintAlertDialog(alertInfo);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取服务配置
     */
    private void requestServiceSettings() {
        final Map<String, Object> map = new HashMap<>();
        // Sends the app's version code with the request.
        map.put("CurrentVersion", AppUiUtils.getVersionCode(mContext));
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("get_service"), map);
        ApiClient.getInstance().cancel(this)
                .execute(params, new HttpCallback() {
                    @Override
                    public void onFail(String code, String msg, String response) {
                        // Closes the refresh header on every outcome too. The header therefore
                        // closes when the first of the home and settings callbacks arrives.
                        finishRefresh();
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response, String showMsg) {
                        finishRefresh();
                        //获取个人服务
                        final ServiceSettingsModel settingsModel = GsonUtils.fromJson(response, ServiceSettingsModel.class);
                        //个人
                        Constant.flightService = settingsModel.getPersonnelserviceFlight();
                        Constant.trainService = settingsModel.getPersonnelserviceTrain();
                        Constant.hotelService = settingsModel.getPersonnelserviceHotel();
                        Constant.carService = settingsModel.getPersonnelserviceDiDi();
                        //企业
                        Constant.companyFlightService = settingsModel.getCompanyserviceFlight();
                        Constant.companyTrainService = settingsModel.getCompanyserviceTrainOrder();
                        Constant.companyHotelService = settingsModel.getCompanyserviceHotel();
                        Constant.companyCarService = settingsModel.getCompanyserviceDiDi();

                        AppSettingsCache.setServiceSettingsModel(settingsModel);
                    }
                });
    }

    private void refreshLogin() {
        // 更新登录信息
        final PreferenceHelper helper = PreferenceHelper.getInstance(mContext, "login");
        // Logs in again silently with the account and password saved in the "login" preferences,
        // to refresh the session data.
        final String code = helper.getString("login_account");
        final String pwd = helper.getString("login_password");
        final Map<String, Object> params = new HashMap<>();
        params.put("UserCode", code);
        params.put("passWord", pwd);
        // The timestamp is in seconds, and ClientInfo is "PRODUCT|MODEL|RELEASE|versionName" built
        // from Build fields and the app version name.
        params.put("dateTime", DateUtils.nowSeconds() + "");
        params.put("type", Constant.APIFROM);
        params.put("AppVersion", Constant.APICODE);
        params.put("IsAgree", true);
        final StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(Build.PRODUCT)
                .append("|")
                .append(Build.MODEL)
                .append("|")
                .append(Build.VERSION.RELEASE)
                .append("|")
                .append(AppUiUtils.getVersionName(mContext));
        params.put("ClientInfo", infoBuilder.toString());
        RequestParams requestParams =
                ApiClient.createParams(GetLoadUrl.getUrl("login_url"), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {

            @Override
            public void onSuccess(String json, String msg) {
                LoginMsg loginMsg = GsonUtils.fromJson(json, LoginMsg.class);
                // An unparseable response ends here: nothing is stored, no push binding is made
                // and no TO_LOGIN event is sent.
                if (null == loginMsg) {
                    return;
                }

                // Stores the raw login JSON before applying it, then binds the push account to the
                // user code. Bind results are only logged.
                PreferenceStore.getInstance("USER_WITH_CONTEXT")
                        .putString("LOGIN_INFO", json);
                new LoginUtils().applyLoginInfo(loginMsg);

                //绑定账号
                XGPushManager.
                        bindAccount(NimApplication.getContext(), loginMsg.getUserCode(), new
                                XGIOperateCallback() {
                                    @Override
                                    public void onFail(Object data, int i, String s) {
                                        LogUtil.debug("PUSH:绑定失败，o：" + data + "i:" + i + "s:" + s);

                                    }

                                    @Override
                                    public void onSuccess(Object o, int i) {
                                        LogUtil.debug("PUSH:绑定成功，o：" + o);
                                    }
                                });

            }

            @Override
            public void onFail(String code, String msg, String response) {
                // Both the failure and the network-failure paths post TO_LOGIN, sending the user
                // back to login.
                EventBusUtil.sendEvent(new Event(EventCode.TO_LOGIN));
            }

            @Override
            public void onNetFail(HttpCallException e) {
                HttpErrorHandler.handleNetFail(mContext, e);
                EventBusUtil.sendEvent(new Event(EventCode.TO_LOGIN));
            }
        });
    }

    private void refreshData() {
        // Covers only home data and service settings. Ticket config, regex config and the login
        // refresh run only on first visibility.
        requestHomeData();
        requestServiceSettings();
    }

    /**
     * 消除header
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * 规则更新
     */
    public void requestRegexConfig() {
        // Reads the cached regex-config response, if any, to send its version. With no cache, an
        // empty version is sent.
        String interfaceInfo = PreferenceStore.getInstance("USER_WITH_CONTEXT")
                .getStringOrEmpty("REGEX_VERSION");
        String regexVersion = "";
        if (!TextUtils.isEmpty(interfaceInfo)) {
            RegexInfoModel regexInfoModel = GsonUtils.fromJson(interfaceInfo, RegexInfoModel.class);
            regexVersion = regexInfoModel.getRegexVersion();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("CompanyGuid", UserInfo.obtainUserInfo().getCompanyGuid());
        map.put("RegexVersion", TextUtils.isEmpty(regexVersion) ? "" : regexVersion);
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl( GetLoadUrl.GET_REGEXCONFIG), map);
        ApiClient.getInstance().cancel(this)
                .execute(params, new HttpCallback() {
                    @Override
                    public void onSuccess(String response, String showMsg) {
                        RegexInfoModel regexInfoModel = GsonUtils.fromJson(response, RegexInfoModel.class);
                        // The cache is overwritten only when the response has a non-empty regex
                        // list, so an empty answer keeps the older rules. Failures are ignored.
                        if (regexInfoModel != null && regexInfoModel.getRegexList() != null && !regexInfoModel.getRegexList().isEmpty()) {
                            PreferenceStore.getInstance("USER_WITH_CONTEXT").putString("REGEX_VERSION", response);
                        }
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {

                    }

                    @Override
                    public void onFail(String code, String response, String showMsg) {

                    }
                });
    }

    /**
     * 显示自定义布局的提示弹窗
     */
    private void showForceAlertDialog(final MainAlertInfo alertInfo) {
        // The dialog is 78% of the screen width, with height = width / 1.2. For a 1080 px screen,
        // width is 842.4, giving 842 px wide and (int) 702.0 = 702 px high.
        float width = DisplayUtil.getScreenWidth(mContext) * 0.78f;
        final View v = View.inflate(mContext, R.layout.dialog_fu_card_hint, null);
        // The back key can cancel the dialog, but a touch outside it cannot.
        final Dialog commDialog = new ConfigurableDialog.Builder(v.getContext())
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(false)
                .setThemeResId(R.style.Translucent_NoTitle)
                .setWidth((int) width)
                .setHeight((int) (width / 1.2f))
                .setApplyWindowParams(true)
                .setCustomView(v)
                .build();
        TextView title = v.findViewById(R.id.text_dialog_message_title);
        title.setText(StringUtils.toDisplayText(alertInfo.getTitle()));

        TextView content = v.findViewById(R.id.tv_content);
        content.setText(StringUtils.toDisplayText(alertInfo.getContent()));

        TextView tvButton = v.findViewById(R.id.tv_btn);
        tvButton.setText(StringUtils.toDisplayText(alertInfo.getBtnValue()));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs, so the activity the action
                // starts opens with the dialog already gone.
                commDialog.dismiss();
                handleAlertAction(alertInfo);
            }
        });
        commDialog.show();

    }

    /**
     * 显示提示对话框
     */
    private void showHintAlertDialog(final MainAlertInfo alertInfo) {
        // A titled dialog with the cancel button hidden that cannot be cancelled. Only the ensure
        // button, labelled with the alert's button text, closes it.
        final HintDialog2 hintDialog = DialogUtil.createTitledDialog(((Context) mContext), alertInfo.getTitle(),
                (CharSequence) alertInfo.getContent());
        hintDialog.setCancelVisibility(View.GONE);
        hintDialog.setCancelable(false);
        hintDialog.setEnsureTextColor(R.color.C2A86E8);
        hintDialog.setEnsureText(alertInfo.getBtnValue());
        hintDialog.setEnsureListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                handleAlertAction(alertInfo);
            }

        });
        hintDialog.show();
    }

    private void handleAlertAction(final MainAlertInfo alertInfo) {
        // Alert type 1 opens the H5 page with the alert value as the URL and the alert title.
        // Otherwise value "101" opens password editing (passing true) and "102" launches the
        // account-function screen with 3; other values do nothing.
        final int type = alertInfo.getAlertType();
        final String value = alertInfo.getAlertValue();
        if (1 == type) {
            // 跳转到H5页面
            Intent intent = new Intent(mContext, MainH5Activity.class);
            intent.putExtra("H5_URL_KEY", value);
            intent.putExtra("H5_TITLE_KEY", alertInfo.getTitle());
            intent.putExtra("H5_HAS_TITLE", true);
            startActivity(intent);
            return;
        }
        switch (value) {
            case "101":
                EditPwdActivity.startActivity(mContext, true);
                break;

            case "102":
                AccountFunctionActivity.Launcher.launch(mContext, 3);
                break;

            default:
                break;
        }
    }

    /**
     * 更新首页背景色及主要服务图标
     */
    private void updatePrimaryService(HashMap<String, Drawable> payload) {
        // Types 0 and 2 are read without a -1 check, so those sections must be in the adapter.
        // Type 1 (the banner slot) is optional and is skipped when absent.
        final int postNews = findPositionByType(0);
        final int postMoney = findPositionByType(1);
        final int postIcons = findPositionByType(2);
        final MainModel infoModel = adapter.getData().get(postNews);
        final MainModel iconsModel = adapter.getData().get(postIcons);
        final MainModel msgModel = (postMoney == -1) ? null : adapter.getData().get(postMoney);
        // Background colors are used only when drawables were delivered. A null payload sets a
        // null color on the items and leaves the overlay title's background unchanged.
        final String[] bgColor = (null == payload) ? null : this.mainModel.getBgColor();
        if (null != bgColor) {
            // Only the first parsed gradient color is applied to the overlay title, so it matches
            // the top of the header.
            int[] backgroundColors = HomeDataHelper.parseGradientColors(bgColor);
            companyNameView.setBackgroundColor(backgroundColors[0]);
        }
        infoModel.setBgColor(bgColor);
        iconsModel.setPrimaryServiceDrawable(payload);
        // Each changed position is notified separately rather than refreshing the whole list.
        adapter.notifyItemChanged(postNews);
        if (null != msgModel) {
            msgModel.setBgColor(bgColor);
            adapter.notifyItemChanged(postMoney);
        }
        adapter.notifyItemChanged(postIcons);

    }

    /**
     * 是否需要有更多的模块
     */
    private boolean shouldShowMoreModule(MainModel model) {
        // Scans the H02 fun list for keys "2012" and "2013". Finding "2012" also turns off the
        // work-order count query.
        boolean h2012Exist = false;
        boolean h2013Exist = false;
        final IconModel h02 = model.getIconList().getH02();
        for (int i = 0; null != h02 && null != h02.getFunModels() && i < h02.getFunModels().size(); i++) {
            if ("2012".equals(model.getIconList().getH02().getFunModels().get(i).getKey())) {
                h2012Exist = true;
                NimApplication.getInstance().infoManager.setQueryWorkOrderCount(false);
            }

            if ("2013".equals(model.getIconList().getH02().getFunModels().get(i).getKey())) {
                h2013Exist = true;
            }
        }
        // If either key is present the section shows regardless of the message count. If neither
        // is, the work-order count query is turned on and the section shows only when there is a
        // home detail and msgCnt > 0.
        if (h2012Exist) {
            return true;
        }
        if (h2013Exist) {
            return true;
        }

        NimApplication.getInstance().infoManager.setQueryWorkOrderCount(true);
        //判断是否需要展示
        return null != model.getHomeDetail()
                && model.getMsgCnt() > 0;
    }

    /**
     * 是否需要展示资讯
     */
    private boolean shouldShowNews(HomeDetailModel detail) {
        //lstInfoFlow有数据
        return null != detail
                && null != detail.getLstInfoFlow()
                && !detail.getLstInfoFlow().isEmpty();
    }


    /**
     * 下载首页图标
     */
    private void startIconDownload(HashMap<String, String> homePics) {
        // The key-to-path map is passed as a Serializable bundle extra under "ACTION_HOME_PIC" and
        // started through the service's own start helper.
        Intent intent = new Intent(mContext, DownAppIconService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ACTION_HOME_PIC", homePics);
        intent.putExtras(bundle);
        DownAppIconService.start(mContext, intent);
    }

    /**
     * 下载图片
     */
    private void loadBannerImages(List<AdvImgModel> advImgModels) {
        if (null == advImgModels || advImgModels.isEmpty()) {
            return;
        }

        // Counts one pending load per list entry, including repeated URLs. Each success or failure
        // decrements it, and the banner is pushed once it reaches 0. For example, with 3 images
        // where 2 load and 1 fails, the third callback brings the count to 0 and all three models
        // go to resetBanner.
        final AtomicInteger pendingCount = new AtomicInteger();
        pendingCount.set(advImgModels.size());
        // Keyed by image path in first-insertion order. Models that share a path collapse into one
        // entry, and that entry keeps the position of its first occurrence.
        final LinkedHashMap<String, AdvImgModel> imageMap = new LinkedHashMap<>();
        for (AdvImgModel advImageModel : advImgModels) {
            imageMap.put(advImageModel.getImgPath(), advImageModel);
        }

        for (AdvImgModel advImageModel : advImgModels) {
            final String imgUrl = advImageModel.getImgPath();
            imageMap.put(imgUrl, advImageModel);
            // Glide.with(this) ties the loads to the fragment's lifecycle. A failed load delivers
            // the default banner drawable through onLoadFailed.
            RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) Glide.with(this)
                    .load(imgUrl)
                    .error(R.drawable.img_default_banner);
            requestBuilder.into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                              @Nullable Transition<? super Drawable> transition) {
                    pendingCount.decrementAndGet();
                    // The drawable is stored on the model for this URL. The callbacks run on the
                    // main thread, so the map is not touched concurrently.
                    imageMap.get(imgUrl).setDrawable(resource);
                    if (pendingCount.get() == 0) {
                        resetBanner(imageMap);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageMap.get(imgUrl).setDrawable(errorDrawable);
                    pendingCount.decrementAndGet();
                    if (pendingCount.get() == 0) {
                        resetBanner(imageMap);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * 重置Banner
     */
    private void resetBanner(LinkedHashMap<String, AdvImgModel> advImgModels) {
        // Copies the models in map order, which is the order of the first appearance of each URL
        // in the response.
        List<AdvImgModel> imageList = new ArrayList<>();
        for (Map.Entry<String, AdvImgModel> entry : advImgModels.entrySet()) {
            final AdvImgModel drawableModel = entry.getValue();
            imageList.add(drawableModel);
        }
        final int bannerIndex = findPositionByType(1);
        // The banner section may have been removed by a newer home response while images were
        // loading. In that case the results are dropped.
        if (bannerIndex == -1) {
            return;
        }
        ((MainModel) adapter.getData().get(bannerIndex)).setBannerList(imageList);
        adapter.notifyItemChanged(bannerIndex);
    }

    /**
     * 是否滚动过公司名称所在区域
     */
    private boolean isCompanyNameScrolledPast(RecyclerView recyclerView) {

        // Position 0 is the item that contains the in-list company name. When it is scrolled off
        // screen there is no holder, and the method returns true so the overlay title shows.
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof BaseViewHolder) {
            final View companyContainer = ((BaseViewHolder) viewHolder).getView(R.id.tv_company_name_1);
            final int viewTop = Math.abs(viewHolder.itemView.getTop());
            final int containerTop = companyContainer.getTop();
            // Compares how far the first item has moved up with the name view's offset inside it.
            // With the item top at -120 and the name top at 100, 120 >= 100, so the name counts as
            // scrolled past.
            return viewTop >= containerTop;
        }

        return true;
    }
}
