/*
 * Lets a user fill in and submit a travel request: trips, a reason, a remark, transport or booking
 * entries, fellow travellers, copy recipients and approvers. onCreate binds the views, and
 * dateInit wires the lists and starts the reason and approver-configuration requests. Picked
 * addresses, dates and persons return through onActivityResult. Booked flights, trains and hotels
 * arrive through onNewIntent and add to totalPrice, which setAllPrice multiplies by the traveller
 * count. commitOrder validates everything through checkOrder, then posts the encrypted request.
 * The request field tells the shared base-class callbacks which reply they are handling.
 */
package com.jaldavan.activities.business;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.BusinessInputTripAdapter;
import com.jaldavan.adapters.BusinessTrafficAdapter;
import com.jaldavan.adapters.business.BusinessWithPersonAdapter;
import com.jaldavan.entity.BusinessModal;
import com.jaldavan.entity.BusinessTrafficModel;
import com.jaldavan.entity.EnumModal;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.entity.business.ApplyPersonConfig;
import com.jaldavan.entity.business.BusinessFlight;
import com.jaldavan.entity.business.BusinessTrain;
import com.jaldavan.entity.business.TripModal;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.listeners.BusinessTrafficDeleteListener;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.train.TrainQueryActivityNew;
import com.jaldavan.travelmanagement.TravelAddressSelectActivity;
import com.jaldavan.travelmanagement.model.TravelAddressModel;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DateLabelHelper;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.GeoUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.SelectDialog;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * BasicActivity's JSON helpers and callbacks carry the reason lookup. All other requests go
 * through HttpRequestUtils, each with its own callback object.
 */
public class BusinessInputActivity extends BasicActivity {
	/**
	 * Request code for picking a trip's departure address; CITY_QUERY_END_REQUEST is used for its
	 * destination. onActivityResult applies both to the trip at selectAddressPos.
	 */
	public static int CITY_QUERY_REQUEST = 3;
	public static int CITY_QUERY_END_REQUEST = 6;
	/**
	 * Request codes under which a date comes back for a trip's departure (LEAVE_TIME) or return
	 * (RETURN_TIME). onActivityResult stores the date and then opens an hour and half-hour picker.
	 */
	public static int LEAVE_TIME = 0x1003;
	public static int RETURN_TIME = 0x1004;
	/**
	 * Prompt texts for the flight, train and hotel dialogs. They are static and are replaced by
	 * the built-in defaults only while null, so a value set elsewhere is shown instead.
	 */
	public static String HotelMSG = null;
	public static String PlaneMSG = null;
	public static String TrainMSG = null;
	/**
	 * Base for the person-picker request codes: 16 + 275 = 291 adds a fellow traveller, 292 an
	 * approver and 293 a copy recipient.
	 */
	public static int PERSON_SELECT = 0x10;
	
	@Bind(R.id.tx_bussiness_icon)
	TextView txBussinessIcon;
	@Bind(R.id.tx_inland)
	TextView txInland;
	@Bind(R.id.img_inland)
	ImageView imgInland;
	@Bind(R.id.tx_outland)
	TextView txOutland;
	@Bind(R.id.img_outland)
	ImageView imgOutland;

	@Bind(R.id.rela_business_reason)
	RelativeLayout relaBusinessReason;
	@Bind(R.id.rela_bussinessTool)
	RelativeLayout relaBussinessTool;
	@Bind(R.id.rela_hotelQueryCity2)
	RelativeLayout relaHotelQueryCity2;
	@Bind(R.id.btn_hotelSearch)
	Button btnHotelSearch;
	// 行程
	@Bind(R.id.list_trip_input)
	NoScrollListView list_trip_input;
	@Bind(R.id.rela_trip)
	RelativeLayout rela_trip;
	// 费用
	@Bind(R.id.tx_bussiness_total_price)
	TextView txBussinessTotalPrice;
	// 人员
	@Bind(R.id.recycle_with_name)
	RecyclerView personView;
	@Bind(R.id.recycle_copy_name)
	RecyclerView copyView;
	@Bind(R.id.recycle_apply_name)
	RecyclerView applyView;

	// 说明
	@Bind(R.id.edit_bussiness_remark)
	EditText editBussinessRemark;
	/**
	 * Traffic type codes stored on each BusinessTrafficModel. Flight, train and hotel entries can
	 * carry booking details; the other types are added as bare entries from the transport dialog.
	 * When a temporary booking is deleted, the code is mapped to the server's business type in
	 * refreshTraffic.
	 */
	public static final int TRAIN_TYPE = 1;
	public static final int FLY_TYPE = 0;
	public static final int SELFCAR_TYPE = 2;
	public static final int COMPANYCAR_TYPE = 3;
	public static final int SHIP_TYPE = 4;
	public static final int BUS_TYPE = 5;
	public static final int HOTEL_TYPE = 6;
	public static final int OTHER_TYPE = 7;
	public static String INTENT_TRAINING_KEY = "business";
	/**
	 * Entries shown in the transport list; refreshTraffic appends to it and builds the adapter on
	 * it.
	 */
	private List<BusinessTrafficModel> businessTrafficModels;
	/**
	 * Travel reasons loaded by getReasons. The list stays empty if that request fails or cannot be
	 * parsed, and showReason then opens nothing.
	 */
	private List<EnumModal> reasonModals;
	private BusinessInputTripAdapter businessInputTripAdapter;
	private BusinessWithPersonAdapter personAdapter;
	private BusinessWithPersonAdapter copyAdapter;
	/**
	 * Approver adapter; it stays null until getConfig gets a non-empty reply. Until then
	 * commitOrder refuses to submit unless ExistWhitelist is set.
	 */
	private BusinessWithPersonAdapter applyAdapter;
	/**
	 * Request code used for every booking screen started from showFlyDialogMsg.
	 */
	public static int FLY_QUERY_REQUEST = 5;
	@Bind(R.id.list_choose_traffic)
	NoScrollListView listChooseTraffic;
	/**
	 * The request being assembled. Reason, trips, transport, remark, person ids and total are
	 * written into it before commitOrder serializes it.
	 */
	private BusinessModal businessModal;
	/**
	 * 1 while the startup reason lookup is the pending base-class request, 2 once commitOrder
	 * starts a submission. The base-class callbacks below check it to decide what a reply belongs
	 * to.
	 */
	private int request;
	private BusinessTrafficAdapter businessTrafficAdapter;
	/**
	 * Sum of the booking prices added through onNewIntent, for one person; setAllPrice multiplies
	 * it by the traveller count for display.
	 */
	private float totalPrice;
	// 注释
	@Bind(R.id.tx_bussiness_remark_icon)
	TextView txBussinessRemarkIcon;
	// 原因
	@Bind(R.id.tx_bussiness_reason)
	TextView txBussinessReason;
	// 选择按钮
	@Bind(R.id.tx_add_trap)
	TextView txAddTrap;
	@Bind(R.id.tx_add_traffic)
	TextView txAddTraffic;
	// 备注
	@Bind(R.id.rela_bussiness_remark)
	RelativeLayout relaBussinessRemark;
	// 全部费用
	@Bind(R.id.rela_business_total_price)
	RelativeLayout relaBusinessTotalPrice;
	@Bind(R.id.rela_bussiness_trap)
	RelativeLayout relaBussinessTrap;
	
