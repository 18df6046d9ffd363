/*
 * Supplies the home screen's fixed configuration and model builders: a key-to-route table,
 * key-to-icon and key-to-tab maps, and a shared navigation interceptor chain, all filled once in
 * the static initializer. Builder methods assemble lists of MainModel, IconModel and
 * HomeDetailModel, each tagged with an integer item type. The string keys set on FunModel entries
 * are the same keys looked up in the route and icon maps, so a key must exist there to get an icon
 * or a route. launchFunc wraps a context, model, the route map and an intent in a NavContext and
 * runs it through the single static chain after resetting it. Icon and colour helpers fall back to
 * bundled drawables or a default gradient when remote data is empty or invalid.
 */
package com.jaldavan.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.crash.CrashReporter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessActivity;
import com.jaldavan.activities.card.CardListActivity;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.activities.pick_up_car.PickCarMainActivity;
import com.jaldavan.bookingapproval.activity.ApprovalActivityNew;
import com.jaldavan.car.CarMainActivity;
import com.jaldavan.route.RouteInfo;
import com.jaldavan.funhandler.ActivityStartInterceptor;
import com.jaldavan.funhandler.FunActionHandler;
import com.jaldavan.funhandler.FunCallback;
import com.jaldavan.funhandler.H5RouteInterceptor;
import com.jaldavan.funhandler.InterceptorChain;
import com.jaldavan.funhandler.NavContext;
import com.jaldavan.funhandler.PermissionInterceptor;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.dining.DiningEleWebViewActivity;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.main.activity.AlriVikShenZhenActivity;
import com.jaldavan.main.activity.FortuneCardActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainH5Activity;
import com.jaldavan.main.activity.MoreFuncActivity;
import com.jaldavan.main.activity.RechargeCenterActivity;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.main.model.AdvImgModel;
import com.jaldavan.main.model.ApprovalModel;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainModel;
import com.jaldavan.main.model.OrderApprovalModel;
import com.jaldavan.main.model.SubsidyApply;
import com.jaldavan.main.model.WaitingApprovalModel;
import com.jaldavan.train.TrainQueryActivityNew;
import com.jaldavan.utils.api.ApiPaths;
import com.jaldavan.workcoin.MineWorkCoinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static state and static methods; the maps below are written only in the static
 * initializer, so every lookup sees the same fixed tables.
 */
public class HomeDataHelper {

    /**
     * Maps a function key to a RouteInfo built from an icon drawable id (read back through
     * getCode), a target activity class and an API path; this map is handed to every NavContext as
     * its route map.
     */
    private static final Map<String, RouteInfo> routeConfigs = new HashMap<>();
    /**
     * Icons for the home grids, kept apart from the route icons, so one key can resolve to
     * different drawables in the two maps, e.g. "1001" is img_main_hotel here but item_more_hotel
     * in routeConfigs.
     */
    private static final Map<String, Integer> iconResIds = new HashMap<>();
    /**
     * Bottom tab keys "0001" to "0004" mapped to their view ids; loadTabDrawables uses the same
     * four keys.
     */
    private static final Map<String, Integer> tabIds = new HashMap<>();
    /**
     * One chain instance is shared by every launch; launchFunc calls reset() on it before each
     * run.
     */
    private static final InterceptorChain handlerChain = new InterceptorChain();

