/*
 * Shows the detail screen for one train order. On create it reads the order bean from the intent,
 * requests the order detail by its GUID, and parses the JSON into trainOrderDetailBean. It then
 * posts a message to mHandler, which runs setNetDate to fill the views from the order status,
 * approval data, refund tickets and reschedule trips. The parsed bean and the raw orderJson are
 * then read by click handlers, the price popup and pay(); setNetDate also writes several static
 * Constant fields. Cancelling an approval, or receiving a new intent, reloads the detail through
 * getDate so the screen refreshes.
 */
package com.jaldavan.activities.order.trainorder;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.HintDialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.activities.train.PassengersTableActivity;
import com.jaldavan.adapters.order.OrderEditableAdapter;
import com.jaldavan.adapters.order.TrainOrderDetailAdapter;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.train.TrainPayActivityNew;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.utils.ui.DetailApproveNodeListView;
import com.jaldavan.utils.ui.TrainOrderToolbarUtil;
import com.jaldavan.widget.NoScrollListView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高铁订单详情界面
 */
public class TrainOrderDetailActivity extends BasicActivity implements View.OnClickListener, PopupWindow.OnDismissListener, PayClickListener {
	/**
	 * Taken from the "orderBean" intent extra in initDate; its PK_Guid is the key for both the
	 * detail request and the payment screen, so the extra must be present or initDate throws.
	 */
	private TrainOrderListBean orderBean;
	/**
	 * Request code checked in onActivityResult; a result of RESULT_OK with this code closes the
	 * detail screen.
	 */
	private static final int REQUEST_ONEXIT = 10;
	public static final int TYPE_NO_TICKETS = 1;// 未出票
	public final static int TYPE_PAY_TICKETS = 2;// 待支付
	public final static int TYPE_PAY_EXITIN = 3;// 退票
	public final static int TYPE_PAY_EXITOVER = 4;// 已退票
	public final static int TYPE_PAY_CHANGEIN = 5;// 改签
	public final static int TYPE_PAY_CHANGEOVER = 6;// 已改签

	@ViewInject(R.id.scroll)
	private NestedScrollView scroll;

	@ViewInject(R.id.list_ext_flight)
	private NoScrollListView list_ext_flight;

	@ViewInject(R.id.tx_flight_orderName)
	private TextView tx_flight_orderName;

	@ViewInject(R.id.tx_flight_orderTel)
	private TextView tx_flight_orderTel;

	@ViewInject(R.id.tx_orderId)
	private TextView tx_orderId;

	@ViewInject(R.id.tx_limitType)
	private TextView tx_limitType;

	@ViewInject(R.id.tx_orderType)
	private TextView tx_orderType;

	@ViewInject(R.id.tx_orderFail)
	private TextView tx_orderFail;

	@ViewInject(R.id.tx_orderGuestId)
	private TextView tx_orderGuestId;

	@ViewInject(R.id.list_change)
	private NoScrollListView list_change;

	/**
	 * Shown unless the original trip asks to hide the total; tapping it opens the passenger table
	 * for this order and trip.
	 */
	@ViewInject(R.id.layout_more_passenger)
	LinearLayout layout_more_passengers;

	@ViewInject(R.id.lst_flight_exit)
	private NoScrollListView lst_flight_exit;
	/**
	 * Shown only when the response's refund flag is exactly 1; the click listener is rebound on
	 * every load in setNetDate.
	 */
	@ViewInject(R.id.layout_train_refund_detail)
	RelativeLayout layoutTrainRefundDetail;

	@ViewInject(R.id.tx_alert_approval)
	TextView txAlertApproval;

	@ViewInject(R.id.edit_train_projectName)
	private TextView edit_train_projectName;

	@ViewInject(R.id.edit_train_billName)
	private TextView edit_train_billName;

	/**
	 * Hidden by both trip-type branches, then shown again only when the response carries at least
	 * one public data entry.
	 */
	@ViewInject(R.id.linear_train_publicAdd)
	private LinearLayout linear_train_publicAdd;
	@ViewInject(R.id.hongkong_alert)
	LinearLayout hongkong_alert;
	@ViewInject(R.id.alert_content)
	TextView alert_content;