	/**
	 * 返回键
	 */
	@Bind(R.id.back)
	RelativeLayout back;
	
	@Bind(R.id.ticket_query_company)
	TextView ticketQueryCompany;
	@Bind(R.id.mainpage_btn)
	ImageView mainpageBtn;
	@Bind(R.id.right_btn_tv)
	TextView rightTv;
	@Bind(R.id.tx_text_style)
	TextView txTextStyle;
	@Bind(R.id.iv_tel)
	ImageView ivTel;

	@Bind(R.id.linear_title)
	LinearLayout linearTitle;
	@Bind(R.id.tx_left_title)
	TextView txLeftTitle;
	@Bind(R.id.tx_right_title)
	TextView txRightTitle;
	@Bind(R.id.img_title)
	ImageView imgTitle;

	/**
	 * Index of the trip whose address picker is open. It is kept across recreation through
	 * onSaveInstanceState, so the picked address still lands on the right trip.
	 */
	private int selectAddressPos = 0;

	@Bind(R.id.tx_fly_trian_alert)
	TextView tx_fly_trian_alert;
	@Bind(R.id.tx_hotel_alert)
	TextView tx_hotel_alert;
	@Bind(R.id.rela_bussiness_apply)
	RelativeLayout relaBussinessApply;

	/**
	 * Order matters here: the layout must be set before ButterKnife.bind, and the views must be
	 * bound before dateInit attaches adapters and listeners to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussiness_query);
		if (savedInstanceState != null) {
			selectAddressPos = savedInstanceState.getInt("selectAddressPos");
		}

		ButterKnife.bind(this);
		initActionBarView();
		setTitleText("出行申请");
		businessModal = new BusinessModal();
		misView(1);
		businessTrafficModels = new ArrayList<>();
		businessTrafficAdapter = null;
		reasonModals = new ArrayList<>();
		this.request = 1;
		totalPrice = 0.0f;
		dateInit();
		// Account type 4 may not submit: the button is greyed out and made unclickable here, and
		// commitOrder also returns at once for this type.
		if (Constant.AccountType == 4) {
			// 该账户类型不允许使用出行申请
			btnHotelSearch.setBackgroundColor(getResources().getColor(R.color.tx_gray));
			btnHotelSearch.setClickable(false);
			btnHotelSearch.setText("不可使用");
			DialogUtils.showErrorMessage(this, getResources().getString(R.string.c_b_no_use));
		}

		btnHotelSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every submission starts with the over-book flag at 0.
				commitOrder(0);
			}
		});
		// click事件
		relaBusinessReason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FJLogUtil.error("123123123");
				showReason();
			}
		});
		// Dialog positions map to these labels in order: 0 private car, 1 dedicated car, 2 plane,
		// 3 train, 4 hotel, 5 other.
		final String[] reasons = new String[] { "私车", "专车", "飞机", "火车", "酒店", "其他" };
		relaBussinessTool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showListDialog(BusinessInputActivity.this, "请选择交通工具", reasons, new ViewItemClickListener() {

					@Override
					public void onItemClickListener(View view, int position) {
						// Private and dedicated car entries may be added once each. If the list
						// already holds type 2 or 3, an error is shown and nothing is added.
						// Position 5 adds a bare "other" entry; positions 2 to 4 add nothing here
						// and are handled below.
						switch (position) {
							case 0:
								if (businessTrafficAdapter != null) {
									for (BusinessTrafficModel tmp : businessTrafficAdapter.getTrafficList()) {
										if (tmp.getTrafficType() == 2) {
											DialogUtils.showErrorMessage(BusinessInputActivity.this, "已有私车行程，请勿重复添加");
											return;
										}
									}
								}
								refreshTraffic(SELFCAR_TYPE);
								break;
							case 1:
								if (businessTrafficAdapter != null) {
									for (BusinessTrafficModel tmp : businessTrafficAdapter.getTrafficList()) {
										if (tmp.getTrafficType() == 3) {
											DialogUtils.showErrorMessage(BusinessInputActivity.this, "已有专车行程，请勿重复添加");
											return;
										}
									}
								}
								refreshTraffic(COMPANYCAR_TYPE);
							case 2:
							case 3:
							case 4:
								break;

							case 5:
								refreshTraffic(OTHER_TYPE);
								break;
						}
						// For plane, train and hotel, a dialog first asks whether to supply
						// booking details. The answer decides between adding a bare entry and
						// opening the booking screen.
						if (position == 2) {
							if (PlaneMSG == null) {
								PlaneMSG = "亲，提供航班信息有利于加快审批速度哦!";
							}
							showFlyDialogMsg(PlaneMSG, FLY_TYPE);
						} else if (position == 3) {
							if (TrainMSG == null) {
								TrainMSG = "亲，提供火车票信息有利于加快审批速度哦!";
							}
							showFlyDialogMsg(TrainMSG, TRAIN_TYPE);
						} else if (position == 4) {
							if (HotelMSG == null) {
								HotelMSG = "亲，提供酒店信息有利于加快审批速度哦!";
							}
							showFlyDialogMsg(HotelMSG, HOTEL_TYPE);
						}

					}
				});
			}
		});
	}

	/**
	 * Routes the action-bar back button through the same leave confirmation as the hardware back
	 * key.
	 */
	@Override
	protected boolean back_actionBar() {
		back();
		return true;
	}