    static {
        // The interceptors are added in this sequence, so the chain holds them as permission, H5
        // route, mini-program, fun action and activity start, with the activity starter last.
        handlerChain.addInterceptor(new PermissionInterceptor())
                .addInterceptor(new H5RouteInterceptor())
                .addInterceptor(new WxMiniProgramInterceptor())
                .addInterceptor(new FunActionHandler())
                .addInterceptor(new ActivityStartInterceptor());


        // Several keys share one activity class and differ only by API path, e.g. FuXuanH5Activity
        // serves 3001 to 3006, 3008, 4002 and 4003.
        routeConfigs.put("1000", new RouteInfo(R.drawable.img_main_more, MoreFuncActivity.class, ApiPaths.morePath));

        routeConfigs.put("1001", new RouteInfo(R.drawable.item_more_hotel, HotelTicketQueryNew.class, ApiPaths.hotelPath));

        routeConfigs.put("1002", new RouteInfo(R.drawable.item_more_plane, TicketQueryActivity.class, ApiPaths.flightPath));

        routeConfigs.put("1003", new RouteInfo(R.drawable.item_more_train, TrainQueryActivityNew.class, ApiPaths.trainPath));

        routeConfigs.put("1004", new RouteInfo(R.drawable.item_more_taxi, CarMainActivity.class, ApiPaths.carPath));

        routeConfigs.put("1005", new RouteInfo(R.drawable.item_more_meal, DiningEleWebViewActivity.class, ApiPaths.officialDiningPath));

        routeConfigs.put("1006", new RouteInfo(R.drawable.item_more_overseas_taxi, MainH5Activity.class, ApiPaths.outsideTaxiHailingPath));

        routeConfigs.put("1007", new RouteInfo(R.drawable.more_pick_up, PickCarMainActivity.class, ApiPaths.outsideTaxiHailingPath));


        routeConfigs.put("2001", new RouteInfo(R.drawable.item_more_chuxingguanli, BusinessActivity.class, ApiPaths.BUSINESS));

        routeConfigs.put("2002", new RouteInfo(R.drawable.item_more_chailubaoxiao, ReimburseWebViewActivity.class, ApiPaths.REIMBURSE));

        // Entries such as "8001", "8002", "3009", "7001" and "3008" store a null API path.
        routeConfigs.put("8001", new RouteInfo(R.drawable.item_more_fucard_recharge, FortuneCardActivity.class, null));

        routeConfigs.put("8002", new RouteInfo(R.drawable.item_more_business_travel, MainH5Activity.class, null));

        // "2003" reuses the activity class and path of "1004" with a different icon.
        routeConfigs.put("2003", new RouteInfo(R.drawable.item_more_sichegongyong, CarMainActivity.class, ApiPaths.carPath));

        routeConfigs.put("2004", new RouteInfo(R.drawable.item_more_yudingshenpi, ApprovalActivityNew.class, ApiPaths.approvalPath));


        // "3008" stores icon 0 and no path, so getRouteIconRes returns 0 for it; launchH5Url uses
        // this key and supplies the page address through the model's redirect URL.
        routeConfigs.put("3008", new RouteInfo(0, FuXuanH5Activity.class, null));

        routeConfigs.put("3001", new RouteInfo(R.drawable.item_more_supermarket, FuXuanH5Activity.class, ApiPaths.supermarketPath));

        routeConfigs.put("3002", new RouteInfo(R.drawable.item_more_chongzhi, FuXuanH5Activity.class, ApiPaths.rechargePath));

        routeConfigs.put("3009", new RouteInfo(R.drawable.item_more_chongzhi, RechargeCenterActivity.class, null));


        routeConfigs.put("3003", new RouteInfo(R.drawable.item_more_custom_built, FuXuanH5Activity.class, ApiPaths.enterpriseFormulatePath));

        routeConfigs.put("3004", new RouteInfo(R.drawable.item_more_training, FuXuanH5Activity.class, ApiPaths.trainAndLearningPath));

        routeConfigs.put("3005", new RouteInfo(R.drawable.item_more_health, FuXuanH5Activity.class, ApiPaths.staffHealthPath));

        routeConfigs.put("3006", new RouteInfo(R.drawable.item_more_politician, FuXuanH5Activity.class, ApiPaths.administrativeServicePath));


        routeConfigs.put("4001", new RouteInfo(R.drawable.item_more_gongsihuiwu, MainH5Activity.class, ApiPaths.enterpriseConferencePath));

        routeConfigs.put("4002", new RouteInfo(R.drawable.item_more_corporate_tourism, FuXuanH5Activity.class, ApiPaths.enterpriseTravelPath));

        routeConfigs.put("4003", new RouteInfo(R.drawable.item_more_visa, FuXuanH5Activity.class, ApiPaths.globalVisasPath));

        routeConfigs.put("4004", new RouteInfo(R.drawable.item_more_wifi, MainH5Activity.class, ApiPaths.globalWifiPath));

        routeConfigs.put("4005", new RouteInfo(R.drawable.item_more_attractions_tickets, MainH5Activity.class, ApiPaths.landmarkTicketPath));

        routeConfigs.put("4006", new RouteInfo(R.drawable.item_more_preferential_tourism, MainH5Activity.class, ApiPaths.preferentialTravelPath));


        routeConfigs.put("5001", new RouteInfo(R.drawable.item_more_public_service, MainH5Activity.class, ApiPaths.PUBLIC_SERVICE));

        routeConfigs.put("6001", new RouteInfo(R.drawable.item_more_points_mall, ScoreActivity.class, ApiPaths.scorePath));

        routeConfigs.put("6002", new RouteInfo(R.drawable.item_more_coupon, CardListActivity.class, ApiPaths.couponPath));

        routeConfigs.put("6003", new RouteInfo(R.drawable.img_main_work_money, MineWorkCoinActivity.class, ApiPaths.myCoinPath));

        routeConfigs.put("7001", new RouteInfo(R.drawable.item_more_shenzhenfanjia, AlriVikShenZhenActivity.class, null));


        // These ids are handed out through getTabIds.
        tabIds.put("0001", R.id.cv_home_tab);
        tabIds.put("0002", R.id.cv_route_tab);
        tabIds.put("0003", R.id.cv_customer_service);
        tabIds.put("0004", R.id.cv_me_tab);

        // main func icon
        iconResIds.put("1001", R.drawable.img_main_hotel);
        iconResIds.put("1002", R.drawable.img_main_flight);
        iconResIds.put("1003", R.drawable.img_main_train);
        iconResIds.put("1004", R.drawable.img_main_car);
        iconResIds.put("1005", R.drawable.img_main_common_dining);
        iconResIds.put("4003", R.drawable.img_main_global_visa);
        iconResIds.put("4002", R.drawable.img_main_travel_unite);
        iconResIds.put("2004", R.drawable.item_main_yudingshenpi);
        iconResIds.put("1006", R.drawable.item_main_overseas_taxi);
        // "1006" and "1007" share the same drawable.
        iconResIds.put("1007", R.drawable.item_main_overseas_taxi);
        iconResIds.put("1000", R.drawable.img_main_more);
        // common func icon
        iconResIds.put("8000", R.drawable.img_main_approval); // 审批
        // "2012" and "2013" have icons here but no routeConfigs entry, so getRouteIconRes returns
        // 0 for them.
        iconResIds.put("2012", R.drawable.main_pick_up);
        iconResIds.put("2013", R.drawable.main_pick_up);
        iconResIds.put("2001", R.drawable.img_main_trip_manage);
        iconResIds.put("2002", R.drawable.img_main_travel_reimbursement);
        iconResIds.put("8001", R.drawable.img_main_fucard_recharge);
        // "3009" reuses the "8001" drawable.
        iconResIds.put("3009", R.drawable.img_main_fucard_recharge);      // 充值中心

        iconResIds.put("8002", R.drawable.img_main_business_travel);   // 商旅合作

        iconResIds.put("6001", R.drawable.img_main_integral_shop);     // 积分商城
        iconResIds.put("6003", R.drawable.img_main_work_money);
        iconResIds.put("5001", R.drawable.img_main_benefit_business_help);
        iconResIds.put("4001", R.drawable.img_main_gong_si_hui_wu);           // 公司会务

        iconResIds.put("4004", R.drawable.img_main_quanqiu_wifi);     // 全球wifi
        iconResIds.put("4005", R.drawable.img_main_jing_dian_men_piao);     // 景点门票
        iconResIds.put("4006", R.drawable.img_main_lv_te_hui);        // 旅游特惠
    }