	/**
	 * Besides holding the action buttons, this bar is the anchor view for the price popup.
	 */
	@ViewInject(R.id.linear_button)
	private LinearLayout linear_button;

	@ViewInject(R.id.tx_cancel_approval)
	TextView txCancelApproval;

	@ViewInject(R.id.layout_approval_status)
	LinearLayout layoutApprovalStatus;

	@ViewInject(R.id.recycler_approval_flow)
	RecyclerView recyclerApprovalFlow;

	/**
	 * Visible only for approval type 3, where it hosts the approval flow list.
	 */
	@ViewInject(R.id.approval_flow)
	View mApprovalFlow;

	/**
	 * Holds the cancel-application and remind-approver actions; shown only while approval status
	 * is 1 and approval type is 3.
	 */
	@ViewInject(R.id.layout_cancel_apply)
	LinearLayout layoutCancelApply;

	@ViewInject(R.id.train_approve_node_list_view)
	DetailApproveNodeListView trainApproveNodeListView;

	/**
	 * Holds the violation reason and violation type texts taken from the approval info.
	 */
	@ViewInject(R.id.layout_train_order_apply)
	private LinearLayout layout_train_order_apply;

	@ViewInject(R.id.tx_train_order_apply_reason)
	private TextView tx_train_order_apply_reason;

	@ViewInject(R.id.tx_train_order_misdeeds)
	private TextView tx_train_order_misdeeds;

	/**
	 * Assigned only when the order status is 8 and the response lists refund tickets;
	 * ExitOrderAdapter reads this field directly.
	 */
	private List<TrainOrderDetailBean.ReturnTickets> returnTickets;

	/**
	 * Pay bar; setNetDate shows it only for order status 1 with approval status 0.
	 */
	@ViewInject(R.id.rela_pay)
	private RelativeLayout rela_pay;

	@ViewInject(R.id.tx_pay_limitTime)
	private TextView tx_pay_limitTime;

	@ViewInject(R.id.tx_order_price)
	private TextView tx_order_price;

	/**
	 * Reused: initDate stores the launching intent here, and pay() later overwrites it with the
	 * intent for the payment screen.
	 */
	private Intent in;

	private ProgressDialog mCancelDialog;

	/**
	 * Rebuilt as a new map on each getDate call, so no parameters carry over between requests.
	 */
	private Map<String, Object> maps;

	/**
	 * Message code that mHandler maps to setNetDate.
	 */
	private static final int TYPE_SUC = 1;

	private List<TrainOrderDetailBean.Passengers> exitPassenger = new ArrayList<TrainOrderDetailBean.Passengers>();
	private TrainOrderDetailBean trainOrderDetailBean;
	/**
	 * Empty until initDate copies the order bean's GUID; getDate sends whatever value it holds.
	 */
	private String orderGuid="";
	/**
	 * Created on the first price tap and reused afterwards, so it is built with the orderJson held
	 * at that first tap.
	 */
	private TrainOrderPriceWindow mPop;
	/**
	 * Raw detail response kept unparsed so the price popup can read it.
	 */
	private String orderJson;
	private ExitOrderAdapter exitOrder;

	/**
	 * Static copies of the contact name and phone, overwritten on every successful load and
	 * readable from any class.
	 */
	public static String CONSTANT_NAME = "";

	public static String CONSTANT_PHONE = "";

	/**
	 * Kept as a field so getDate can dismiss it when a reload starts after a cancellation.
	 */
	private HintDialog2 comfirmCancelDialog;


	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the
	 * main looper; sending TYPE_SUC makes setNetDate run on a later pass, after the network
	 * callback has stored the bean. Other message codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_SUC:
				setNetDate();
				break;
			