	/**
	 * Checks the trips in list order and stops at the first problem, showing a message prefixed
	 * with the trip number, e.g. "行程2" for the second trip. Each trip that passes is rewritten in
	 * place, so trips before a failing one are already changed.
	 */
	private boolean checkOrder(List<TripModal> trips) {
		for (int i = 0; i < trips.size(); i++) {
			TripModal trip = trips.get(i);
			String prefix = "行程" + (i + 1);
			if (StringUtils.isEmpty(trip.getFromTime()) || StringUtils.isEmpty(trip.getToTime())) {
				DialogUtils.showErrorMessage(this, prefix + "出发和返程日期不能为空");
				return false;
			} else if (StringUtils.isEmpty(trip.getFromAddress())) {
				DialogUtils.showErrorMessage(this, prefix + "出发地不能为空");
				return false;
			} else if (StringUtils.isEmpty(trip.getToAddress())) {
				DialogUtils.showErrorMessage(this, prefix + "目的地不能为空");
				return false;
			} else if (StringUtils.isEmpty(trip.getFromAddress())) {
				DialogUtils.showErrorMessage(this, prefix + "出发地不能为空");
				return false;
			} else {
				// Dates are compared in whole days first. On the same day the hour of the "HH:mm"
				// times decides, then the minute, and equal times are rejected. For example, 10:00
				// to 09:30 fails on the hour, 09:30 to 09:30 fails on the minute, and 09:00 to
				// 09:30 passes. A parse error here is only printed, and the trip then counts as
				// valid.
				try {
					if (DateUtils.daysBetween(trip.getFromDate(), trip.getToDate()) < 0) {
						DialogUtils.showErrorMessage(this, prefix + "返程时间不能早于出发时间");
						return false;
					} else if (DateUtils.daysBetween(trip.getFromDate(), trip.getToDate()) == 0 && Integer.parseInt(trip.getFromTime().split(":")[0]) > Integer.parseInt(trip.getToTime().split(":")[0])) {
						DialogUtils.showErrorMessage(this, prefix + "返程时间不能早于出发时间");
						return false;
					} else if (DateUtils.daysBetween(trip.getFromDate(), trip.getToDate()) == 0 && Integer.parseInt(trip.getFromTime().split(":")[0]) == Integer.parseInt(trip.getToTime().split(":")[0]) && Integer.parseInt(trip.getFromTime().split(":")[1]) >= Integer.parseInt(trip.getToTime().split(":")[1])) {
						DialogUtils.showErrorMessage(this, prefix + "返程时间不能早于出发时间");
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Square brackets in addresses and address names are swapped for the full-width 【 】
			// before sending.
			trip.setFromAddress(trip.getFromAddress().replace("[",
			"【").replace("]", "】"));
			trip.setToAddress(trip.getToAddress().replace("[", "【").replace("]",
			"】"));
			trip.setFromAddrName(trip.getFromAddrName().replace("[",
			"【").replace("]", "】"));
			trip.setToAddrName(trip.getToAddrName().replace("[", "【").replace("]",
																				"】"));
			// The coordinates are parsed from text. An empty or non-numeric value throws out of
			// checkOrder into commitOrder's catch, so nothing is submitted and no message appears.
			// The distance is stored divided by 1000, so 12500 becomes "12.5".
			double distance = GeoUtils.calculateDistance(Double.parseDouble(trip.getFromLatitude()), Double.parseDouble(trip.getFromLongitude()), Double.parseDouble(trip.getToLatitude()), Double.parseDouble(trip.getToLongitude()));
			trip.setDistance("" + (distance / 1000));
		}
		return true;
	}

	/**
	 * Checks run in this order: account type, reason, trips, remark, then approver; each failed
	 * check stops with its own message. isOverBook is 0 on the first attempt. If the server
	 * answers with code FL015, the user can confirm, and the same request is sent again with 1.
	 */
	public void commitOrder(int isOverBook) {
		// 设置行程过来
		businessModal.setTripList(businessInputTripAdapter.getTrips());

		try {
			if (Constant.AccountType == 4) {
				return;
			} else if (StringUtils.isEmpty(businessModal.getReason())) {
				DialogUtils.showErrorMessage(this, "出行原因不能为空");
			} else if (checkOrder(businessModal.getTripList())) {
				if (StringUtils.isEmpty(editBussinessRemark.getText().toString())) {
					DialogUtils.showErrorMessage(this, "请填写出行说明");
					return;
				}
				// 加入交通工具
				List<BusinessTrafficModel> trafficModels = new ArrayList<>();
				if (businessTrafficAdapter != null && businessTrafficAdapter.getTrafficList().size() > 0) {
					for (BusinessTrafficModel businessTrafficModel : businessTrafficAdapter.getTrafficList()) {
						BusinessTrafficModel traffic = new BusinessTrafficModel();
						traffic.setTrafficType(businessTrafficModel.getTrafficType());
						if (StringUtils.isNotEmpty(businessTrafficModel.getTempOrderGuid())) {
							traffic.setTempOrderGuid(businessTrafficModel.getTempOrderGuid());
						}
						trafficModels.add(traffic);
					}
					businessModal.setTrafficList(trafficModels);
				} else {
					businessModal.setTrafficList(null);
				}
				businessModal.setRemark(editBussinessRemark.getText().toString());

				// Ids are joined with commas in list order; for example, ids a, b and c give
				// "a,b,c". The partner and copy adapters are created in dateInit, so only the
				// approver adapter needs a null check.
				if (personAdapter.getPersons().size() > 0) {
					String partnerIds = "";
					for (int i = 0; i < personAdapter.getPersons().size(); i++) {
						if (i == 0) {
							partnerIds = personAdapter.getPersons().get(i).getPK_Guid();
						} else {
							partnerIds += "," + personAdapter.getPersons().get(i).getPK_Guid();
						}
					}
					businessModal.setPartners(partnerIds);
				}
				if (applyAdapter!=null&&applyAdapter.getPersons().size() > 0) {
					String approverIds = "";
					for (int i = 0; i < applyAdapter.getPersons().size(); i++) {
						if (i == 0) {
							approverIds = applyAdapter.getPersons().get(i).getPK_Guid();
						} else {
							approverIds += "," + applyAdapter.getPersons().get(i).getPK_Guid();
						}
					}
					businessModal.setApproverId(approverIds);
				}
				if (copyAdapter.getPersons().size() > 0) {
					String copyManIds = "";
					for (int i = 0; i < copyAdapter.getPersons().size(); i++) {
						if (i == 0) {
							copyManIds = copyAdapter.getPersons().get(i).getPK_Guid();
						} else {
							copyManIds += "," + copyAdapter.getPersons().get(i).getPK_Guid();
						}
					}
					businessModal.setCopyMans(copyManIds);
				}
				// Without the whitelist flag an approver is required. This check also blocks
				// submission while getConfig has not yet produced the approver adapter.
				if (!ExistWhitelist && (StringUtils.isEmpty(businessModal.getApproverId())||applyAdapter==null)) {
					DialogUtils.showErrorMessage(this, "审核人不能为空");
					return;

				}
				proDialog = DialogUtils.createProgressDialog(this, "提交中...");
				proDialog.show();
				// The modal is serialized with fastjson. The user's id, token and the over-book
				// flag are added, and the JSON is flattened into the parameter map for the
				// encrypted request.
				JSONObject object = new JSONObject(JSON.toJSON(businessModal).toString());
				object.put("UserID", Constant.userID);
				object.put("UserToken", Constant.userToken);
				object.put("IsOverBook", isOverBook);
				Map<String, Object> params = JsonUtil.jsonMap(object.toString());
				// Marks the submission as the pending request, so onFailForJson dismisses the
				// progress dialog.
				this.request = 2;
				HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_ADD), params,
											new HttpRequestUtils.RequestCallback() {
					@Override
					public void onSuccess(String result, int requestCode) {
						// On success the caller receives RESULT_REFRESH and this screen closes.
						DialogUtils.showErrorMessage(BusinessInputActivity.this, "出行申请成功");
						setResult(BusinessActivity.RESULT_REFRESH);
						finish();
						if (proDialog != null && proDialog.isShowing()) {
							proDialog.dismiss();
						}
					}

					@Override
					public void onFail(String code, String message, String detail) {
						if (proDialog != null && proDialog.isShowing()) {
							proDialog.dismiss();
						}

						// For FL015, the server's detail text is shown in a confirmation dialog.
						// Confirming re-runs commitOrder(1); cancelling does nothing.
						if ("FL015".equals(code)) {
							try {
								HintDialog hintDialog = new HintDialog(BusinessInputActivity.this,
													new HintDialog.InClickListener() {
										@Override
										public void cancelOnClickListener() {

										}

										@Override
										public void okOnClickListener(EditText value) {
											commitOrder(1);
										}
									});
								hintDialog.setMsg(detail);
								hintDialog.show();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							DialogUtils.showErrorMessage(BusinessInputActivity.this, detail);
						}
					}

					@Override
					public void onFailVolleyError(String msg) {
						if (proDialog != null && proDialog.isShowing()) {
							proDialog.dismiss();
						}
						DialogUtils.showErrorMessage(BusinessInputActivity.this, msg);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list adapters and starts the two startup requests, so it must run after the views
	 * are bound.
	 */
	public void dateInit() {
		totalPrice = 0.0f;
		businessInputTripAdapter = new BusinessInputTripAdapter(this, new BusinessInputTripAdapter.OnAddressSelectListener() {
			@Override
			public void onSelectAddressListener(int pos, int type) {
				// Remembers which trip asked. Type 1 picks the departure address and any other
				// value picks the destination, each under its own request code.
				selectAddressPos = pos;
				// 1 为出发地，其余为目的地
				int requestCode = CITY_QUERY_REQUEST;
				if (type != 1) {
					requestCode = CITY_QUERY_END_REQUEST;
				}
				TravelAddressSelectActivity.start(BusinessInputActivity.this, type, requestCode);
			}
		});
		// 设置行程
		list_trip_input.setAdapter(businessInputTripAdapter);
		rela_trip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				businessInputTripAdapter.addTrip();
			}
		});
		// 设置人员选择
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(personView.getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		personView.setLayoutManager(mLayoutManager);
		personAdapter = new BusinessWithPersonAdapter(new ArrayList<PersonModal>(), this);
		// Clicking in the partner list recomputes the displayed total, because the total depends
		// on the number of partners.
		personAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setAllPrice();
			}
		});
		personView.setAdapter(personAdapter);

		LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(copyView.getContext());
		mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		copyView.setLayoutManager(mLayoutManager2);
		copyAdapter = new BusinessWithPersonAdapter(new ArrayList<PersonModal>(), this, 21);
		copyView.setAdapter(copyAdapter);
		LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(applyView.getContext());
		mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
		// The approver list gets only its layout manager here; getConfig sets its adapter once the
		// approval type is known.
		applyView.setLayoutManager(mLayoutManager3);

		getReasons();
		getConfig();
	}

	/**
	 * Loads the company's approver settings. Approval type 1 uses adapter mode 19 and any other
	 * type uses 20. Type 2 also loads the default approvers and locks them when isSpecialCompany
	 * is set. An empty reply changes nothing and leaves applyAdapter null.
	 */
	public void getConfig() {
		Map<String, Object> params = new HashMap();
		params.put("CompanyGuid", "" + Constant.companyGuid);
		HttpRequestUtils.requestByAction(this, GetLoadUrl.APPROVER_CONFIG, params, new HttpRequestUtils.RequestCallback() {
			@Override
			public void onSuccess(String result, int requestCode) {
				if (!TextUtils.isEmpty(result)) {
					ApplyPersonConfig config = GsonUtils.parseObject(result, ApplyPersonConfig.class);
					int approvalType = config.getApprovalType();
					if (approvalType == 1) {
						applyAdapter = new BusinessWithPersonAdapter(new ArrayList<PersonModal>(), BusinessInputActivity.this, 19);
					} else {
						applyAdapter = new BusinessWithPersonAdapter(new ArrayList<PersonModal>(), BusinessInputActivity.this, 20);
						if (approvalType==2){
							getDetaultApprover();
							applyAdapter.setApproverLocked(config.isSpecialCompany());
						}
					}
					applyView.setAdapter(applyAdapter);

					// With the whitelist flag, the approver row is hidden and commitOrder skips
					// the approver check.
					ExistWhitelist = config.isExistWhitelist();
					if (ExistWhitelist) {
						relaBussinessApply.setVisibility(View.GONE);
					} else {
						relaBussinessApply.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFail(String code, String message, String detail) {
				DialogUtils.showErrorMessage(BusinessInputActivity.this, detail);
			}

			@Override
			public void onFailVolleyError(String msg) {
				DialogUtils.showErrorMessage(BusinessInputActivity.this, msg);
			}
		});
	}

	private boolean ExistWhitelist;

	/**
	 * Replaces the approver list with the server's default approvers. Failures are ignored and
	 * leave the list as it was.
	 */
	private void getDetaultApprover() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("IsTravelApproval", 1);
		HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_DEFAULT_APPROVER, params, new HttpRequestUtils.RequestCallback() {
			@Override
			public void onSuccess(String result, int requestCode) {
				List<PersonModal> persons = JSON.parseArray(result, PersonModal.class);
				if (applyAdapter!=null) {
					applyAdapter.setPersons(persons);
					applyAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFail(String code, String message, String detail) {

			}

			@Override
			public void onFailVolleyError(String msg) {

			}
		});

	}

	/**
	 * Asks for confirmation before closing the form. setCancelable(false) means the dialog can
	 * only be closed with its buttons.
	 */
	private void back() {
		Dialog dialog = DialogUtils.createHintDialog(BusinessInputActivity.this, new HintDialog.InClickListener() {
			@Override
			public void cancelOnClickListener() {

			}

			@Override
			public void okOnClickListener(EditText value) {
				finish();
			}
		}, true, "您的申请单尚未完成，确定要离开吗？");
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Requests the enum list of type 3 through the base class; the reply arrives in
	 * onSuccessForJsonObject while request is still 1.
	 */
	public void getReasons() {
		Map<String, Object> params = new HashMap();
		params.put("EnumType", "3");
		this.sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.GET_ENUM), params);
	}

	/**
	 * An error message is shown only for the reason lookup (request 1), but the progress dialog is
	 * dismissed in every case.
	 */
	@Override
	public void onFailForString(NetWorkError error) {
		super.onFailForString(error);
		if (this.request == 1) {
			DialogUtils.showErrorMessage(this, error.getMessage());
		}

		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	@Override
	public void onFailForJson(String error, String msg) {
		super.onFailForJson(error, msg);
		if (this.request == 2) {
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}
		}
	}

	/**
	 * Only the reason lookup's reply is parsed here; if parsing fails, the earlier empty list is
	 * kept.
	 */
	@Override
	public void onSuccessForJsonObject(String result) {
		super.onSuccessForJsonObject(result);
		if (this.request == 1) {
			try {
				reasonModals = JSON.parseArray(result, EnumModal.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dialog positions match indexes in reasonModals, so the chosen name is shown and its enum id
	 * becomes the request's reason. With no reasons loaded, no dialog opens.
	 */
	private void showReason() {
		FJLogUtil.error(reasonModals.size());
		if (reasonModals.size() > 0) {
			final String[] reasons = new String[reasonModals.size()];
			for (int i = 0; i < reasonModals.size(); i++) {
				reasons[i] = reasonModals.get(i).getEnumName();
			}
			DialogUtils.showListDialog(this, "请选择出行原因", reasons, new ViewItemClickListener() {
				@Override
				public void onItemClickListener(View view, int position) {
					txBussinessReason.setText(reasons[position]);
					businessModal.setReason(reasonModals.get(position).getEnumId());
				}
			});
		}
	}

	/**
	 * Appends a bare entry of the given type. The first call creates the adapter on
	 * businessTrafficModels; later calls hand it the list again and refresh it. Callers such as
	 * onNewIntent can therefore rely on the adapter existing once this returns.
	 */
	public void refreshTraffic(int trafficType) {
		BusinessTrafficModel model = new BusinessTrafficModel();
		model.setTrafficType(trafficType);
		businessTrafficModels.add(model);
		if (businessTrafficAdapter == null) {
			businessTrafficAdapter = new BusinessTrafficAdapter(businessTrafficModels,
										BusinessInputActivity.this,
											new BusinessTrafficDeleteListener() {

											@Override
											public void onDelete(final BusinessTrafficModel businessTrafficModel, final int pos) {
												if(businessTrafficAdapter==null){
													return;
												}
												if (businessTrafficModels.get(pos).getTempOrderGuid() != null) {
													HintDialog hintDialog = new HintDialog(BusinessInputActivity.this,
																			new HintDialog.InClickListener() {
														@Override
														public void cancelOnClickListener() {

														}

														@Override
														public void okOnClickListener(EditText value) {
															Map<String, Object> params = new HashMap<String, Object>();
															params.put("TempOrderGuid", businessTrafficModel.getTempOrderGuid());
															if (businessTrafficModel.getTrafficType() == HOTEL_TYPE) {
																params.put("TempOrderBusinessType", 4);
															} else {
																params.put("TempOrderBusinessType", businessTrafficModel.getTrafficType() + 1);
															}
															final ProgressDialog proDialog = new ProgressDialog(BusinessInputActivity.this);
															proDialog.setMessage("正在删除该订单信息");
															proDialog.show();
															HttpRequestUtils.requestByAction(BusinessInputActivity.this,
																		GetLoadUrl.DELETE_TEMP_ORDER, params, new HttpRequestUtils.RequestCallback() {
																@Override
																public void onSuccess(String result, int requestCode) {
																	remveTraffic(businessTrafficModel, pos);
																	proDialog.dismiss();
																}

																// On failure the entry stays in the list and only
																// the progress dialog closes.
																@Override
																public void onFail(String code, String message, String detail) {
																	proDialog.dismiss();
																}

																@Override
																	public void onFailVolleyError(String msg) {
																	proDialog.dismiss();
																}
															});

														}
													});
													hintDialog.setMsg("删除该出行方式?");
													hintDialog.setLeftButtonVisible(true);
													hintDialog.setCancelable(false);
													hintDialog.show();
												} else {
													remveTraffic(businessTrafficModel, pos);
												}
											}
										});
			listChooseTraffic.setAdapter(businessTrafficAdapter);
		} else {
			businessTrafficAdapter.setTrafficList(businessTrafficModels);
			businessTrafficAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removes the entry at pos and, if it had a price, subtracts that price from totalPrice. For
	 * example, 800 minus a 300 entry leaves 500 and the shown total is recomputed. Removing a last
	 * 500 entry leaves 0, and the total row is hidden.
	 */
	private void remveTraffic(BusinessTrafficModel businessTrafficModel, int pos) {
		businessTrafficAdapter.getTrafficList().remove(pos);
		businessTrafficAdapter.notifyDataSetChanged();
		if (StringUtils.isNotEmpty(businessTrafficModel.getPrice())) {
			totalPrice = Float.parseFloat(BigDecimalUtils.subtract2(totalPrice + "", businessTrafficModel.getPrice()));
			businessModal.setTotalPrice(totalPrice + "");
			if (totalPrice <= 0) {
				relaBusinessTotalPrice.setVisibility(View.GONE);
			} else {
				setAllPrice();
			}
		}
	}

	/**
	 * Shows totalPrice times the number of travellers, counting the applicant plus each partner.
	 * For example, 350.5 with two partners multiplies 3 by 350.5 and shows the result after "¥".
	 */
	private void setAllPrice() {
		String allprice = totalPrice + "";
		if (this.personAdapter != null) {
			String count = this.personAdapter.getPersons().size() + 1 + "";
			allprice = BigDecimalUtils.multiply2(count, totalPrice + "");
		}
		txBussinessTotalPrice.setText("¥" + allprice);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so that onCreate can restore it.
		outState.putInt("selectAddressPos", selectAddressPos);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if ("fly".equals(intent.getStringExtra("type"))) {
				refreshTraffic(FLY_TYPE);
				BusinessFlight businessFlight = (BusinessFlight) intent.getSerializableExtra("flightInfo");
				BusinessTrafficModel trafficModel = new BusinessTrafficModel();
				trafficModel.setTrafficType(FLY_TYPE);
				trafficModel.setNum(businessFlight.getFlightParam().getFlightListBean().getFlightNumber());
				trafficModel.setFlyCompany(businessFlight.getFlightParam().getFlightListBean().getCompanyName());
				// Departure and arrival values hold a date and a time separated by "T". The part
				// before it becomes the date, and the part after it the start or end time.
				trafficModel.setDate(businessFlight.getFlightParam().getFlightListBean().getDepTime().split("T")[0]);
				trafficModel.setStartTime(businessFlight.getFlightParam().getFlightListBean().getDepTime().split("T")[1]);
				trafficModel.setEndTime(businessFlight.getFlightParam().getFlightListBean().getArrTime().split("T")[1]);
				// The price is set the same way in both branches; the coupon price is stored as
				// well only when present.
				if (StringUtils.isNotEmpty(businessFlight.getCouponPrice())) {
					trafficModel.setCouponPrice(businessFlight.getCouponPrice());
					trafficModel.setPrice("" + businessFlight.getPrice());
				} else {
					trafficModel.setPrice("" + businessFlight.getPrice());
				}
				if (StringUtils.isNotEmpty(businessFlight.getReason())) {
					trafficModel.setViolationReason(businessFlight.getReason());
				}
				trafficModel.setEndCity(businessFlight.getFlightParam().getFlightListBean().getArrCity());
				trafficModel.setStartCity(businessFlight.getFlightParam().getFlightListBean().getDepCity());
				trafficModel.setSeat(businessFlight.getFlightParam().getFightCabinListBean().getCabinName());
				trafficModel.setTempOrderGuid(businessFlight.getResultId());
				businessTrafficAdapter.getTrafficList().remove(businessTrafficAdapter.getTrafficList().size() - 1);
				businessTrafficAdapter.getTrafficList().add(trafficModel);
				totalPrice += businessFlight.getPrice();
				setAllPrice();

			} else if ("train".equals(intent.getStringExtra("type"))) {
				refreshTraffic(TRAIN_TYPE);
				BusinessTrain businessTrain = (BusinessTrain) intent.getSerializableExtra("trainInfo");
				BusinessTrafficModel trafficModel = new BusinessTrafficModel();
				trafficModel.setTrafficType(TRAIN_TYPE);
				trafficModel.setNum(businessTrain.getTrainParam().getTickenBean().getTrainNumber());
				try {
					if (StringUtils.isNotEmpty(businessTrain.getReason())) {
						trafficModel.setViolationReason(businessTrain.getReason());
						// When the extra reason differs from the main one, it is appended in
						// brackets, so reason A with addition B gives "A(B)". Any exception falls
						// back to the main reason alone.
						if (StringUtils.isNotEmpty(businessTrain.getReasonAdd()) && !businessTrain.getReason().equals(businessTrain.getReasonAdd())) {
							trafficModel.setViolationReason(businessTrain.getReason() + "(" + businessTrain.getReasonAdd() + ")");
						} else {
							trafficModel.setViolationReason(businessTrain.getReason());
						}
					}
				} catch (Exception e) {
					if (StringUtils.isNotEmpty(businessTrain.getReason())) {
						trafficModel.setViolationReason(businessTrain.getReason());
					}
				}

				trafficModel.setDate(businessTrain.getTrainParam().getTickenBean().getFromDate());
				trafficModel.setStartTime(businessTrain.getTrainParam().getTickenBean().getFromTime());
				trafficModel.setEndTime(businessTrain.getTrainParam().getTickenBean().getToTime());
				trafficModel.setStartCity(businessTrain.getTrainParam().getTickenBean().getFromStation());
				trafficModel.setEndCity(businessTrain.getTrainParam().getTickenBean().getToStation());
				trafficModel.setSeat(businessTrain.getTrainParam().getTickenSeatBean().getSeatName());
				trafficModel.setPrice("" + businessTrain.getPrice());
				trafficModel.setTempOrderGuid(businessTrain.getResultId());
				businessTrafficAdapter.getTrafficList().remove(businessTrafficAdapter.getTrafficList().size() - 1);
				businessTrafficAdapter.getTrafficList().add(trafficModel);
				totalPrice += businessTrain.getPrice();
				setAllPrice();

			} else if ("hotel".equals(intent.getStringExtra("type"))) {
				refreshTraffic(HOTEL_TYPE);
				// A hotel result arrives as a ready BusinessTrafficModel. Its price text must
				// parse as a float to be added to the total.
				BusinessTrafficModel model = (BusinessTrafficModel) intent.getSerializableExtra("businessInfo");
				model.setTrafficType(HOTEL_TYPE);
				businessTrafficAdapter.getTrafficList().remove(businessTrafficAdapter.getTrafficList().size() - 1);
				businessTrafficAdapter.getTrafficList().add(model);
				totalPrice += Float.parseFloat(model.getPrice());
				setAllPrice();
			}
			// The stored total, the total row and the list are refreshed after whichever branch
			// ran.
			businessModal.setTotalPrice(totalPrice + "");
			relaBusinessTotalPrice.setVisibility(View.VISIBLE);
			businessTrafficAdapter.notifyDataSetChanged();
		} else {
			FJLogUtil.error("3434");
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// A result without a data intent is ignored; the base class is still called at the end.
		if (data != null) {
			if (requestCode == CITY_QUERY_REQUEST) {
				// The address is applied only while the remembered trip index is smaller than the
				// trip count.
				if (resultCode == RESULT_OK && selectAddressPos < businessInputTripAdapter.getTrips().size()) {
					TravelAddressModel model = (TravelAddressModel) data.getSerializableExtra("selectAddressResultOk");
					// The picked address's name, coordinates, detail and three region levels are
					// copied onto the trip's departure fields. The destination branch below does
					// the same for the arrival fields.
					businessInputTripAdapter.getTrips().get(selectAddressPos).setFromAddrName(model.getAddrName());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setFromLatitude(model.getLatitude());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setFromLongitude(model.getLongitude());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setFromAddress(model.getAddrDetail());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setStartProvincialRegion(model.getProvincialRegion());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setStartPrefectureRegion(model.getPrefectureRegion());
					businessInputTripAdapter.getTrips().get(selectAddressPos).setStartCountyRegion(model.getCountyRegion());
					businessInputTripAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == CITY_QUERY_END_REQUEST && selectAddressPos < businessInputTripAdapter.getTrips().size()) {

				TravelAddressModel model = (TravelAddressModel) data.getSerializableExtra("selectAddressResultOk");
				businessInputTripAdapter.getTrips().get(selectAddressPos).setToAddrName(model.getAddrName());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setToLatitude(model.getLatitude());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setToLongitude(model.getLongitude());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setToAddress(model.getAddrDetail());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setEndProvincialRegion(model.getProvincialRegion());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setEndPrefectureRegion(model.getPrefectureRegion());
				businessInputTripAdapter.getTrips().get(selectAddressPos).setEndCountyRegion(model.getCountyRegion());
				businessInputTripAdapter.notifyDataSetChanged();
			} else if (requestCode == LEAVE_TIME || requestCode == RETURN_TIME) {
				if (resultCode == RESULT_OK) {
					// The date is stored on the trip right away; a picker with hours 00 to 23 and
					// minutes 00 or 30 then asks for the time.
					final int position = data.getIntExtra("position", -1);
					if (position != -1) {
						Bundle bundle = data.getExtras();
						final String dateStr = bundle.getString("date");
						final ArrayList<String> hourLabels = new ArrayList<String>();
						for (int i = 0; i < 24; i++) {
							String tmp = "";
							if (i < 10) {
								tmp = "0" + i;
							} else {
								tmp = i + "";
							}
							hourLabels.add(tmp + "时");
						}

						final ArrayList<String> minuteLabels = new ArrayList<>();
						minuteLabels.add("00分");
						minuteLabels.add("30分");
						if (requestCode == LEAVE_TIME) {
							businessInputTripAdapter.getTrips().get(position).setFromDate(dateStr);
						} else {
							businessInputTripAdapter.getTrips().get(position).setToDate(dateStr);
						}
						SelectDialog.InClickListener inClickListener = new SelectDialog.InClickListener() {
							@Override
							public void cancelOnClickListener() {
								// Cancelling still sets a time. For today's date it is the current
								// hour with the minutes rounded to a half hour: 14:00 stays 14:00,
								// while 14:10 and 14:45 both give 14:30. For any other date it is
								// 00:00.
								String time = "00:00";
								if (DateUtils.today().equals(dateStr)) {
									String nowTime = DateUtils.formatTime(new Date());
									String[] timeParts = nowTime.split(":");
									String hour = timeParts[0];
									String min = "00";
									int minInt = Integer.parseInt(timeParts[1]);
									if (minInt > 0) {
										min = "30";
									}
									time = hour + ":" + min;
									if (requestCode == LEAVE_TIME) {
										businessInputTripAdapter.getTrips().get(position).setFromTime(time);
									} else {
										businessInputTripAdapter.getTrips().get(position).setToTime(time);
									}
								} else {
									if (requestCode == LEAVE_TIME) {
										businessInputTripAdapter.getTrips().get(position).setFromTime("00:00");
									} else {
										businessInputTripAdapter.getTrips().get(position).setToTime("00:00");
									}
								}
								businessInputTripAdapter.notifyDataSetChanged();
							}

							@Override
							public void okOnClickListener(int onePosition, int twoPosition) {
								// The labels are cut back to their numbers, so hour index 9 with
								// minute index 1 gives "09" + ":" + "30" = "09:30".
								String time = hourLabels.get(onePosition).split("时")[0] + ":" + minuteLabels.get(twoPosition).split("分")[0];
								if (requestCode == LEAVE_TIME) {
									businessInputTripAdapter.getTrips().get(position).setFromTime(time);
								} else {
									businessInputTripAdapter.getTrips().get(position).setToTime(time);
								}
								businessInputTripAdapter.notifyDataSetChanged();
							}
						};
						SelectDialog dialog = new SelectDialog(this, inClickListener);
						String today = DateLabelHelper.formatCurrentMillis("" + System.currentTimeMillis());
						// The hour wheel starts at the index parsed from DateLabelHelper's text
						// for the current time; the minute wheel starts at 00.
						dialog.setItems(hourLabels, Integer.parseInt(today), minuteLabels, 0);
						dialog.show();
					}
				}
			} else if (requestCode == PERSON_SELECT + 276) {
				if (resultCode == RESULT_OK) {
					if (data.hasExtra("person")) {
						PersonModal model = (PersonModal) data.getSerializableExtra("person");
						if (applyAdapter!=null) {
							applyAdapter.addPerson(model);
							applyAdapter.notifyPersonsChanged();
						}
					}
				}
			} else if (requestCode == PERSON_SELECT + 275) {
				if (resultCode == RESULT_OK) {
					if (data.hasExtra("person")) {
						PersonModal model = (PersonModal) data.getSerializableExtra("person");
						if (personAdapter!=null) {
							personAdapter.getPersons().add(model);
							if (personAdapter.getPersons().size() > 0) {
								tx_fly_trian_alert.setVisibility(View.VISIBLE);
								tx_hotel_alert.setVisibility(View.VISIBLE);
							}
							personAdapter.notifyPersonsChanged();
						}
					}
				}
			}else if (requestCode == PERSON_SELECT + 277) {
				if (resultCode == RESULT_OK) {
					if (data.hasExtra("person")) {
						PersonModal model = (PersonModal) data.getSerializableExtra("person");
						if (copyAdapter != null) {
							copyAdapter.getPersons().add(model);
							copyAdapter.notifyPersonsChanged();
						}
					}
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Asks whether to attach a booking. "不提交" adds a bare entry of the given type, while the other
	 * button opens the matching query screen under FLY_QUERY_REQUEST. Because the dialog is not
	 * cancelable, one of the two buttons must be chosen.
	 */
	private void showFlyDialogMsg(String msg, final int type) {
		HintDialog.InClickListener listener = new HintDialog.InClickListener() {
			@Override
			public void cancelOnClickListener() {
				if (type == FLY_TYPE) {
					refreshTraffic(FLY_TYPE);
				} else if (type == TRAIN_TYPE) {
					refreshTraffic(TRAIN_TYPE);
				} else if (type == HOTEL_TYPE) {
					refreshTraffic(HOTEL_TYPE);
				}

			}

			@Override
			public void okOnClickListener(EditText value) {
				Intent intent = new Intent(BusinessInputActivity.this, TicketQueryActivity.class);
				if (type == FLY_TYPE) {
					intent.putExtra("only", "fly");
					intent.putExtra("type", 3);
				} else if (type == TRAIN_TYPE) {
					intent = new Intent(BusinessInputActivity.this, TrainQueryActivityNew.class);
					intent.putExtra("only", "train");
					intent.putExtra("type", 2);
				} else if (type == HOTEL_TYPE) {
					// The hotel case keeps the same intent but points it at HotelTicketQueryNew
					// instead of TicketQueryActivity.
					intent.setClass(BusinessInputActivity.this, HotelTicketQueryNew.class);
					intent.putExtra("only", "hotel");
					intent.putExtra("type", 1);
					intent.putExtra("from", 1);
				}

				startActivityForResult(intent, FLY_QUERY_REQUEST);
			}
		};
		HintDialog dialog = new HintDialog(BusinessInputActivity.this, listener);
		dialog.setMsg(msg);
		dialog.setLeftButtonVisible(true);
		if (type == FLY_TYPE) {
			dialog.setButtonShow("不提交", "提交航班信息");
		} else if (type == TRAIN_TYPE) {
			dialog.setButtonShow("不提交", "提交火车信息");
		} else if (type == HOTEL_TYPE) {
			dialog.setButtonShow("不提交", "提交酒店信息");
		}
		dialog.setCancelable(false);
		dialog.show();
	}
}