    /**
     * Walks six optional parts of the source in a fixed order and, for each one with data, appends
     * a title row (type 1) followed by one data row typed 2, 4, 8, 16, 32 or 64. A source with
     * nothing set gives an empty list; a null source throws, because it is dereferenced at once.
     * Example: a source with only an approval model whose counts are 0, 3 and 0 yields two items,
     * the "出行管理" title and a type 8 row holding that model.
     */
    public static List<HomeDetailModel> buildApprovalItems(HomeDetailModel source) {
        OrderApprovalModel ticketApproval = source.getMyWorkflow();
        List<HomeDetailModel> items = new ArrayList<>();
        // Reused for each section's title row; every section adds a fresh instance.
        HomeDetailModel approvalGroupItem;
        // Needs a non-null model whose workflow list is present and non-empty; a model with an
        // empty list adds nothing.
        if (ticketApproval != null && ticketApproval.getWorkflowList() != null && !ticketApproval.getWorkflowList().isEmpty()) {
            approvalGroupItem = buildSectionTitle("预订待我审批");
            items.add(approvalGroupItem);
            HomeDetailModel approvalItem = new HomeDetailModel();
            approvalItem.setItemType(2);
            approvalItem.setMyWorkflow(ticketApproval);
            items.add(approvalItem);
        }
        List<WaitingApprovalModel> lstWaitingApproval = source.getLstWaitingApproval();
        if (lstWaitingApproval != null && !lstWaitingApproval.isEmpty()) {
            approvalGroupItem = buildSectionTitle("预订审批");
            items.add(approvalGroupItem);
            HomeDetailModel approvalItem = new HomeDetailModel();
            approvalItem.setItemType(4);
            approvalItem.setLstWaitingApproval(lstWaitingApproval);
            items.add(approvalItem);
        }
        ApprovalModel approvalModel = source.getApproval();
        // The section appears when any one of the three counts is non-zero; a null model or all
        // three counts at zero skips it, and because the test is != 0 a negative count also counts
        // as data.
        boolean hasApprovalData = approvalModel != null && (approvalModel.getApplyCnt() != 0 || approvalModel.getApproveCnt() != 0 || approvalModel.getCopyMeCnt() != 0);
        if (hasApprovalData) {
            approvalGroupItem = buildSectionTitle("出行管理");
            items.add(approvalGroupItem);
            HomeDetailModel approvalItem = new HomeDetailModel();
            approvalItem.setItemType(8);
            approvalItem.setApproval(approvalModel);
            items.add(approvalItem);
        }

        // Only the total decides this section: a total of 0 or below skips it, while a positive
        // total adds it even if getFlightApplyOrder returns null.
        int flightApplyOrderTotal = source.getFlightApplyOrderTotal();
        if (flightApplyOrderTotal > 0) {
            FlightExitChangeApplySimpleInfo flightApplyOrder = source.getFlightApplyOrder();
            approvalGroupItem = buildSectionTitle("退改签审批");
            items.add(approvalGroupItem);
            HomeDetailModel approvalItem = new HomeDetailModel();
            // The row carries both the total and the order object, so the type 16 row does not
            // need the source.
            approvalItem.setFlightApplyOrderTotal(flightApplyOrderTotal);
            approvalItem.setItemType(16);
            approvalItem.setFlightApplyOrder(flightApplyOrder);
            items.add(approvalItem);
        }

        SubsidyApply subsidyApply = source.getSubsidyApply();
        // A non-null subsidy model with a null or empty list still adds nothing; the whole model,
        // not just the list, is stored on the row.
        if (subsidyApply != null) {
            List<SubsidyApply.HomeDetailSubsidyDto> subsidyApplyList = subsidyApply.getSubsidyApplyList();
            if (subsidyApplyList != null && !subsidyApplyList.isEmpty()) {
                approvalGroupItem = buildSectionTitle("报销管理");
                items.add(approvalGroupItem);
                HomeDetailModel approvalItem = new HomeDetailModel();
                approvalItem.setItemType(32);
                approvalItem.setSubsidyApply(subsidyApply);
                items.add(approvalItem);
            }
        }

        OrderApprovalModel cc = source.getCCWorkFlow();
        // Same non-empty workflow test as the first section, but the row is typed 64 and holds the
        // model through setCCWorkFlow.
        if (cc != null && cc.getWorkflowList() != null && !cc.getWorkflowList().isEmpty()) {
            approvalGroupItem = buildSectionTitle("预订抄送于我");
            items.add(approvalGroupItem);

            HomeDetailModel approvalItem = new HomeDetailModel();
            approvalItem.setItemType(64);
            approvalItem.setCCWorkFlow(cc);
            items.add(approvalItem);
        }
        return items;
    }

