/*
 * Keeps the string keys that name user actions for tracking, plus one method that sends such a key
 * to the server. Callers pass one of these fields to reportBehavior. It puts the key in a
 * one-entry map under "BehaviorPath", builds request params against the URL that GetLoadUrl
 * resolves for GET_BEHAVIOR, and sends them through the shared ApiClient instance. The fields are
 * public and not final, so any code can reassign one, and later reports then send the new value.
 * Nothing comes back to the caller.
 */
package com.jaldavan.utils.api;

import android.content.Context;
import android.text.TextUtils;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.global.GetLoadUrl;

import app.http.ApiClient;
import app.http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点API集合
 */
public class ApiPaths {

	/*
	 * 首页：超市
	 */
	public static String supermarketPath = "first/supermarket";
	/*
	 * 首页：企业规制
	 */
	public static String enterpriseFormulatePath = "first/enterpriseformulate";
	/*首页：内训与学习*/
	public static String trainAndLearningPath = "first/trainandlearning";
	/*首页：员工健康*/
	public static String staffHealthPath = "first/staffhealth";
	/*首页行政服务*/
	public static String administrativeServicePath = "first/administrativeservice";
	
	/*
	 * 公司福利
	 */
	public static String welfarePath = "index/welfare";
	/*
	  充值页面
	 */
	public static  String rechargePath = "first/recharge";

	
	public static String reservePath = "index/reserve";
	
	public static String couponPath = "index/coupon";
	/*
	 * 我的金币
	 */
	public static String myCoinPath = "my/mycoin";
	
	/*
	 * 我的金币，自动使用
	 */
	public static String myCoinUsePath = "my/mycoin/use";
	
	/*
	 * 我的金币明细界面
	 */
	public static String myCoinDetailPath = "my/mycoin/detail";
	
	/**
	 * Unlike most keys here, which have two segments (prefix/name), this one has three, ending in
	 * the segment "true".
	 */
	public static String closeCheckFlightDepTimePath = "FlightOrderSubmit/CloseCheckFlightDepTime/true";
	
	/*
	 * 机票（企业服务）
	 */
	public static String flightPath = "index/flight";

	/**
	 * 酒店商城
	 */
	public static String marketHotelPath = "index/markethotel";
	/**
	 * 国内机票商城
	 */
	public static String marketFlightPath = "index/marketflight";
	/**
	 * 火车票商城
	 */
	public static String marketTrainPath = "index/markettrain";
	/**
	 * 定点餐饮商城
	 */
	public static String marketOfficialDiningPath = "index/marketoffcialdinging";

	/**
	 * 汽车票商城
	 */
	public static String marketCarPath = "index/marketcar";
	public static String marketTripPath ="index/markettrip";

	/*
	 * 火车票（企业服务）
	 */
	public static String trainPath = "index/train";
	
	/*
	 * 审批（企业服务）
	 */
	public static String approvalPath = "index/approval";
	/*
	 * 小审批（企业服务）
	 */
	public static String smallApprovalPath = "index/smallApproval";
	
	/*
	 * 用车（企业服务）
	 */
	public static String carPath = "index/car";
	
	/*
	 * 会员（企业服务）
	 */
	public static String vipPath = "index/vip";
	
	/*
	 * 更多（企业服务）
	 */
	public static String morePath = "index/more";

    public static String scorePath = "index/score";
	
	/*
	 * 创建机票订单
	 */
	public static String reFlightAddOrderPath = "ReFlightAddOrder";
	
	/*
	 * 支付方式选择
	 */
	public static String payModeSelectPath = "pay_mode_select_alliinpay_20170718";
	
	public static String hotelPaySuccessMicePath = "hotel_pay_success_mice_20170718";
	/*
	 * 火车票-支付成功-查看酒店
	 */
	public static String trainPaySuccessHotelPath = "train_pay_success_hotel_20170718";
	/*
	 * 机票-支付成功-查看酒店
	 */
	public static String flightPaySuccessHotelPath = "flight_pay_success_hotel_20170718";
	
	/*
	 * 差旅补贴
	 */
	public static String subsidyPath = "index/subsidy";
	
	
	/*
	 * 酒店
	 */
	public static String hotelPath = "index/hotel";
	
	/*
	 * 定点餐饮
	 */
	public static String officialDiningPath = "index/OfficialDining";
	
	/*
	 * 国内机票
	 */
	public static String chinaFlightPath = "index/chinaflight";
	
	/*
	 * 国际机票
	 */
	public static String internationalFlightPath = "index/internationalflight";

	 /*
	 * 优选精品
	 */
	public static String preferentialTravelPath ="last/preferentialtravel";
	
	/*
	 * 企业商旅
	 */
	public static String enterpriseTravelPath ="last/enterprisetravel";
	
	/*
	 * 企业会展
	 */
	public static String enterpriseConferencePath ="last/enterpriseconference";
	
	/*
	 * 全球签证
	 */
	public static String globalVisasPath ="last/globalvisas";
	
	/*
	 * 景点门票
	 */
	public static String landmarkTicketPath ="last/landmarkTicket";
	
	/*
	 * 全球Wifi
	 */
	public static String globalWifiPath ="last/globalwifi";
	
	/*
	 * 私家用车
	 */
	public static String privateCarPath ="last/privatecar";
	
	/*
	 * 市外打车
	 */
	public static String outsideTaxiHailingPath ="last/outsidetaxihailing";
	/* 出行管理、差旅报销、公共服务（企业服务） */
	public static String BUSINESS = "index/business";
	/**
	 * Falls under the comment on BUSINESS above and uses the same "index/" prefix, while
	 * PUBLIC_SERVICE on the next line uses "last/".
	 */
	public static String REIMBURSE = "index/reimburse";
	public static String PUBLIC_SERVICE = "last/publicservice";
	/* 国际机票超标确认 */
	public static String INTER_OVERBOOK_CONFIRM = "InterFlightOrderSubmit/OverBooking/true";
	


	/**
	 * 上报用户行为
	 *
	 * @param behaviorPath 用户点击行为的唯一标识符
	 */
	public static void reportBehavior(Context context, final String behaviorPath) {
		// TextUtils.isEmpty is true for both null and "", so either one returns before any map or
		// request is built and nothing is sent.
		if (TextUtils.isEmpty(behaviorPath)) return;
		// The map holds exactly one entry, and its key "BehaviorPath" is the field name the
		// request carries.
		Map<String, Object> map = new HashMap<>();
		map.put("BehaviorPath", behaviorPath);

		// The endpoint URL is looked up again on every call rather than cached, so each report
		// uses whatever GetLoadUrl returns at that moment.
		RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_BEHAVIOR), map);

		// All three callbacks are empty, so success, a server-side failure and a network failure
		// all end the same way: no UI, no retry and no logging. The report is fire-and-forget.
		ApiClient.getInstance().execute(params, new HttpCallback() {
			@Override
			public void onSuccess(String s, String s1) {

			}

			@Override
			public void onFail(String s, String s1, String s2) {

			}

			@Override
			public void onNetFail(HttpCallException e) {

			}
		});
	}
}