			default:
				break;
			}
		};
	};

	/**
	 * 网络请求
	 */
	private void getDate() {
		// Closes any cancel-confirmation dialog that is still open before the progress dialog is
		// shown, which covers the reload started after a cancellation succeeds.
		if (this.comfirmCancelDialog != null && this.comfirmCancelDialog.isShowing()) {
			this.comfirmCancelDialog.dismiss();
		}
		// proDialog is also used by the remind-approver request, so every callback checks that it
		// exists and is showing before dismissing it.
		proDialog = DialogUtils.createProgressDialog(mActivity, "正在查询订单详情...");
		proDialog.show();
		maps = new HashMap<>();
		maps.put("UserID", Constant.userID);
		maps.put("UserToken", Constant.userToken);
		maps.put("ApiVersion", Constant.APICODE);
		maps.put("orderGuid",orderGuid);
		// The endpoint is looked up by the key "train_order_listDetail", and the request is tagged
		// with this activity.
		ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_listDetail"), maps), new HttpCallback() {
			@Override
			public void onFail(String errorNo, String tag, String msg) {
				// On server or network failure only the message is shown; the views keep whatever
				// the previous load put in them.
				if (proDialog !=null && proDialog.isShowing()) {
					proDialog.dismiss();
				}
				DialogUtils.showMessage(mActivity, msg);
			}

			@Override
			public void onNetFail(HttpCallException e) {
				if (proDialog !=null && proDialog.isShowing()) {
					proDialog.dismiss();
				}
				DialogUtils.showMessage(mActivity, e.getLocalizedMessage());
			}

			@Override
			public void onSuccess(String t, String tag) {
				if (proDialog !=null && proDialog.isShowing()) {
					proDialog.dismiss();
				}
				try {
					orderJson = t;
					Gson gson = new Gson();
					// If parsing fails, or getTrainOrder or getOriginalTrip returns null, the
					// exception is caught below: the "订单详情加载失败" message is shown and setNetDate is
					// never posted.
					trainOrderDetailBean = gson.fromJson(t, TrainOrderDetailBean.class);
					if(trainOrderDetailBean.getTrainOrder().getHongKongTip()!=null){
						// Each "<br>" becomes a newline, and the text goes to
						// KeywordHighlightUtils with "###" as the marker and the orange colour
						// resource.
						String tip = trainOrderDetailBean.getTrainOrder().getHongKongTip().replaceAll("<br>","\n");
						alert_content.setText(KeywordHighlightUtils.highlightKeyword(tip,"###", getResources().getColor(R.color.CFF6E00)));
						hongkong_alert.setVisibility(View.VISIBLE);
					}else{
						hongkong_alert.setVisibility(View.GONE);
					}
					if (trainOrderDetailBean.getHasRefundMoney() == 1) {
						layoutTrainRefundDetail.setVisibility(View.VISIBLE);
					} else {
						layoutTrainRefundDetail.setVisibility(View.GONE);
					}
					if (trainOrderDetailBean.getOriginalTrip().isHideTotal()) {
						layout_more_passengers.setVisibility(View.GONE);
					} else {
						layout_more_passengers.setVisibility(View.VISIBLE);
					}
					// Hands the view setup to the handler once the bean and orderJson are both
					// stored.
					mHandler.sendEmptyMessage(TYPE_SUC);
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtils.showMessage(mActivity, "订单详情加载失败");
				}
			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initDate() {
		// Starts the detail request before the passenger listener is attached, so the listener
		// must cope with a bean that is still null.
		setTitleText("订单详情");
		in = getIntent();
		orderBean = (TrainOrderListBean) in.getSerializableExtra("orderBean");
		orderGuid = orderBean.getPK_Guid();
		getDate();
		// Account types 2 and 4 use INVISIBLE rather than GONE, so the trip-type label keeps its
		// space in the layout.
		if (Constant.AccountType == 2 || Constant.AccountType == 4) {
			tx_limitType.setVisibility(View.INVISIBLE);
		} else {
			tx_limitType.setVisibility(View.VISIBLE);
		}
		layout_more_passengers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap that arrives before the response has been parsed is ignored.
				if (trainOrderDetailBean == null) {
					return;
				}
				Intent intent = new Intent(TrainOrderDetailActivity.this, PassengersTableActivity.class);
				// Passes the order GUID and the original trip's GUID to the passenger table
				// screen.
				intent.putExtra("OrderGuid", trainOrderDetailBean.getTrainOrder().getPK_Guid());
				intent.putExtra("TripGuid", trainOrderDetailBean.getOriginalTrip().getTrip().getPK_Guid());
				startActivity(intent);

			}
		});
	}

	/**
	 * 支付
	 */
	private void pay() {
		in = new Intent(this, TrainPayActivityNew.class);
		// Needs trainOrderDetailBean to be loaded for the fee. The fee is sent as a string, built
		// by concatenation, together with the order GUID and an isOrder flag of true.
		in.putExtra("orderNumber", orderBean.getPK_Guid());
		in.putExtra("orderFee", "" + trainOrderDetailBean
				.getTrainOrder().getOrderFee());
		in.putExtra("isOrder", true);
		startActivity(in);
	}

	/**
	 * 有网络 初始化控件
	 */
	private void setNetDate() {
			// Runs only from mHandler after a successful parse. The code before the try block has
			// no exception guard, while the code inside it stops quietly at the first failure.
			tx_orderId.setText("订单编号：" + trainOrderDetailBean
					.getTrainOrder().getOrderNumber());
			// TripType 0 means business travel and sets Constant.isSelf to false; any other value
			// is treated as private travel.
			if (trainOrderDetailBean.getTrainOrder().getTripType() == 0) {
				tx_limitType.setText("公务出行");
				Constant.isSelf = false;
				linear_train_publicAdd.setVisibility(View.GONE);
			} else {
				tx_limitType.setText("因私出游");
				Constant.isSelf = true;
				linear_train_publicAdd.setVisibility(View.GONE);
			}
			// Status codes are distinct bit values. Each listed case sets the label, its colour
			// and which bars show; any other value leaves these views as they were. Example:
			// status 1 with approval status 0 shows the pay bar, while status 1 with approval
			// status 1 hides it.
			switch (trainOrderDetailBean
					.getTrainOrder().getOrderStatus()) {
			case 1:
				tx_orderType.setTextColor(getResources().getColor(R.color.tx_yellow));
				tx_orderType.setText("待支付");
				linear_button.setVisibility(View.VISIBLE);
				if (trainOrderDetailBean.getApprovalStatus() == 0) {
					rela_pay.setVisibility(View.VISIBLE);
				} else {
					rela_pay.setVisibility(View.GONE);
				}
				tx_orderGuestId.setVisibility(View.GONE);
				break;
			case 2:
				tx_orderType.setTextColor(getResources().getColor(R.color.tx_dark_gray));
				tx_orderType.setText("已取消");
				linear_button.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				tx_orderGuestId.setVisibility(View.VISIBLE);
				// A cancelled order whose approval status is 4 is relabelled as rejected, shown in
				// red.
				if (trainOrderDetailBean.getApprovalStatus() == 4) {
					tx_orderType.setTextColor(getResources().getColor(R.color.red));
					tx_orderType.setText("已驳回");
				}
				break;
			case 4:
				tx_orderType.setTextColor(getResources().getColor(R.color.tx_yellow));
				tx_orderType.setText("预订成功");
				linear_button.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				tx_orderGuestId.setVisibility(View.VISIBLE);
				break;
			// Unlike the other cases, status 8 leaves the button bar's visibility untouched.
			case 8:
				tx_orderType.setText("已出票");
				tx_orderType.setTextColor(getResources().getColor(R.color.tx_blue));

				tx_orderGuestId.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				break;
			case 16:
				tx_orderType.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
				tx_orderType.setText("预定失败");
				linear_button.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				tx_orderGuestId.setVisibility(View.GONE);
				tx_orderFail.setVisibility(View.VISIBLE);
				break;
			case 32:
				tx_orderType.setTextColor(getResources().getColor(R.color.tx_yellow));
				tx_orderType.setText("已锁定");
				linear_button.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				tx_orderGuestId.setVisibility(View.GONE);
				tx_orderFail.setVisibility(View.VISIBLE);
				break;
			case 64:
				tx_orderType.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
				tx_orderType.setText("已删除");
				linear_button.setVisibility(View.VISIBLE);
				rela_pay.setVisibility(View.GONE);
				tx_orderGuestId.setVisibility(View.GONE);
				tx_orderFail.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}

			// The extra-fields list is shown only when it has entries; the adapter gets zero name
			// padding and a left margin of 8dp, converted to pixels.
			if(trainOrderDetailBean.getTrainOrder().getOrderExtValDis()!=null&&trainOrderDetailBean.getTrainOrder().getOrderExtValDis().size()>0){
				OrderEditableAdapter adapter =new OrderEditableAdapter(trainOrderDetailBean
						.getTrainOrder().getOrderExtValDis(),this,false);
				adapter.setNamePaddingLeft(0);
				adapter.setContentLeftMargin(DensityUtils.dpToPx(this,8f));
				list_ext_flight.setAdapter(adapter);
				list_ext_flight.setVisibility(View.VISIBLE);
			}else{
				list_ext_flight.setVisibility(View.GONE);
			}
			// The refund ticket list needs both a non-empty list and order status 8; in every
			// other case it is hidden.
			if(trainOrderDetailBean.getReturnTickets()!=null&&trainOrderDetailBean.getReturnTickets().size()>0&&
					8==trainOrderDetailBean
					.getTrainOrder().getOrderStatus()) {
				returnTickets = trainOrderDetailBean.getReturnTickets();
				exitOrder = new ExitOrderAdapter();
				lst_flight_exit.setAdapter(exitOrder);
				lst_flight_exit.setVisibility(View.VISIBLE);
			}else{
				lst_flight_exit.setVisibility(View.GONE);
			}


			layoutTrainRefundDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the refund detail screen with type 1 and this order's GUID.
					RefundDetailActivity.startActivity(mActivity, 1,trainOrderDetailBean
							.getTrainOrder().getPK_Guid());
				}
			});
			// Binds the shared order toolbar to the decor view, using the original trip, type 1
			// and the order GUID.
			TrainOrderToolbarUtil.bindOrderToolbar(this,getWindow().getDecorView(),trainOrderDetailBean
					.getOriginalTrip(),1,trainOrderDetailBean
					.getTrainOrder().getPK_Guid());
			//订单改签
		if (trainOrderDetailBean.getRescheduleTrips() != null) {
			// Set only when reschedule trips are present; when they are null the list keeps
			// whatever adapter it had before.
			TrainOrderDetailAdapter trainAdapter = new TrainOrderDetailAdapter(
					trainOrderDetailBean.getRescheduleTrips(),this,trainOrderDetailBean
					.getTrainOrder().getPK_Guid(),1);
			list_change.setAdapter(trainAdapter);
		}
		try {
			// Clears both return flags before the start date and cities are written below.
			Constant.is_return = false;
			Constant.has_return = false;
			// Builds a two-node approval timeline: the initiator, followed by the approver.
			Approver approvalInfo = trainOrderDetailBean.getApprovalInfo();
			if (approvalInfo != null) {
				// 审批流
				List<DetailApproveNodeListView.ApproveNode> nodes = new ArrayList<>();
				if (!TextUtils.isEmpty(approvalInfo.getApproverName())) {
					layoutApprovalStatus.setVisibility(View.VISIBLE);
					// 创建人信息
					DetailApproveNodeListView.ApproveNode initiatorNode = new DetailApproveNodeListView.ApproveNode();
					// The initiator node is always marked reached, and shows the contact name and
					// the booking time.
					initiatorNode.setReach(true);
					initiatorNode.setApproverPersonName(trainOrderDetailBean
							.getContactorName());
					initiatorNode.setApproveTime(trainOrderDetailBean
							.getTrainOrder().getBookTime());
					nodes.add(initiatorNode);
					// 审批记录
					DetailApproveNodeListView.ApproveNode approverNode = new DetailApproveNodeListView.ApproveNode();
					approverNode.setApproverPersonName(approvalInfo.getApproverName());
					// Approval status 1 sets status 1 but leaves the node unreached. Statuses 2
					// and 4 set that status and mark the node reached. Statuses 0, 3 and any other
					// value leave the node's defaults.
					switch (trainOrderDetailBean.getApprovalStatus()) {
						case 0:
							break;
						case 1:
							approverNode.setApproveStatus(1);
							break;
						case 2:
							approverNode.setApproveStatus(2);
							approverNode.setReach(true);
							break;
						case 3:
							break;
						case 4:
							approverNode.setApproveStatus(4);
							approverNode.setReach(true);
							break;
					}
					// The approval time is applied whatever the approval status is.
					approverNode.setApproveTime(approvalInfo.getApprovalTime());
					nodes.add(approverNode);
					trainApproveNodeListView.setNodeData(nodes);
				} else {
					layoutApprovalStatus.setVisibility(View.GONE);
				}
				String reason = approvalInfo.getViolationReason();
				String misdeedsType = approvalInfo
						.getMisdeedsTypesText();

				// The block is hidden only when both texts are empty; if one is empty it shows
				// blank. Otherwise the block is set back to VISIBLE.
				if (TextUtils.isEmpty(reason) && TextUtils.isEmpty(misdeedsType)) {
					layout_train_order_apply.setVisibility(View.GONE);
				} else {
					layout_train_order_apply.setVisibility(View.VISIBLE);
					// A null text is shown as an empty string.
					tx_train_order_apply_reason.setText(TextUtils.isEmpty(reason) ? "" : reason);
					tx_train_order_misdeeds.setText(TextUtils.isEmpty(misdeedsType) ? "" : misdeedsType);
				}
			} else {
				// Without any approval info, both the timeline and the violation block are hidden.
				layoutApprovalStatus.setVisibility(View.GONE);
				layout_train_order_apply.setVisibility(View.GONE);
			}
			// Takes the text before the first space of the departure time. A value without a space
			// is kept whole.
			Constant.start_date = trainOrderDetailBean
					.getOriginalTrip().getTrip().getFromTime().split(" ")[0];
			// Stores the original trip's stations in shared Constant fields.
			Constant.start_city = trainOrderDetailBean
					.getOriginalTrip().getTrip().getFromStation();
			Constant.return_city = trainOrderDetailBean
					.getOriginalTrip().getTrip().getToStation();
			TrainTickenBean tickenBean = new TrainTickenBean();
			TrainSeatBean seatBean = new TrainSeatBean();
			// Appends ":00" to the stored departure time before DateUtils.toTimeOfDay converts it;
			// the arrival time below is handled the same way.
			tickenBean.setFromTime(DateUtils.toTimeOfDay(trainOrderDetailBean
					.getOriginalTrip().getTrip().getFromTime()+":00"));
			tickenBean.setFromStation(trainOrderDetailBean
					.getOriginalTrip().getTrip().getFromStation());
			tickenBean.setToTime(DateUtils.toTimeOfDay(trainOrderDetailBean
					.getOriginalTrip().getTrip().getToTime()+":00"));
			tickenBean.setToStation(trainOrderDetailBean
					.getOriginalTrip().getTrip().getToStation());
			tickenBean.setTrainNumber(trainOrderDetailBean
					.getOriginalTrip().getTrip().getTripNumber());
			seatBean.setSeatName(trainOrderDetailBean
					.getOriginalTrip().getTrip().getSeatName());
			// Writes the rebuilt ticket and seat beans into the shared Constant.train_depart_param
			// object.
			Constant.train_depart_param.setTickenBean(tickenBean);
			Constant.train_depart_param.setTickenSeatBean(seatBean);
			// This overrides the visibility chosen by the status switch: for example, status 8
			// with an empty ticket number ends up hidden.
			if (StringUtils.isNotEmpty(trainOrderDetailBean
					.getTrainOrder().getElectronicNumber())) {
				tx_orderGuestId.setVisibility(View.VISIBLE);
				tx_orderGuestId.setText("电子客票号: "
						+ trainOrderDetailBean
						.getTrainOrder().getElectronicNumber());
			} else {
				tx_orderGuestId.setVisibility(View.GONE);
			}
			// Concatenating with "" turns a null phone number into the text "null".
			tx_flight_orderTel.setText("" + trainOrderDetailBean.getContactorPhone());
			tx_flight_orderName.setText(trainOrderDetailBean.getContactorName());
			CONSTANT_NAME = trainOrderDetailBean.getContactorName();
			CONSTANT_PHONE = trainOrderDetailBean.getContactorPhone();
			tx_order_price.setText("" + trainOrderDetailBean
					.getTrainOrder().getOrderFee());
			// The failure text is always set, but only statuses 16, 32 and 64 made it visible in
			// the switch above.
			tx_orderFail.setText("出票失败原因 : " + trainOrderDetailBean
					.getTrainOrder().getFailureReason());
			// Only the first public data entry is displayed.
			if(trainOrderDetailBean.getPublicData() != null && trainOrderDetailBean.getPublicData().size() > 0){
				linear_train_publicAdd.setVisibility(View.VISIBLE);
				edit_train_projectName.setText(trainOrderDetailBean.getPublicData().get(0).getName());
				edit_train_billName.setText(trainOrderDetailBean.getPublicData().get(0).getContent());
			}
			trainOrderDetailBean
					.getTrainOrder().getLeaveSecs();

			//审批流
			if (trainOrderDetailBean.getApprovalType()== 3){
				mApprovalFlow.setVisibility(View.VISIBLE);
				recyclerApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
				// Nested scrolling is disabled so the flow list scrolls with the outer
				// NestedScrollView.
				recyclerApprovalFlow.setNestedScrollingEnabled(false);
				recyclerApprovalFlow.setAdapter(FlightFlowViews.createApprovalFlowAdapter(trainOrderDetailBean.getApprovalProcess(), mActivity));

			}else{
				mApprovalFlow.setVisibility(View.GONE);
			}
			//审批取消
			if (trainOrderDetailBean.getApprovalStatus() == 1 && trainOrderDetailBean.getApprovalType() == 3){
				layoutCancelApply.setVisibility(View.VISIBLE);
				txCancelApproval.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button labelled "是" is wired as the cancel button and carries out
						// the cancellation; "否" is the ensure button and only closes the dialog.
						comfirmCancelDialog = new HintDialog2(mActivity);
						comfirmCancelDialog.setTitle("是否取消申请？")
								.setContent("取消申请后订单将自动关闭")
								.setCancelText("是")
								.setEnsureText("否")
								.setCancelTextColor(R.color.tx_blue)
								.setCancelListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										comfirmCancelDialog.dismiss();
										mCancelDialog = DialogUtils.createProgressDialog(mActivity, "正在取消....");
										mCancelDialog.show();
										Map<String,Object> map=new HashMap<>();
										// Sends the approval process GUID as FlowId, approval
										// status 4 and the company GUID.
										map.put("FlowId",trainOrderDetailBean.getApprovalProcess().getPK_Guid());
										map.put("ApprovalStatus",4);
										map.put("CompanyGuid",Constant.companyGuid);
										ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL),map), new HttpCallback() {
											@Override
											public void onFail(String errorNo, String tag, String msg) {
												mCancelDialog.dismiss();
												DialogUtils.showMessage(mActivity, msg);

											}

											@Override
											public void onNetFail(HttpCallException e) {
												mCancelDialog.dismiss();
												DialogUtils.showMessage(mActivity, e.getMessage());

											}

											@Override
											public void onSuccess(String s, String s1) {
												mCancelDialog.dismiss();
												// A successful cancel reloads the detail, which
												// redraws the screen with the new status.
												getDate();
											}
										});
									}
								})
								.setEnsureListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										comfirmCancelDialog.dismiss();
									}
								}).show();
					}
				});
				txAlertApproval.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reuses the shared proDialog. A server failure shows a toast, while a
						// network failure shows a dialog.
						proDialog = DialogUtils.createProgressDialog(mActivity, "正在发送提醒...");
						proDialog.show();
						Map<String,Object> map=new HashMap<>();
						map.put("FlowId",trainOrderDetailBean.getApprovalProcess().getPK_Guid());
						ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.WORKFLOW_REMIND),map), new HttpCallback() {
							@Override
							public void onFail(String errorNo, String tag, String msg) {
								if(proDialog !=null && proDialog.isShowing()){
									proDialog.dismiss();
								}
								Toast.makeText(mActivity, msg,Toast.LENGTH_SHORT).show();


							}

							@Override
							public void onNetFail(HttpCallException e) {
								if(proDialog !=null && proDialog.isShowing()){
									proDialog.dismiss();
								}
								DialogUtils.showMessage(mActivity, e.getMessage());

							}

							@Override
							public void onSuccess(String s, String s1) {
								if(proDialog !=null && proDialog.isShowing()){
									proDialog.dismiss();
								}
								Toast.makeText(mActivity, "提醒消息发送成功",Toast.LENGTH_SHORT).show();

							}
						});
					}
				});
			}else{
				layoutCancelApply.setVisibility(View.GONE);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPopOnView(PopupWindow pop, View v) {
		// Shows the popup at the bottom of the window that holds v, with no offset.
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 背景变暗
	 * 
	 * @param bgAlpha 窗口透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole window: 0.5 while the price popup is open, set back to 1
		// by onDismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 因为是在此设置，所以这里需要一个bgAlpha参数
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen only when both the result code and the request code match.
		if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_ONEXIT){
			finish();
		}
	}


	@Override
	@OnClick({R.id.rela_flight_orderPrice, R.id.rela_pay})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_flight_orderPrice:
			// The popup gets this activity as both its context and its pay listener, and is
			// created only once.
			if (mPop == null) {
				mPop = new TrainOrderPriceWindow(this, orderJson,this);
				mPop.setOnDismissListener(this);
			}
			// A tap while the popup is already showing does nothing; otherwise the popup opens and
			// the window dims.
			if (!mPop.isShowing()) {
				showPopOnView(mPop, linear_button);
				backgroundAlpha(0.5f);
			}
			break;
		case R.id.rela_pay:
			pay();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before initDate, because initDate and the later callbacks use the
		// injected fields.
		setContentView(R.layout.activity_train_order_detail);
		ViewUtils.inject(this);
		initActionBarView();
		misView(1);
		initDate();
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads using the existing orderGuid; the new intent's extras are not read here.
		if (orderBean != null){
			//刷新详情界面
			getDate();
		}else{
			finish();
		}
	}

	@Override
	public void onClickPay() {
		pay();
	}

	/**
	 * Lists refund tickets from the outer returnTickets field; it is only created after that field
	 * has been assigned a non-empty list.
	 */
	private class ExitOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return returnTickets.size();
		}

		@Override
		public Object getItem(int position) {
			return returnTickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in the view tag, which avoids repeated
			// findViewById calls.
			if (view == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the list attaches the row itself.
				view = LayoutInflater.from(TrainOrderDetailActivity.this).inflate(R.layout.item_train_exit, null);
				holder.tx_flight_orderExitTime = (TextView) view.findViewById(R.id.tx_flight_orderExitTime);
				holder.tx_flight_orderExitStation = (TextView) view.findViewById(R.id.tx_flight_orderExitStation);
				holder.tx_flight_orderExitPeople = (TextView) view.findViewById(R.id.tx_flight_orderExitPeople);
				holder.tx_flight_orderExitFacePrice = (TextView) view.findViewById(R.id.tx_flight_orderExitFacePrice);
				holder.tx_flight_orderExitPrice = (TextView) view.findViewById(R.id.tx_flight_orderExitPrice);
				holder.tx_flight_orderExitInsure = (TextView) view.findViewById(R.id.tx_flight_orderExitInsure);
				holder.tx_flight_orderExitMoney = (TextView) view.findViewById(R.id.tx_flight_orderExitMoney);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final TrainOrderDetailBean.ReturnTickets exitOrder = returnTickets.get(position);
			holder.tx_flight_orderExitTime.setText(exitOrder.getReturnTime());
			// String concatenation is used for the text; a null value shows as "null".
			holder.tx_flight_orderExitStation.setText(""
					+ exitOrder.getStringTrip());
			holder.tx_flight_orderExitPeople.setText("" + exitOrder
					.getStringPassenger());
			holder.tx_flight_orderExitFacePrice.setText("" + exitOrder.getTicketPrice());
			holder.tx_flight_orderExitPrice.setText("" + exitOrder.getReturnFee());
			// The insurance column always shows the same fixed non-refundable notice.
			holder.tx_flight_orderExitInsure.setText("保险不可退");
			holder.tx_flight_orderExitMoney.setText(""
			                                        + exitOrder.getReturnMoney());
			return view;
		}
		/**
		 * Caches one row's text views, and is stored as that row's tag.
		 */
		private class ViewHolder {
			TextView tx_flight_orderExitTime;
			TextView tx_flight_orderExitStation;
			TextView tx_flight_orderExitPeople;
			TextView tx_flight_orderExitFacePrice;
			TextView tx_flight_orderExitPrice;
			TextView tx_flight_orderExitInsure;
			TextView tx_flight_orderExitMoney;
		}
	}


}