    /**
     * Returns the route icon id for a known key and 0 otherwise; a null key also gives 0, since
     * HashMap.containsKey(null) is false when no null key was stored.
     */
    public static int getRouteIconRes(final String key) {
        if (!routeConfigs.containsKey(key)) {
            return 0;
        }
        return routeConfigs.get(key).getCode();
    }

    /**
     * Builds the ungrouped main grid of eleven entries in display order; every key here has an
     * iconResIds entry, so getIconDrawable returns a drawable for each, and no group name is set.
     */
    public static IconModel buildMainFunctions() {
        IconModel iconModel = new IconModel();
        List<FunModel> funModels = new ArrayList<>();

        FunModel hotelModel = new FunModel();
        hotelModel.setKey("1001");
        hotelModel.setTitle("全球酒店");
        funModels.add(hotelModel);

        FunModel flightModel = new FunModel();
        flightModel.setKey("1002");
        flightModel.setTitle("全球机票");
        funModels.add(flightModel);

        FunModel trainModel = new FunModel();
        trainModel.setKey("1003");
        trainModel.setTitle("火车票");
        funModels.add(trainModel);

        FunModel carModel = new FunModel();
        carModel.setKey("1004");
        carModel.setTitle("用车");
        funModels.add(carModel);

        FunModel diningModel = new FunModel();
        diningModel.setKey("1005");
        diningModel.setTitle("商务用餐");
        funModels.add(diningModel);

        // The key, not the variable name, decides icon and route: this entry carries "4002", and
        // the next one carries "4003".
        FunModel visaModel = new FunModel();
        visaModel.setKey("4002");
        visaModel.setTitle("会务旅游");
        funModels.add(visaModel);

        FunModel imMoreModel = new FunModel();
        imMoreModel.setKey("4003");
        imMoreModel.setTitle("商务签证");
        funModels.add(imMoreModel);

        FunModel approvalModel = new FunModel();
        approvalModel.setKey("2004");
        approvalModel.setTitle("我的审批");
        funModels.add(approvalModel);

        FunModel car = new FunModel();
        car.setKey("1006");
        car.setTitle("海外约车");
        funModels.add(car);

        FunModel moreModel = new FunModel();
        moreModel.setKey("1007");
        moreModel.setTitle("优行接驾");
        funModels.add(moreModel);

        // "1000" is placed last and routes to MoreFuncActivity.
        FunModel moreModel1 = new FunModel();
        moreModel1.setKey("1000");
        moreModel1.setTitle("查看更多");
        funModels.add(moreModel1);

        iconModel.setFunModels(funModels);
        return iconModel;
    }

