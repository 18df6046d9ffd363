/*
 * Shows one flight order fetched by its id, lets the user spend loyalty points against the amount
 * due, and starts payment, cancellation, rebooking or refund requests. Each server request runs on
 * a new worker thread. That thread fills fields of the activity and then posts a numbered message
 * to the shared handler, which updates the views on the UI thread. The order load must finish
 * first, because map1, listmap1, listmap2, the flight fields and the prices it sets are read by
 * the rules request, the points input, the pay buttons and the cancel request. Payment first goes
 * through a points-freezing step, whose result code leads either to an error toast or to the next
 * payment step.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixPay;
import com.jaldavan.adapters.OrderManageDetailAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.CreateXml;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.brilavia.base.MemCardInfo;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.RSATool;
import com.brilavia.ui.PayService;
import com.unionpay.upomp.lthj.util.PluginHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements its own click listener; onClick dispatches on the view id for the back, pay, cancel,
 * rebook and refund controls.
 */
public class OrdersManageDetailActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout linear_layout, integral_layout,
			order_detail_pay_layout, refund_change_ticket_layout,
			produce_order_point_select;
	private TextView order_number, order_number_id, journey, flight_information,
			flight_type, start_time, departure, arrive, passenger, linkman,
			discount, total_prices, cope_with, order_status, ticket_change,
			ticket_change2, ticket_change3, booking_day, receiver_person,
			change_ticket, refund_ticket, refund_order,decrease_plan_use;
	private Button order_detail_alipay,order_detail_unionpay;
	private ImageView back, home;
	private ListView listView;
	private ArrayList<String> departure_cut = new ArrayList<String>();
	private ArrayList<String> departure_cut_time = new ArrayList<String>();
	/**
	 * Ord_ID and type come from the launching intent. The Fli_* fields, sFrom and sTo are copied
	 * from the first flight of the loaded order and later feed the rules request; s2 accumulates
	 * the passenger text.
	 */
	private String Ord_ID, type = "", s = "", Fli_CabinName = "", Fli_Ezm = "",
			Fli_FlightNum = "", Fli_date = "", order_numberStr = "", sFrom, s2 = "",
			sTo;
	/**
	 * Display labels for order states, indexed by Ord_State + 1, so state -1 maps to the empty
	 * label at index 0 and state 0 to index 1. The toast strings are written by worker threads and
	 * read by the handler case that their thread posts.
	 */
	private String status[] = { "", "未支付", "待出票", "交易成功", "", "交易关闭", "交易关闭" },toast_word = "",
			way = "",ChangeTicketToast="",cancelOrderToast="",RefundTicketToast="";
	/**
	 * Request parameter lists, one per call type; each is rebuilt by its init method right before
	 * its request.
	 */
	private List<PropertyInfo> pis, pis2, pis3,pis_change_ticket,pis_refund_ticket;
	private Map<String, Object> map1;
	/**
	 * map1 is the order object from the order reply, listmap1 its travellers and listmap2 its
	 * flights, of which only index 0 fills the header views.
	 */
	private List<Map<String, Object>> listmap1, listmap2;
	private PropertyInfo pi;
	private MyDialog pdialog;
	String dataTGQ = "",changeText = "",refundText = "";
	/**
	 * user_pay_price is the amount still due after the points already recorded on the order.
	 * pay_price_temp is that amount minus the points typed now, floored at 0. totalPrice is what
	 * the payment steps send, and total_price is Ord_UserPayPrice, which caps the points the input
	 * accepts.
	 */
	private float totalPrice,pay_price_temp = 0.0f,total_price = 0.0f,user_pay_price;
	private CheckBox ischeck;
	private EditText plan_use;
	/**
	 * point_used holds the points chosen for this payment as text, "0" meaning none;
	 * point_available_checked holds the balance digits pulled from a refused freeze reply, or is
	 * empty.
	 */
	private String point_used = "0",point_available_checked="";
	private TextView usable;
	/**
	 * Pattern "#.0" prints one decimal and no leading zero below 1, so 380 prints as 380.0 and 0.5
	 * as .5.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.0");
	private SimpleAdapter adapter;
	/**
	 * Set on every click to a timestamp followed by an id derived from the shown order number, and
	 * used as the UnionPay order number.
	 */
	private String pay_order_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below run in a required order: init reads the intent and views, initData loads
		// the signing key, listeners are attached, and only then does the order request start.
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_manage_detail);
		init();
		initData();
		add_listener();
		Json();
	}
	
	private void initData() {
		try {
			// Loads the private key that RSATool.sign uses when a payment request is built; if the
			// asset can't be read, only the stack trace is printed.
			RSATool.init(getAssets().open("PrivateKey_Produce.pem"));
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// Each lifecycle callback closes any dialog held by CommonUtils, so none stays open across
		// stop, pause, start or resume.
		CommonUtils.closeDialog();
		super.onStop();
	}

	@Override
	protected void onPause() {
		CommonUtils.closeDialog();
		super.onPause();
	}

	@Override
	protected void onStart() {
		CommonUtils.closeDialog();
		super.onStart();
	}

	@Override
	protected void onResume() {
		CommonUtils.closeDialog();
		super.onResume();
	}

	private void init() {
		pdialog = new MyDialog(this);
		integral_layout = (LinearLayout) findViewById(R.id.integral_layout);
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
		order_detail_pay_layout = (LinearLayout) findViewById(R.id.order_detail_pay_layout);
		back = (ImageView) findViewById(R.id.back);
		order_number = (TextView) findViewById(R.id.order_number);
		order_number_id = (TextView) findViewById(R.id.order_number_id);
		journey = (TextView) findViewById(R.id.journey);
		flight_information = (TextView) findViewById(R.id.flight_information);
		flight_type = (TextView) findViewById(R.id.flight_type);
		start_time = (TextView) findViewById(R.id.start_time);
		departure = (TextView) findViewById(R.id.departure);
		arrive = (TextView) findViewById(R.id.arrive);
		passenger = (TextView) findViewById(R.id.passenger);
		linkman = (TextView) findViewById(R.id.linkman);
		receiver_person = (TextView) findViewById(R.id.receiver_person);
		discount = (TextView) findViewById(R.id.discount);
		total_prices = (TextView) findViewById(R.id.total_prices);
		cope_with = (TextView) findViewById(R.id.cope_with);
		order_status = (TextView) findViewById(R.id.order_status);
		ticket_change = (TextView) findViewById(R.id.ticket_change);
		ticket_change2 = (TextView) findViewById(R.id.ticket_change2);
		ticket_change3 = (TextView) findViewById(R.id.ticket_change3);
		change_ticket = (TextView) findViewById(R.id.change_ticket);
		refund_ticket = (TextView) findViewById(R.id.refund_ticket);
		refund_order = (TextView) findViewById(R.id.refund_order);
		refund_change_ticket_layout = (LinearLayout) findViewById(R.id.refund_change_ticket_layout);
		listView = (ListView) findViewById(R.id.listview);
		
		Intent intent = getIntent();
		// type must be present in the intent, since equals is called on it; "0" shows the Alipay
		// button and the points section, and any other value hides both.
		Ord_ID = intent.getStringExtra("Ord_ID");
		type = intent.getStringExtra("type");
		order_detail_alipay = (Button) findViewById(R.id.order_detail_alipay);
		order_detail_unionpay = (Button) findViewById(R.id.order_detail_unionpay);
		booking_day = (TextView) findViewById(R.id.booking_day);
		if (type.equals("0"))
		{
			order_detail_alipay.setVisibility(View.VISIBLE);
			integral_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			order_detail_alipay.setVisibility(View.GONE);
			integral_layout.setVisibility(View.GONE);
		}
			
		plan_use = (EditText) findViewById(R.id.plan_use);
		// The points field starts read-only, with no cursor and the unfocused background; checking
		// ischeck turns editing on.
		plan_use.setInputType(InputType.TYPE_NULL);
		plan_use.setCursorVisible(false);
		plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
		
		produce_order_point_select = (LinearLayout) findViewById(R.id.produce_order_point_select);
		decrease_plan_use = (TextView) findViewById(R.id.decrease_plan_use);
		usable = (TextView) findViewById(R.id.usable);
		
		// Shows the points balance held by the logged-in user record; handler cases 5, 17, 18, 19
		// and 20 and pay_success rewrite this label after the balance changes.
		usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
		
		ischeck = (CheckBox) findViewById(R.id.ischeck);
	}

	private void add_listener() {
		back.setOnClickListener(this);
		order_detail_alipay.setOnClickListener(this);
		order_detail_unionpay.setOnClickListener(this);
		change_ticket.setOnClickListener(this);
		refund_ticket.setOnClickListener(this);
		refund_order.setOnClickListener(this);
		// Validates points as they are typed and recomputes the amount due. It reads map1, so no
		// text change may happen before the order has loaded, and that includes the setText calls
		// from the checkbox listener.
		plan_use.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int start ;
			private int end ;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest full text so that afterTextChanged can validate it.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Cursor end position; deleting the character just before it undoes the last
				// keystroke. Each delete fires this watcher again with the shorter text, so the
				// checks repeat until the value passes.
				end = plan_use.getSelectionEnd();
				if (!"".equals(temp.toString().trim())) {
					// Non-numeric input clears the field, which re-enters the watcher through the
					// empty branch and resets the amounts.
					if (! UtilCollection.isNumeric(temp.toString().trim())){
						UtilCollection.show_toast(OrdersManageDetailActivity.this,"请输入数字");
						plan_use.setText("");
						return;
					}
					// Rejects a value above the user's balance, for example 350 typed with 300
					// available.
					if (Float.valueOf(""+temp) > Float
							.valueOf(SysApplication.getInstance()
									.getLogin_message().getM_Scores())) {
						editable.delete(end-1, end);
						UtilCollection.show_toast(
								OrdersManageDetailActivity.this,
								"请输入不大于您可用积分的数字");
						return;
					}
					// Rejects points that, added to those already used on the order, exceed
					// Ord_UserPayPrice; with 100 already used and a total of 500, at most 400 is
					// accepted.
					if (Float.valueOf(""+temp)+Float.valueOf(map1.get("Ord_UsedScores").toString()) > total_price) {
						editable.delete(end-1, end);
						UtilCollection.show_toast(OrdersManageDetailActivity.this,"亲,不用这么多积分喔");
						return;
					}
					
					decrease_plan_use.setText("-￥"+temp);
					
					// Both order types floor the remaining amount at 0. With 500 due and 120
					// typed, pay_price_temp becomes 380 and shows as 380.0; a value above the
					// amount due gives 0.
					if ("0".equals(map1.get("Ord_Type").toString().trim())) {
						if (user_pay_price - Float.valueOf(""+temp) > 0) {
							pay_price_temp = user_pay_price - Float.valueOf(""+temp);
						}
						else {
							pay_price_temp = 0.0f;
						}
					}
					else {
						if (user_pay_price - Float.valueOf(""+temp) > 0) {
							pay_price_temp = user_pay_price - Float.valueOf(""+temp);
						}
						else {
							pay_price_temp = 0.0f;
						}
					}
					cope_with.setText("￥"+decimalFormat.format(pay_price_temp)+"(已使用积分"+map1.get("Ord_UsedScores").toString()+")");
					
				}
				else {
					// An empty field means no points are used, so the amount due returns to
					// user_pay_price and point_used is reset to "0".
					cope_with.setText("￥"+decimalFormat.format(user_pay_price)+"(已使用积分"+map1.get("Ord_UsedScores").toString()+")");
					decrease_plan_use.setText("-￥0");
					point_used = "0";
					pay_price_temp = user_pay_price;
				}
			}
			
		});
		ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking prefills the smaller of the order total and the balance: a total of 800
				// with 300 available fills 300, while a total of 200 fills 200.0.
				if (isChecked) {
					plan_use.setInputType(InputType.TYPE_CLASS_TEXT);
					plan_use.setCursorVisible(true);
					plan_use.setBackgroundResource(R.drawable.inputbox);
					if (Float.valueOf(total_price)> Float.valueOf(SysApplication
							.getInstance().getLogin_message().getM_Scores()))
						plan_use.setText(SysApplication
								.getInstance().getLogin_message().getM_Scores());
					else
						plan_use.setText(""+total_price);
				}
				else {
					// Unchecking writes "0" first, so the watcher recomputes with zero points. It
					// then makes the field read-only again and toggles the soft keyboard.
					plan_use.setText("0");
					plan_use.setInputType(InputType.TYPE_NULL);
					plan_use.setCursorVisible(false);
					plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			}
		});
	}
		

	private void Json() {
		try {
			// Shows the shared progress dialog before the request; the handler cases for the reply
			// dismiss it through pdialog.
			MyDialog.progressDialog();
			// 发送获取订单的请求
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void json3() throws Exception {
		init_pis3();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Cancels the booking; the reply's E text becomes the toast of case 10, which
					// hides the cancel button and closes the screen.
					String result2 = LoadData.getIBEDatas("IBE_Cancle_PNR",pis3);
					if (result2 == null || "".equals(result2)) {
						handler.sendEmptyMessage(3);
					}
					JSONObject jsonObject2 = new JSONObject(result2);
					cancelOrderToast = jsonObject2.getString("E")
							.toString();
					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					pdialog.dismiss();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Builds the card payment request and hands it to PayService. getPayRequest returns null after
	 * showing an error dialog, and in that case nothing is sent.
	 */
	public void quick_pay(String order_number,float totalPrice){
		PayRequest pay = getPayRequest(order_number, totalPrice);
        if (pay != null) {
        	PayService.pay(pay);
        }
    }
	
	private PayRequest getPayRequest(String order_number,float totalPrice) {
		PayRequest pay = null;
		String userValue = "";
		// checkInfo returns -1 when the inputs pass, or else the string id of the first failing
		// check, which is shown in an error dialog.
		int msgId = checkInfo();
		if (msgId != -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error_info_title).setMessage(msgId)
					.setNegativeButton(R.string.sure, null).show();
			return pay;
		} else {
			
			// Timestamp used as the merchant order time.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = df.format(new Date());
			
			// 创建OrderInfo对象
			OrderInfo orderInfo = new OrderInfo();
			// 商户订单号
			orderInfo.setOrderId(order_number);
			// 支付金额（单位：分）
			orderInfo.setAmt("" + Math.round(totalPrice * 100));
			 // 商户名称
		    orderInfo.setMerchantName("云途");
		   // 商品名称
		    orderInfo.setProductName("机票产品");
		    // 商品单价
		    orderInfo.setUnitPrice("" + Math.round(totalPrice * 100));
	        // 商品总价
	        orderInfo.setTotal("" + Math.round(totalPrice * 100));
	        // 商户订单时间 
	        orderInfo.setMerchantOrderTime(dateString);
	        // 生成签名数据
	        String signMsg = RSATool.sign(PayService
					.generateOrderSignSrc(orderInfo));
	        // The order fields above carry the amount in cents as Math.round(totalPrice * 100), so
	        // 1180.5 becomes 118050. They are signed with the key loaded in initData before the
	        // signature is attached.
	        orderInfo.setOrderSign(signMsg);
	        String merchantId = "YOUR_MERCHANT_ID";
	        String pkStr = "YOUR_MERCHANT_KEY_ID";
	        String partnerId = SysApplication.getInstance().getLogin_message().getM_ID();
	        String callbackPackageName = "com.jaldavan.activities";
	        String callbackClassName = "com.jaldavan.activities.OrdersManageDetailActivity";
	        // A second signature covers the merchant id, the key id and the user's id as partner
	        // id, and is set as the query signature.
	        String partnerQuerySign = RSATool.sign(PayService.generateCardQuerySignSrc(
	        		merchantId, pkStr, partnerId));
	        // 设置商户订单和商户编号的查询签名
	        orderInfo.setQuerySign(partnerQuerySign);
	        // The order and an empty member-card record are stored in FusionField static fields
	        // before the request is built.
	        FusionField.orderInfo = orderInfo;
	        String userIdentityId = "";
	        MemCardInfo memCardInfo = new MemCardInfo();
	        memCardInfo.setCardName("");
	        FusionField.memCardInfo = memCardInfo;
	        String partnerCallbackScheme = "https://mobile.99bill.com:443/payment";
	        // The request names this activity's package and class as the callback target.
	        pay = new PayRequest(this, OrdersManageDetailActivity.class, order_detail_alipay, callbackPackageName,
					callbackClassName, merchantId, pkStr, partnerId, userValue,
					"", null, userIdentityId, partnerCallbackScheme, orderInfo);
		}
		return pay;
		
	}
	private int checkInfo() {
		 // Returns -1 if every check passes. Otherwise it returns the message id of the first
		 // failing check, taken in this order: order number, amount, merchant name, product name,
		 // partner id.
		 int msgId = -1;
	        // The order number is the concatenation of the two order number views, the same value
	        // used when paying.
	        if (TextUtils.isEmpty(order_number.getText().toString().trim()+order_number_id.getText().toString())) {
	            msgId = R.string.order_num_null;
	        } else if (TextUtils.isEmpty(""+pay_price_temp)) {
	            msgId = R.string.order_amt_null;
	        } else if (TextUtils.isEmpty("云途")) {
	            msgId = R.string.order_merchant_null;
	        } else if (TextUtils.isEmpty("机票产品")) {
	            msgId = R.string.order_product_null;
	        } else if (TextUtils.isEmpty(""+SysApplication.getInstance().getLogin_message().getM_ID())) {
	            msgId = R.string.order_partner_null;
	        }
	        return msgId;
	}

	@Override
	protected void onNewIntent(Intent intent) {
        // Both extras must be non-empty. payResult 0 shows a cancel toast, 1 runs pay_success, 2
        // shows a failure toast, and other numbers do nothing.
        String orderId = intent.getStringExtra("orderId");
        String payResult = intent.getStringExtra("payResult");

        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResult)) {
            switch (Integer.parseInt(payResult)) {
            case 0:
                Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
                break;
            case 1:
            	pay_success();
                break;
            case 2:
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        super.onNewIntent(intent);
	}

	private void json2() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 发送请求，获的退改签信息
				try {
					// Builds the rules query from the first flight's carrier, cities, date, cabin
					// and flight number, so it runs only after json() has filled those fields.
					initPis();

					String result = LoadData.getIBEDatas("Fanj_ReturnJT", pis);
					JSONObject JSON = new JSONObject(result);
					String R = JSON.getString("R");
					Message msg = handler.obtainMessage();
					// An R of -1 or 0 means no rules: the placeholder text goes to case 11, which
					// fills only the first rules view. Otherwise case 4 splits the text across
					// three views.
					if ("-1".equals(R) | "0".equals(R)) {
						toast_word = JSON.getString("V");
						dataTGQ = "暂无退改签信息";
						handler.sendEmptyMessage(11);
					} else {
						msg.what = 4;
						new JSONArray(JSON.getString("C"));
						JSONObject JSONObject = new JSONObject(JSON
								.getString("T"));
						// Three lines joined by \n, one each for refund, change and endorsement
						// rules; ticket_change in the handler relies on exactly these two line
						// breaks.
						dataTGQ = "【退票条件】 "
								+ JSONObject.getString("refundStipulate")
								+ "\n【更改条件】 "
								+ JSONObject.getString("changeStipulate")
								+ "\n【签转条件】 "
								+ JSONObject.getString("modifyStipulate");
						handler.sendMessage(msg);
					}
				} catch (Exception e) {

					e.printStackTrace();
					// On any failure, the placeholder text is shown through case 11.
					dataTGQ = "暂无退改签信息";
					Message msg = handler.obtainMessage(11, toast_word);
					handler.sendMessage(msg);
				}

			}

			private void initPis() throws JSONException {
				// Reuses the pis field, replacing the list that init_pis built for the order
				// query.
				pis = null;
				pis = new ArrayList<PropertyInfo>();
				JSONObject item = new JSONObject();
				item.put("sAir", Fli_Ezm);
				item.put("sFrom", sFrom);
				item.put("sTo", sTo);
				item.put("dtDate", Fli_date);
				item.put("sCabin", Fli_CabinName);
				item.put("sFlightNumber", Fli_FlightNum);

				pi = new PropertyInfo();
				pi.setName("sItem");
				pi.setValue(item.toString().trim());
				pis.add(pi);
			}
		}).start();
	}

	private void json2_shit() throws Exception {
		// Rules request keyed by carrier and cabin: an R of 1 sends the E text to case 4 for the
		// three-view split, and any other R sends it to case 11.
		init_pis2();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 发送请求，获的退改签信息
				try {
					String result2 = LoadData
							.getDatas("Get_RemarkInfo", pis2);
					if (result2 == null || "".equals(result2)) {
						handler.sendEmptyMessage(3);
					}
					JSONObject jsonObject2 = new JSONObject(result2);
					if (Integer.parseInt(jsonObject2.getString("R").toString()) == 1) {
						dataTGQ = jsonObject2.getString("E").toString();
						handler.sendEmptyMessage(4);
					} else {
						dataTGQ = jsonObject2.getString("E").toString();
						handler.sendEmptyMessage(11);
					}
				} catch (Exception e) {
					pdialog.dismiss();
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 请求订单
				try {
					// Fetches the order by Ord_ID; an empty or null reply posts case 3 and stops.
					String result = LoadData.getDatas("GetOrderInfo", pis);
					if (result == null || "".equals(result)) {
						handler.sendEmptyMessage(3);
						return;
					}
					System.out.println("" + result);
					JSONObject jsonObject = new JSONObject(result);
					int S = Integer.parseInt(jsonObject.getString("R")
							.toString());
					// An R above 0 means the order exists; E holds the order map, its traveller
					// list and its flight list.
					if (S > 0) {
						JSONObject JSONobject1 = jsonObject.optJSONObject("E");
						map1 = JsonUtil.jsonMap(JSONobject1.toString());
						JSONArray array = JSONobject1
								.optJSONArray("ListOrderTravler");
						JSONArray array2 = JSONobject1
								.optJSONArray("ListOrderFlightInfo");
						listmap1 = JsonUtil.jsonListMap(array.toString());
						listmap2 = JsonUtil.jsonListMap(array2.toString());
						// Only the first flight is read. The leave time is split on a space to
						// keep the date part, and the city pair is split on '-', so it must
						// contain one.
						Fli_Ezm = listmap2.get(0).get("Fli_Ezm").toString()
								.trim();
						Fli_CabinName = listmap2.get(0).get("Fli_CabinName")
								.toString().trim();
						Fli_FlightNum = listmap2.get(0).get("Fli_FlightNum")
								.toString().trim();
						String time_temp = listmap2.get(0)
								.get("Fli_LeaveTime").toString().trim();
						Fli_date = time_temp.split(" ")[0];
						String Fli_FromToHanZi = listmap2.get(0)
								.get("Fli_FromToHanZi").toString().trim();
						String[] haha = Fli_FromToHanZi.split("-");
						sFrom = haha[0];
						sTo = haha[1];
						// The three prices start equal, at the amount still due after previously
						// used points.
						user_pay_price = init_user_pay_price();
						pay_price_temp = user_pay_price;
						totalPrice = user_pay_price;
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					pdialog.dismiss();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Runs on the UI thread. Each what value is posted by one request thread or by freeze_point,
	 * and every case except 11 dismisses the progress dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {

					// Starts the rules request now that the flight fields it needs are set; its
					// reply comes back as case 4 or case 11.
					json2();

					//更新View
					order_number.setText(map1.get("Ord_Oid").toString());
					order_number_id.setText(map1.get("Ord_ID").toString());
					if (listmap2.size() != 0) {
						journey.setText(listmap2.get(0).get("Fli_FromToHanZi")
								.toString());
						try {
							flight_information.setText(listmap2.get(0) // 航班全称
									.get("HKname").toString());
						} catch (Exception e) {
							e.printStackTrace();
							pdialog.dismiss();
						}
						flight_type.setText(listmap2.get(0).get("Fli_FlightNum")
								.toString());
						// The leave time is expected as "yyyy-MM-dd HH:mm...": the first 10
						// characters are the date, and departure_time takes the rest from index
						// 11.
						start_time.setText(listmap2.get(0).get("Fli_LeaveTime")
								.toString().substring(0, 10));
						try {
							departure.setText(departure_time("Fli_LeaveTime")
									+ departure(0));
							arrive.setText(departure_time("Fli_ArriveTime")
									+ departure(1));
						} catch (Exception e) {
							e.printStackTrace();
							pdialog.dismiss();
						}
						discount.setText(discount());
						cope_with.setText("￥"+decimalFormat.format(user_pay_price)+"(已使用积分"+map1.get("Ord_UsedScores").toString()+")");
					}

					// Builds "name（id）" for each traveller, separated by commas with none after
					// the last, so two travellers give "A（1）,B（2）".
					for (int i = 0; i < listmap1.size(); i++) {
						if (i != listmap1.size() - 1) {
							s = listmap1.get(i).get("Tra_Name").toString();
							s2 += s + "（"
									+ listmap1.get(i).get("Tra_Foid").toString()
									+ "）" + ",";
						} else {
							s = listmap1.get(i).get("Tra_Name").toString();
							s2 += s + "（"
									+ listmap1.get(i).get("Tra_Foid").toString()
									+ "）";
						}
					}
					passenger.setText(s2);
					orderStatus();

					// An Ord_Lock of 2 to 4 shows both rebook and refund. A value of 5 shows
					// refund and hides rebook with INVISIBLE, which keeps its space. Any other
					// value removes the whole row.
					int Ord_Lock = Integer.parseInt(map1.get("Ord_Lock")
							.toString());
					Log.i("Ord_Lock", "" + Ord_Lock);
					if (Ord_Lock >= 2 && Ord_Lock < 5) {
						refund_change_ticket_layout.setVisibility(View.VISIBLE);
						change_ticket.setVisibility(View.VISIBLE);
						refund_ticket.setVisibility(View.VISIBLE);
						Log.i("显示退改签权限", "111111");
					} else if (Ord_Lock >= 2 && Ord_Lock < 6) {
						refund_change_ticket_layout.setVisibility(View.VISIBLE);
						change_ticket.setVisibility(View.INVISIBLE);
						refund_ticket.setVisibility(View.VISIBLE);
						Log.i("显示退改签权限", "2222222");
					} else {
						Log.i("显示退改签权限", "33333333");
						refund_change_ticket_layout.setVisibility(View.GONE);
						change_ticket.setVisibility(View.GONE);
						refund_ticket.setVisibility(View.GONE);
					}

					String name = map1.get("Ord_ContactorName").toString() + "（"
							+ map1.get("Ord_ContactorPhone").toString() + "）";
					// A contact name equal to the text "null" leaves the contact empty; the
					// receiver uses a fixed fallback label in the same way.
					linkman.setText("null".equals(map1
							.get("Ord_ContactorName").toString()) ? "" : name);

					if (!"null".equals(map1.get("Ord_SendContactor").toString()
							.trim()))
						receiver_person.setText(map1.get("Ord_SendContactor")
								.toString());
					else
						receiver_person.setText("无");

					String[] from = {};
					int[] to = {};
					adapter = new OrderManageDetailAdapter(
							OrdersManageDetailActivity.this, listmap2,
							R.layout.order_detail_item, from, to);
					listView.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(listView);

					total_prices.setText("￥"
							+ map1.get("Ord_UserPayPrice").toString());
					// total_price is set here and caps the points in the watcher and in the
					// checkbox prefill; before this line it is 0.
					total_price = Float.valueOf(map1.get("Ord_UserPayPrice").toString());
					booking_day.setText(map1.get("Ord_BookTimeStr").toString());

					// Only an order with Ord_State 0 offers the cancel button.
					if ("0".equals(map1.get("Ord_State").toString()))
						refund_order.setVisibility(View.VISIBLE);
					else
						refund_order.setVisibility(View.GONE);

					linear_layout.setVisibility(View.VISIBLE);

					pdialog.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
				}
				break;
			case 2:
				Toast.makeText(OrdersManageDetailActivity.this, "对不起，没有数据",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 3:
				Toast.makeText(OrdersManageDetailActivity.this, "对不起，网络异常",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 4:
				ticket_change(dataTGQ);
				pdialog.dismiss();
				break;
			// Cases 5, 17 and 19 are the failure codes of freeze_point. If digits were pulled from
			// the server message, they become the new balance, and then the message is shown.
			case 5:
				pdialog.dismiss();
				if (!"".equals(point_available_checked)) {
					SysApplication.getInstance().getLogin_message().setM_Scores(point_available_checked);
					usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
				}
				UtilCollection.show_toast(OrdersManageDetailActivity.this, toast_word);
				break;
			// Points covered the whole amount through freeze_point with code 5, so the order is
			// treated as paid.
			case 6:
				pdialog.dismiss();
				pay_success();
				break;
			case 7:
				Toast.makeText(OrdersManageDetailActivity.this, ChangeTicketToast, Toast.LENGTH_SHORT).show();
				pdialog.dismiss();
				break;
			case 8:
				Toast.makeText(OrdersManageDetailActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
				pdialog.dismiss();
				break;
			case 9:
				Toast.makeText(OrdersManageDetailActivity.this, RefundTicketToast, Toast.LENGTH_SHORT).show();
				pdialog.dismiss();
				break;
			// Cancellation reply: the cancel button is hidden, the server text is shown and the
			// screen closes.
			case 10:
				pdialog.dismiss();
				refund_order.setVisibility(View.GONE);
				Toast.makeText(OrdersManageDetailActivity.this, cancelOrderToast, Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Fills only the first rules view, with either the placeholder or the server text.
			case 11:
				ticket_change.setText(dataTGQ);
				break;
			case 17:
				pdialog.dismiss();
				if (!"".equals(point_available_checked)) {
					SysApplication.getInstance().getLogin_message().setM_Scores(point_available_checked);
					usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
				}
				UtilCollection.show_toast(OrdersManageDetailActivity.this, toast_word);
				break;
			// The freeze succeeded for Alipay. The used points are subtracted from the balance as
			// a whole number, so 300 minus 120 gives 180. The points section is then hidden, and
			// Alipay starts with pay_price_temp for the combined order number.
			case 18:
				pdialog.dismiss();
				SysApplication.getInstance().getLogin_message().setM_Scores(""+((int)(Float.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores())-Float.valueOf(point_used))));
				usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
				produce_order_point_select.setVisibility(View.GONE);
				totalPrice = pay_price_temp;
				ali_pay(order_number.getText().toString().trim()+order_number_id.getText().toString().trim(), totalPrice, "");
				break;
			case 19:
				pdialog.dismiss();
				if (!"".equals(point_available_checked)) {
					SysApplication.getInstance().getLogin_message().setM_Scores(point_available_checked);
					usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
				}
				UtilCollection.show_toast(OrdersManageDetailActivity.this, toast_word);
				break;
			// Same as case 18 but for card payment, except that point_used is reset before
			// quick_pay, whose order id is P followed by the id derived from the combined order
			// number.
			case 20:
				pdialog.dismiss();
				SysApplication.getInstance().getLogin_message().setM_Scores(""+((int)(Float.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores())-Float.valueOf(point_used))));
				usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
				produce_order_point_select.setVisibility(View.GONE);
				totalPrice = pay_price_temp;
				point_used = "0";
				quick_pay("P"+UtilCollection.get_order_id(order_number.getText().toString().trim()+order_number_id.getText().toString().trim()), totalPrice);
				break;
			// The UnionPay sign could not be obtained; toast_word holds the reason.
			case 21:
				pdialog.dismiss();
				UtilCollection.show_toast(OrdersManageDetailActivity.this, toast_word);
				break;
			}
		}

		// 计算订单现状
		private void orderStatus() {

			// An empty or "null" state leaves the view untouched. Otherwise the label at Ord_State
			// + 1 is written once per map entry, and the last write has no comma, so the view ends
			// up with the bare label.
			if ("".equals(map1.get("Ord_State").toString())
					|| "null".equals(map1.get("Ord_State").toString())) {

			} else {
				for (int i = 0; i < map1.size(); i++) {
					int status_number = Integer.parseInt(map1.get("Ord_State")
							.toString());
					if (i != map1.size() - 1) {
						order_status.setText(status[status_number + 1] + ",");
					} else {
						order_status.setText(status[status_number + 1]);
					}
				}
			}
		}

		// 获取订单折扣
		private String discount() {
			// Ord_PayDiscount is a fraction shown in tenths with the 折 suffix, so 0.85 gives 8.5.
			DecimalFormat fnum = new DecimalFormat("##0.0");

			return fnum.format(Float.parseFloat(map1.get("Ord_PayDiscount")
					.toString()) * 10)
					+ "折";
		}

		// Counts newline characters; ticket_change uses this count + 1 as the number of lines.
		private int count(String json) {
			int count = 0;
			for (int i = 0; i < json.length(); i++) {
				if (json.charAt(i) == '\n') {
					count++;
				}
			}
			return count;

		}

		private void ticket_change(String json_tgq) {
			int length = count(json_tgq) + 1;
			String[] text = new String[length];

			// split replaces the pre-sized array; the text must have at least three lines.
			text = json_tgq.split(new String("\\\n"));
			ticket_change.setText(text[0]);
			ticket_change2.setText(text[1]);
			ticket_change3.setText(text[2]);

		}

		// 获取出发到达时间
		private String departure_time(String time_temp) {
			// Returns the time part of the chosen first-flight field, which is everything from
			// index 11 onward.
			String time = listmap2.get(0).get(time_temp).toString();
			time = time.substring(11, time.length());
			return time;
		}

		private String departure(int point) {// 获取出发到达机场
			String airportMessage = listmap2.get(0).get("AirportName")
					.toString();

			// AirportName holds the two airports separated by "<br>"; each entry loses its first 5
			// characters and gains a leading space. Entries are appended to departure_cut on every
			// call, so indexes 0 and 1 always refer to the first split.
			String[] departure_cut_temp = airportMessage.split("\\<br>");
			Collections.addAll(departure_cut, departure_cut_temp);
			String ss1 = " "
					+ departure_cut.get(point).substring(5,
							departure_cut.get(point).length());
			return ss1;
		}
	};

	/**
	 * Builds the rebook request from the API guid, the user's type and id, the order id, and the
	 * reason text captured from the dialog.
	 */
	private void init_pis_change() {
		pis_change_ticket = null;
		pis_change_ticket = new ArrayList<PropertyInfo>();
		pi_change_ticket("_GUID", "YOUR_API_GUID");
		pi_change_ticket("_type", SysApplication.getInstance().getLogin_message().getM_Type());
		pi_change_ticket("_user_id", SysApplication.getInstance().getLogin_message().getM_ID());
		pi_change_ticket("OrderID", Ord_ID);
		pi_change_ticket("Content",changeText);
	}
	
	/**
	 * An R above 0 shows the server's V message through case 7. A zero or negative R, or any
	 * exception, shows the generic failure through case 8, and an empty reply shows the network
	 * error through case 3.
	 */
	private void changeTicketJson() throws Exception{
		init_pis_change();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_ChangeTicket",pis_change_ticket);
					if (result == null || "".equals(result)) {
						handler.sendEmptyMessage(3);
						return;
					}
					JSONObject jsonObject = new JSONObject(result);
					if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {
						ChangeTicketToast = jsonObject.getString("V").toString();
						handler.sendEmptyMessage(7);
					} else {
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8);
					e.printStackTrace();
				}
			}
		}).start();
	}

	
	private void init_pis_refund() {
		pis_refund_ticket = null;
		pis_refund_ticket = new ArrayList<PropertyInfo>();
		pi_refund_ticket("_GUID", "YOUR_API_GUID");
		pi_refund_ticket("_type", SysApplication.getInstance().getLogin_message().getM_Type());
		pi_refund_ticket("_user_id", SysApplication.getInstance().getLogin_message().getM_ID());
		pi_refund_ticket("OrderID", Ord_ID);
		pi_refund_ticket("Content",refundText);
	}
	
	/**
	 * Same outcomes as the rebook request, using V through case 9 on success, except that an
	 * exception only dismisses the dialog.
	 */
	private void refundTicketJson() throws Exception{
		init_pis_refund();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_RefundTicket",pis_refund_ticket);
					if (result == null || "".equals(result)) {
						handler.sendEmptyMessage(3);
						return;
					}
					JSONObject jsonObject = new JSONObject(result);
					if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {
						RefundTicketToast = jsonObject.getString("V").toString();
						handler.sendEmptyMessage(9);
					} else {
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					pdialog.dismiss();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * The order query sends only _orderid.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_orderid", Ord_ID);
	}
	
	/**
	 * Each of these helpers overwrites the shared pi field with a new named value and appends it
	 * to its own list, so the matching init method must create the list first.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void init_pis2() {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		pi2("_ezm", Fli_Ezm);
		pi2("_cabin", Fli_CabinName);
	}

	private void pi2(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis2.add(pi);
	}

	private void pi3(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis3.add(pi);
	}

	private void pi_change_ticket(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis_change_ticket.add(pi);
	}
	
	private void pi_refund_ticket(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis_refund_ticket.add(pi);
	}
	
	/**
	 * Cancel request body: a JSON object with the order id, the booking PNR and an MD5 hash of a
	 * constant string, sent as the single _item value.
	 */
	private void init_pis3() throws JSONException {
		pis3 = null;
		pis3 = new ArrayList<PropertyInfo>();
		JSONObject item = new JSONObject();
		item.put("orderid", map1.get("Ord_ID").toString());
		item.put("pnr", map1.get("Ord_CrsPnr").toString());
		item.put("pass", Md5Utils.md5("YOUR_CANCEL_PASSWORD"));
		pi3("_item", item.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key event with any action other than ACTION_UP is handled like the back button:
		// Constant.type_order_more is set to 7 and the screen finishes. Other keys keep their
		// default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			Constant.type_order_more = 7;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		// Computed before the switch on every click, including back, although only the UnionPay
		// branch reads it.
		pay_order_number = UtilCollection.get_format_date("yyyyMMddHHmmss", new Date())+UtilCollection.get_order_id(order_number.getText().toString().trim());//交易订单号
		switch (view.getId()) {// 触发此View的点击方法的id

		case R.id.back:
			Constant.type_order_more = 7;
			finish();
			break;
		case R.id.order_detail_alipay:
			// When points cover the whole amount, only the freeze call runs, and its success case
			// 6 marks the order paid. Order type "0" uses the YJF method and other types the YJ
			// method.
			if (pay_price_temp == 0.0f) {
				if ("0".equals(map1.get("Ord_Type").toString().trim())) {
					freeze_point(5, "Fanj_PayByYJF_Scores", "正在支付 ...");
				}else {
					freeze_point(5, "Fanj_PayByYJ_Scores", "正在支付 ...");
				}
				break;
			}else{
				// Otherwise the user picks Alipay (freeze codes 17/18) or UnionPay card (19/20).
				// The YJF method is used when totalPrice is above 0 or the type is "0"; the YJ
				// method is used only for a type other than "0" with nothing to pay.
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择支付方式");
				builder.setPositiveButton("支付宝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						boolean isTrue = "0".equals(map1.get("Ord_Type").toString().trim());
						if ((totalPrice > 0) | isTrue) {
							freeze_point(17, "Fanj_PayByYJF_Scores", "正在支付 ...");
							System.out.println("test1 ------- > ");
						} else {
							System.out.println("test2 ------- > ");
							freeze_point(17, "Fanj_PayByYJ_Scores", "正在支付 ...");
						}
						builder.create().dismiss();
					}
				});
				builder.setNegativeButton("银联卡支付", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						boolean isTrue = "0".equals(map1.get("Ord_Type").toString().trim());
						if ((totalPrice > 0) | isTrue) {
							freeze_point(19, "Fanj_PayByYJF_Scores", "正在支付 ...");
							System.out.println("test3 ------- > ");
						} else {
							freeze_point(19, "Fanj_PayByYJ_Scores", "正在支付 ...");
							System.out.println("test4 ------- > ");
						}
						builder.create().dismiss();
					}
				});
				builder.create().show();
				break;
			}			
		case R.id.order_detail_unionpay:
			// UnionPay plugin payment: the sign is requested on a worker thread for
			// user_pay_price. A sign of "0" or an exception shows a message through case 21;
			// otherwise the order XML is passed to the plugin in a bundle.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 获取sign
						String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
						String sign = UtilCollection.get_union_sign(user_pay_price,pay_order_number,time);
						if ("0".equals(sign)) {
							toast_word = "获取的支付sign无效";
							handler.sendEmptyMessage(21);
						}else {
							Bundle mbundle = new Bundle();
							StringWriter writer = new StringWriter();
							byte[] xml_pay = new CreateXml("YOUR_UNIONPAY_MERCHANT_ID",
									pay_order_number,time,sign).buildXML(writer).getBytes();
							mbundle.putByteArray("xml", xml_pay);
							mbundle.putString("action_cmd", "cmd_pay_plugin");
							PluginHelper.LaunchPlugin(OrdersManageDetailActivity.this, mbundle);
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast_word = "获取支付sign异常";
						handler.sendEmptyMessage(21);
					}
				}
			}).start();
			break;
		// Cancels the order through json3, behind the progress dialog.
		case R.id.refund_order:
			try {
				MyDialog.progressDialog();
				json3();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Rebook and refund each open an input dialog; on confirm, its text is stored and the
		// request starts.
		case R.id.change_ticket:
			final MyDialog sendchange = new MyDialog(this);
			sendchange.comAlertDialog2("若改签 请填写理由后点击确认", "请填写改签理由");
			sendchange.setAlertDialog(new MyDialog.IAlertDialog() {
				@Override
				public void exe() {
					try {
						changeText = sendchange.contentText();
						MyDialog.progressDialog();
						changeTicketJson();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.refund_ticket:
			final MyDialog sendrefund = new MyDialog(this);
			sendrefund.comAlertDialog2("若退票 请填写理由后点击确认", "请填写退票理由");
			sendrefund.setAlertDialog(new MyDialog.IAlertDialog() {
				@Override
				public void exe() {
				try {
					refundText = sendrefund.contentText();
					MyDialog.progressDialog();
					refundTicketJson();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
			break;
		}
	}
	
	/**
	 * Freezes the chosen points on the server before payment, then posts what on failure or what +
	 * 1 on success. A non-empty points field replaces point_used. If no points are used and the
	 * order type is not "1", no request is made and what + 1 is posted at once.
	 */
	private void freeze_point(final int what,final String method,String word) {
		if (!"".equals(plan_use.getText().toString().trim())) {
			point_used = plan_use.getText().toString().trim();
		}
		MyDialog.progressDialog();
		boolean isTrue = !"0".equals(point_used) | "1".equals(map1.get("Ord_Type").toString().trim());
		if (isTrue) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PropertyInfo> pis_pay = new ArrayList<PropertyInfo>();
				PropertyInfo pi = new PropertyInfo();
				pi.setName("_orderId");
				pi.setValue(map1.get("Ord_ID").toString().trim());
				pis_pay.add(pi);
				
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("_scores");
				pi1.setValue(point_used);
				pis_pay.add(pi1);
				
				try {
					String pay_result = LoadData.getDatas(method, pis_pay);
					
					// An R of -1 or 0 is a refusal: the E message is kept for the toast, and its
					// digits are extracted as the balance for the failure case to show.
					JSONObject object = new JSONObject(pay_result);
					String flag = object.getString("R");
					if ("-1".equals(flag) | "0".equals(flag)) {
						toast_word = object.getString("E");
						point_available_checked = UtilCollection.get_numbers(toast_word);
						handler.sendEmptyMessage(what);
					}else {
						handler.sendEmptyMessage(what+1);
					}
				} catch (Exception e) {
					// Any exception, including an unparsable reply, counts as a failure with a
					// generic message and no balance update.
					e.printStackTrace();
					toast_word = "数据异常,请重试";
					point_available_checked = "";
					handler.sendEmptyMessage(what);
				}
			}
		}).start();
		
		}else {
			handler.sendEmptyMessage(what+1);
		}
	}
	
	/**
	 * The amount still due is Ord_ShiShou minus Ord_UsedScores, rounded to one decimal by
	 * formatting and parsing back; 1250 and 50 give "1200.0" and then 1200.0.
	 */
	private float init_user_pay_price() {
		float price_temp = Float.valueOf(map1.get("Ord_ShiShou").toString());
		float ucharge = Float.valueOf(map1.get("Ord_UsedScores").toString());
		price_temp = price_temp - ucharge;
		DecimalFormat fnum = new DecimalFormat("#.0");
		
		return Float.valueOf(fnum.format(price_temp));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 617 carries a bank choice and restarts Alipay with it for the shown
		// order number; any other result with data is read as the UnionPay plugin's XML reply.
		if (data != null) {
			if (resultCode == 617) {
				way = data.getExtras().getString("bank");
				ali_pay(order_number.getText().toString().trim(), totalPrice, way);
			}else {
				String state = "";
				byte[] xmlDataAll = data.getExtras().getByteArray("xml");	// 银联返回的支付结果xml数据
				try {
					// 按utf-8拼接字符串
					String xmlAll = new String(xmlDataAll,"utf-8");
					
					XmlPullParser xmlParser = Xml.newPullParser();
					ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xmlAll.getBytes());
					xmlParser.setInput(tInputStringStream, "UTF-8");
					int evtType = xmlParser.getEventType();
					// Walks the XML and keeps the text of the last respCode element; "0000" means
					// the payment succeeded, and the pay and points sections are then hidden.
					while (evtType != XmlPullParser.END_DOCUMENT) {
						switch (evtType) {
						case XmlPullParser.START_TAG:
							String tag = xmlParser.getName();
							
							if ("respCode".equals(tag)) {	// 判断交易结果
								state = xmlParser.nextText();
							}
							break;
						default:
							break;
						}
						evtType = xmlParser.next();	// 获取下一个事件类型
					}
					tInputStringStream.close();	// 关闭输入流
					
					if("0000".equals(state)){// 交易成功
						Toast.makeText(this, "支付成功！", Toast.LENGTH_LONG).show();
						order_detail_pay_layout.setVisibility(View.GONE);
						integral_layout.setVisibility(View.GONE);
					}else {
						Toast.makeText(this, "支付失败，请重试！", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();	// 捕获异常
				}
			}
		}
	}
	private void ali_pay(String order_number,float price, String bank) {
		// Passes the price as text and the order number in two argument positions; bank is empty
		// except after the 617 result.
		AlixPay alixPay = new AlixPay(this, order_number, "主要内容", ""+price, order_number, order_detail_pay_layout, bank,null,null,"0",null,null);
		alixPay.pay();
	}
	
	private void pay_success() {
		// Subtracts the points used from the stored balance as an integer, hides all payment
		// controls and offers to return to the main screen. "Yes" opens it with CLEAR_TOP, and
		// "no" only closes the dialog.
		SysApplication.getInstance().getLogin_message().setM_Scores(""+((int)(Float.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores())-Float.valueOf(point_used))));
		usable.setText("积分(可用"+SysApplication.getInstance().getLogin_message().getM_Scores()+")");
		produce_order_point_select.setVisibility(View.GONE);
		order_detail_pay_layout.setVisibility(View.GONE);
		integral_layout.setVisibility(View.GONE);
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("支付成功，谢谢您的使用。云途航空，伴您成功。");
		builder1.setMessage("返回主页？");
		builder1.setPositiveButton("是",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent mainpage_intent = new Intent(OrdersManageDetailActivity.this, MainFragmentActivity.class);
				mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainpage_intent);
			}
		});
		builder1.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder1.create().show();
	}
}