    /**
     * Two entries with subtitles under a group name; "3009" routes to RechargeCenterActivity,
     * while "6001" routes to ScoreActivity.
     */
    public static IconModel buildPointsFunctions() {
        IconModel iconModel = new IconModel();
        iconModel.setGroupName("积分/充值");
        List<FunModel> funModels = new ArrayList<>();

        FunModel scoreModel = new FunModel();
        scoreModel.setKey("6001");
        scoreModel.setTitle("积分商城");
        scoreModel.setSubTitle("兑换超值好礼");
        funModels.add(scoreModel);

        FunModel couponModel = new FunModel();
        couponModel.setKey("3009");
        couponModel.setTitle("充值中心");
        couponModel.setSubTitle("话费油卡享折扣");
        funModels.add(couponModel);

        iconModel.setFunModels(funModels);
        return iconModel;
    }

    /**
     * All four keys route to FuXuanH5Activity with different paths; none of them is in iconResIds,
     * so getIconDrawable returns null for each.
     */
    public static IconModel buildWelfareFunctions() {
        IconModel iconModel = new IconModel();
        iconModel.setGroupName("优行福选");
        List<FunModel> funModels = new ArrayList<>();

        FunModel allCityModel = new FunModel();
        allCityModel.setKey("3001");
        allCityModel.setTitle("员工商城");
        funModels.add(allCityModel);

        FunModel needModel = new FunModel();
        needModel.setKey("3003");
        needModel.setTitle("企业集采");
        funModels.add(needModel);

        FunModel learningHealth = new FunModel();
        learningHealth.setKey("3005");
        learningHealth.setTitle("学习健康");
        funModels.add(learningHealth);

        FunModel recharge = new FunModel();
        recharge.setKey("3002");
        recharge.setTitle("充值中心");
        funModels.add(recharge);

        iconModel.setFunModels(funModels);
        return iconModel;
    }

    /**
     * Returns the live static map, not a copy.
     */
    public static Map<String, Integer> getTabIds() {
        return tabIds;
    }

    /**
     * 提取出来特定图标
     */
    @Nullable
    public static Drawable getIconDrawable(Context context, String key) {
        // An unknown key returns null before any resource lookup; a known key is resolved with
        // ContextCompat against the given context.
        if (!iconResIds.containsKey(key)) {
            return null;
        }
        return ContextCompat.getDrawable(context, iconResIds.get(key));
    }

    /**
     * Wraps the default banner list in a MainModel of item type 1.
     */
    public static MainModel buildBannerModel(Context context) {
        MainModel banner = new MainModel();
        banner.setBannerList(buildBannerList(context));
        banner.setItemType(1);
        return banner;
    }

    /**
     * Always returns a single element holding the bundled default banner drawable.
     */
    public static List<AdvImgModel> buildBannerList(Context context) {
        List<AdvImgModel> advImgModels = new ArrayList<>();
        Drawable defaultBanner = ContextCompat.getDrawable(context, R.drawable.img_default_banner);
        AdvImgModel banner1 = new AdvImgModel();
        banner1.setDrawable(defaultBanner);
        advImgModels.add(banner1);
        return advImgModels;
    }

    /**
     * Adds travel management first, then one account-dependent entry: account type 2 gets key
     * "8002" with its business-cooperation texts, and any other value gets "3009" with recharge
     * texts. userInfo must not be null, because getAccountType is called on it.
     */
    public static IconModel buildTripFunctions(UserInfo userInfo) {
        IconModel iconModel = new IconModel();
        iconModel.setGroupName("我的差旅");
        List<FunModel> funModels = new ArrayList<>();

        FunModel travelManageModel = new FunModel();
        travelManageModel.setKey("2001");
        travelManageModel.setTitle("出行管理");
        travelManageModel.setSubTitle("一键高效出行");
        funModels.add(travelManageModel);

        FunModel localModel = new FunModel();

        if (2 == userInfo.getAccountType()) {
            localModel.setKey("8002");
            localModel.setTitle("商旅合作");
            localModel.setSubTitle("合作后享企业政策");
        } else {
            localModel.setKey("3009");
            localModel.setTitle("充值中心");
            localModel.setSubTitle("尊享充值优惠价");
        }
        funModels.add(localModel);

        iconModel.setFunModels(funModels);

        return iconModel;
    }

    /**
     * Four entries with subtitles; each key has both an iconResIds and a routeConfigs entry.
     */
    public static IconModel buildCustomTripFunctions() {
        IconModel iconModel = new IconModel();
        iconModel.setGroupName("定制旅游");
        List<FunModel> funModels = new ArrayList<>();

        FunModel conventionModel = new FunModel();
        conventionModel.setKey("4001");
        conventionModel.setTitle("公司会务");
        conventionModel.setSubTitle("专业化定制");
        funModels.add(conventionModel);

        FunModel wifiModel = new FunModel();
        wifiModel.setKey("4004");
        wifiModel.setTitle("全球wifi");
        wifiModel.setSubTitle("畅玩不限速");
        funModels.add(wifiModel);

        FunModel spMarketModel = new FunModel();
        spMarketModel.setKey("4005");
        spMarketModel.setTitle("景点门票");
        spMarketModel.setSubTitle("随买不用等");
        funModels.add(spMarketModel);

        FunModel preferenceTourismModel = new FunModel();
        preferenceTourismModel.setKey("4006");
        preferenceTourismModel.setTitle("旅游特惠");
        preferenceTourismModel.setSubTitle("惊喜钜惠价");
        funModels.add(preferenceTourismModel);

        iconModel.setFunModels(funModels);
        return iconModel;
    }

    /**
     * A non-empty URL is loaded with Glide, with main_pick_up as the error image; a null or empty
     * URL (TextUtils.isEmpty treats both as empty) sets main_pick_up at once, and the key argument
     * plays no part in either branch.
     */
    public static void loadIcon(Context context, ImageView iconView, final String key, final String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ((RequestBuilder) Glide.with(context).load(iconUrl).error(R.drawable.main_pick_up)).into(iconView);
        } else {
            iconView.setImageResource(R.drawable.main_pick_up);
        }
    }

    /**
     * The bundled icon for the key is the placeholder while the URL loads and the direct image
     * when the URL is null or empty; for a key missing from iconResIds both are null, so the view
     * is left without an image.
     */
    public static void loadFunIcon(Context context, ImageView iconView, final String key, final String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ((RequestBuilder) Glide.with(context).load(iconUrl).placeholder(getIconDrawable(context, key))).into(iconView);
        } else {
            iconView.setImageDrawable(getIconDrawable(context, key));
        }
    }

    /**
     * Title rows carry only the text and item type 1, which is how buildApprovalItems marks each
     * section start.
     */
    private static HomeDetailModel buildSectionTitle(String title) {
        HomeDetailModel model = new HomeDetailModel();
        model.setApprovalTitle(title);
        model.setItemType(1);
        return model;
    }

    /**
     * 加载tab到底部导航
     */
    public static Map<String, Drawable> loadTabDrawables(Context context) {
        // Builds eight drawables: each plain tab key maps to its unselected image, and key plus
        // "_SELECT" maps to the selected one, e.g. String.format("%s_SELECT", "0001") gives
        // "0001_SELECT".
        Resources res = context.getResources();
        Map<String, Drawable> drawableMap = new HashMap<>();
        drawableMap.put("0001", res.getDrawable(R.drawable.main_home_no_press));
        drawableMap.put("0002", res.getDrawable(R.drawable.main_journey_no_press));
        drawableMap.put("0003", res.getDrawable(R.drawable.main_customer_service_no_press));
        drawableMap.put("0004", res.getDrawable(R.drawable.main_my_no_press));
        drawableMap.put(String.format("%s_SELECT", "0001"), res.getDrawable(R.drawable.main_home_press));
        drawableMap.put(String.format("%s_SELECT", "0002"), res.getDrawable(R.drawable.main_journey_press));
        drawableMap.put(String.format("%s_SELECT", "0003"), res.getDrawable(R.drawable.main_customer_service_press));
        drawableMap.put(String.format("%s_SELECT", "0004"), res.getDrawable(R.drawable.main_my_press));
        return drawableMap;
    }

    /**
     * For cnt > 0 the number is coloured with R.color.CFF6E00 and followed by the suffix in
     * R.color.C999999, so cnt = 5 gives "5条"; zero or a negative count gives an empty builder
     * rather than null.
     */
    public static SpannableStringBuilder buildCountText(Context context, int cnt) {
        if (cnt > 0) {
            return new SpanUtils().append(String.valueOf(cnt)).setForegroundColor(ContextCompat.getColor(context, R.color.CFF6E00))
                    .append("条").setForegroundColor(ContextCompat.getColor(context, R.color.C999999)).create();
        }
        return new SpannableStringBuilder("");
    }

    /**
     * The caller's intent, with any extras already on it, goes into the NavContext unchanged.
     * reset() runs first because the chain is a single static instance reused by every launch, and
     * proceed receives the chain itself as its second argument.
     */
    public static void launchFunc(Context context, FunModel model, @NonNull Intent intent) {
        handlerChain.reset();
        NavContext navContext = new NavContext();
        navContext.setContext(context);
        navContext.setModel(model);
        navContext.setRouteMap(routeConfigs);
        navContext.setIntent(intent);
        handlerChain.proceed(navContext, handlerChain);
    }

    /**
     * Convenience overload that launches with a fresh empty intent.
     */
    public static void launchFunc(Context context, FunModel model) {
        launchFunc(context, model, new Intent());
    }

    // 构建菜单数据列表
    public static List<MainModel> buildMainModels(UserInfo userInfo, String companyName) {

        // The list order fixes the screen order: header (type 0), main grid (2), trip group (4),
        // points group (6), custom trip group (7) and a bottom item typed Integer.MAX_VALUE.
        // companyName reaches only the header, and userInfo only the trip group.
        List<MainModel> mainModels = new ArrayList<>();
        // 头部
        MainModel headerModel = new MainModel();
        headerModel.setCompanyName(companyName);
        headerModel.setItemType(0);
        mainModels.add(headerModel);
        MainModel exploreModel = new MainModel();
        exploreModel.setIconModel(buildMainFunctions());
        exploreModel.setItemType(2);
        mainModels.add(exploreModel);
        // 我的差旅
        MainModel tripModel = new MainModel();
        tripModel.setIconModel(buildTripFunctions(userInfo));
        tripModel.setItemType(4);
        mainModels.add(tripModel);
        // 积分/充值
        MainModel welfareModel = new MainModel();
        welfareModel.setIconModel(buildPointsFunctions());
        welfareModel.setItemType(6);
        mainModels.add(welfareModel);
        // 定制旅游
        MainModel customTripModel = new MainModel();
        customTripModel.setItemType(7);
        customTripModel.setIconModel(buildCustomTripFunctions());
        mainModels.add(customTripModel);
        MainModel bottomBannerModel = new MainModel();
        // This item carries no data; its type alone marks it.
        bottomBannerModel.setItemType(Integer.MAX_VALUE);
        mainModels.add(bottomBannerModel);
        return mainModels;
    }

    /**
     * Turns hex strings into colour ints. A null array or one with fewer than two entries is
     * replaced by two copies of the default. Each entry gains a leading "#" if it lacks one, so
     * "ff6e00" becomes "#ff6e00", and on success the result has the same length as the input.
     */
    public static int[] parseGradientColors(String[] colors) {
        if (colors == null || colors.length < 2) {
            colors = new String[]{
                    "#004098",
                    "#004098"
            };
        }
        int[] gradientColors = new int[colors.length];
        try {
            for (int i = 0; i < colors.length; i++) {
                String currentColor = colors[i].startsWith("#") ? colors[i] : String.format("#%s", colors[i]);
                gradientColors[i] = Color.parseColor(currentColor);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            String[] defaultColors = {
                    "#004098",
                    "#004098"
            };
            gradientColors = new int[defaultColors.length];
            gradientColors[0] = Color.parseColor(defaultColors[0]);
            gradientColors[1] = Color.parseColor(defaultColors[1]);
        }
        return gradientColors;
    }

    /**
     * Passes straight to WxMiniProgramInterceptor.fetchAccountToken with the owner, activity and
     * callback unchanged; nothing here goes through handlerChain.
     */
    public static void dispatchNavigation(LifecycleOwner owner, Activity activity, FunCallback funCallback) {

        WxMiniProgramInterceptor.fetchAccountToken(owner, activity, funCallback);
    }

    /**
     * Opens a URL through route key "3008" with the URL as the redirect target, and sets
     * FORCE_USE_H5_TITLE to true on the intent before launchFunc runs the chain.
     */
    public static void launchH5Url(Context context, String url) {
        FunModel funModel = new FunModel();
        funModel.setKey("3008");
        funModel.setRedirectUrl(url);
        Intent intent = new Intent();
        intent.putExtra("FORCE_USE_H5_TITLE", true);
        launchFunc(context, funModel, intent);
    }


}
