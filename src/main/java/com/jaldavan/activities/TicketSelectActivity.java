/*
 * Shows flight search results for one route and date as an expandable list with one group per
 * flight number, and starts booking for a chosen flight. onCreate reads the route, date, time and
 * cabin extras, shows the loading dialog and calls query_ticket. A worker thread sends the query,
 * groups the parsed tickets into the result array and posts message 1 to MyHandler, which sorts
 * the groups by departure time and binds the adapter on the UI thread. The sort buttons reorder
 * result in place on worker threads and post 2 or 3; the date buttons change depart_date and query
 * again. Tapping a group checks price, time to departure and the user's booking rights before
 * user_pay opens the next screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.adapters.TicketSelectAdapter;
import com.jaldavan.domain.TicketMessage;
import com.jaldavan.utils.ContentComparator;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.ParseTicketMessage;
import com.jaldavan.utils.UtilCollection;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class TicketSelectActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the activity only weakly, so a pending message does not keep a finished activity
	 * alive. Message codes: 0 shows toast_word, 1 binds a fresh result, 2 redraws after a sort, 3
	 * reports a failed sort.
	 */
	static class MyHandler extends Handler {
		WeakReference<TicketSelectActivity> mActivity;

		public MyHandler(TicketSelectActivity activity) {
			mActivity = new WeakReference<TicketSelectActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TicketSelectActivity activity = mActivity.get();
			// the activity may already be gone when a query finishes
			if (activity == null) {
				return;
			}
			// Every message means the background work has ended, so the loading dialog is closed
			// before any case runs.
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				UtilCollection.show_toast(activity, activity.toast_word);
				break;
			case 1:
				try {
					// Exchange sort on the departure time of each group's first ticket: any later
					// group j that leaves earlier is swapped into slot i. Example with 10:00,
					// 08:00, 09:00: i=0 swaps with j=1 to give 08,10,09; i=1 swaps with j=2 to
					// give 08,09,10. A ParseException stops the loops, but the adapter is still
					// built on the partly sorted array.
					for (int i = 0; i < activity.result.length; i++) {
						for (int j = i + 1; j < activity.result.length; j++) {
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							if (formatter.parse(
									activity.result[i][0].getLeavetimes())
									.getTime() > formatter.parse(
									activity.result[j][0].getLeavetimes())
									.getTime()) {
								TicketMessage[] ticketMessages = activity.result[i];
								activity.result[i] = activity.result[j];
								activity.result[j] = ticketMessages;
							}
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A new adapter is made for every completed query and replaces the previous one on
				// the list.
				activity.adapter = new TicketSelectAdapter(activity,
						activity.result, activity.ticket_select_listview,activity.chailv_type);
				activity.ticket_select_listview.setAdapter(activity.adapter);
				// An empty result still gets an adapter, which clears the old list, and then a
				// sold-out message is shown.
				if (activity.result.length == 0)
					UtilCollection.show_toast(activity, "抱歉，该舱位已售罄，请选择其它的舱位预订");
				break;
			case 2:
				// The sort threads reorder the result array in place and make no new adapter, so
				// this case only asks the list to redraw.
				activity.adapter.notifyDataSetChanged();
				break;
			case 3:
				UtilCollection.show_toast(activity, "排序失败");
				break;
			}
		}
	}

	private MyHandler handler;

	private String depart_city;
	private String arrive_city;
	private String depart_date;
	/**
	 * depart_time and cabin are overwritten in init with whatever the intent extras hold.
	 */
	private String depart_time = "0";
	private String cabin = "0";
	private TextView ticket_select_depart_arrive_city;
	private TextView ticket_select_depart_date;
	private TextView ticket_select_week_name;
	private ImageView ticket_select_back;
	private ImageView ticket_select_tel;
	private RelativeLayout ticket_select_time_sort;
	private RelativeLayout ticket_select_price_sort;

	/**
	 * Set by the worker thread just before message 0 is posted, and read by the handler to show
	 * the toast.
	 */
	private String toast_word = "";
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private String query_result;
	private String chailv_type;

	private RelativeLayout ticket_select_pre_date;
	private RelativeLayout ticket_select_next_date;
	private ExpandableListView ticket_select_listview;

	private Dialog progressDialog;
	private List<TicketMessage> ticketMessages;
	/**
	 * One row per flight number; each row holds the tickets of that flight, ordered by
	 * ContentComparator(1).
	 */
	private TicketMessage[][] result;
	private TicketSelectAdapter adapter;
	private ImageView time;
	private ImageView price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_select);
		init();
		// The dialog is shown before the query starts so that the handler has something to cancel
		// when the result arrives.
		progressDialog.show();
		add_listener();
		query_ticket(); // 查询默认的日期
	}

	/**
	 * init_pis runs first on the calling thread, so the request uses the current depart_date. The
	 * network call and parsing then run on a new thread, and the results reach the UI only through
	 * handler messages.
	 */
	private void query_ticket() {
		init_pis();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					query_result = LoadData
							.getDatas("Fanj_Flight_Search", pis);
					Log.i("query_result>>>>", query_result);
					JSONObject object = new JSONObject(query_result);
					String flag = object.getString("R");
					// An R flag of "-1" or "0" means E holds an error text to show. Any other flag
					// means E holds the ticket data that is passed to ParseTicketMessage.
					if (("-1".equals(flag))|("0".equals(flag))) {
						toast_word = object.getString("E");
						handler.sendEmptyMessage(0);
					} else {
						ParseTicketMessage parseTicketMessage = new ParseTicketMessage(
								depart_city, arrive_city);
						ticketMessages = parseTicketMessage
								.parse_ticket_msgs(object.getString("E"));
						// List<TicketMessage> -> List<List<TicketMessage>>
						List<String> fns = new ArrayList<String>();
						for (int i = 0; i < ticketMessages.size(); i++) {
							fns.add(ticketMessages.get(i).getFlightnum());
						}
						// The HashSet removes repeated flight numbers: [A1, B2, A1] gives two
						// groups. The group order follows the set's iteration order and only
						// becomes meaningful after the time sort in the handler.
						List<String> temp = new ArrayList<String>(
								new HashSet<String>(fns));
						List<List<TicketMessage>> lists = getLists(temp,
								ticketMessages);
						// List<List<TicketMessage>> -> TicketMessage[][]
						result = getArrayTicketMessage(lists);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word  = "查询失败，请重试...";
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Keeps the order of the groups; the rows can differ in length, one per flight.
	 */
	protected TicketMessage[][] getArrayTicketMessage(
			List<List<TicketMessage>> lists) {
		TicketMessage[][] result = new TicketMessage[lists.size()][];
		for (int i = 0; i < lists.size(); i++) {
			result[i] = lists.get(i).toArray(
					new TicketMessage[lists.get(i).size()]);
		}
		return result;
	}

	/**
	 * Matches every ticket against every distinct flight number, so each ticket goes into the
	 * group equal to its flight number. No group is empty, because each number in temp came from
	 * some ticket. The tickets inside each group are then ordered with ContentComparator(1).
	 */
	protected List<List<TicketMessage>> getLists(List<String> temp,
			List<TicketMessage> ticketMessages) {
		List<List<TicketMessage>> lists = new ArrayList<List<TicketMessage>>();
		for (int i = 0; i < temp.size(); i++) {
			List<TicketMessage> fms = new ArrayList<TicketMessage>();
			for (int j = 0; j < ticketMessages.size(); j++) {
				if (temp.get(i).equals(ticketMessages.get(j).getFlightnum())) {
					fms.add(ticketMessages.get(j));
				}
			}
			lists.add(fms);
		}
		for (int i = 0; i < lists.size(); i++) {
			ContentComparator cmpt = new ContentComparator(1);
			Collections.sort(lists.get(i), cmpt);
		}
		return lists;
	}

	/**
	 * Rebuilds the eight named request parameters from the current fields every time, so a date
	 * change is sent with the next query.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi = new PropertyInfo();
		pi.setName("_fromaddr");
		pi.setValue(depart_city);
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_toaddr");
		pi.setValue(arrive_city);
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_stdate");
		pi.setValue(depart_date);
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_czname");
		pi.setValue("");
		pis.add(pi);

		pi = new PropertyInfo();
		// The member id is M_ID when the login type is "1", and the account name otherwise.
		pi.setName("_memberid");
		if ("1".equals(SysApplication.getInstance().getLogin_message()
				.getM_Type())) {
			pi.setValue(SysApplication.getInstance().getLogin_message()
					.getM_ID());
		} else {
			pi.setValue(SysApplication.getInstance().getLogin_message()
					.getAccount());
		}
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_admguid");
		pi.setValue("YOUR_ADMIN_GUID");
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_stimed");
		pi.setValue(depart_time);
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_cabname");
		pi.setValue(cabin);
		pis.add(pi);
	}

	private void add_listener() {
		ticket_select_back.setOnClickListener(this);
		ticket_select_tel.setOnClickListener(this);
		ticket_select_time_sort.setOnClickListener(this);
		ticket_select_price_sort.setOnClickListener(this);
		ticket_select_pre_date.setOnClickListener(this);
		ticket_select_next_date.setOnClickListener(this);
		ticket_select_listview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, final int groupPosition, long id) {
						// Booking always uses the last ticket of the tapped group. Its payable
						// price is the discount price minus the commission, truncated to int:
						// 850.0 - 30.5 = 819.5 gives 819. A result of 0 is treated as no ticket.
						final int index = result[groupPosition].length - 1;
						int now_pay_price = (int) (new Float(
								result[groupPosition][index]
										.getDiscountprice())
								- new Float(
										result[groupPosition][index].getCommissionprice()));
						final String display_type = SysApplication.getInstance().getLogin_message()
								.getM_DisplayType();
						final String discount_type = SysApplication.getInstance().getLogin_message()
								.getM_DisCountType();
						System.out.println("预订权限------->" + discount_type);
						if (now_pay_price == 0) {
							UtilCollection.show_toast(TicketSelectActivity.this,
											"抱歉，此舱位无票，请选择其它的舱位");
						} else if (is_time_out(result[groupPosition][index]
								.getLeavetimes())) {
							UtilCollection
									.Toast_word(
											TicketSelectActivity.this,
											"因您预定的航班临近起飞，为了保障您能顺利出行，请联系客服紧急处理。电话：010-12345678");
						} else if ("2".equals(display_type)) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									TicketSelectActivity.this);
							builder.setMessage("请选择支付方式");
							builder.setPositiveButton("现付预订",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,int which) {
											if (("0".equals(discount_type))
													| ("2".equals(discount_type))) {
												user_pay(
														result[groupPosition][index],
														0);
											} else {
												String word = "尊贵的客户，您需要得到（"
														+ SysApplication
																.getInstance()
																.getLogin_message()
																.getM_Administrator()
														+ "）的授权，才能享受现付预定功能或者联系示例客服处理010-12345678";
												UtilCollection.Toast_word(
														TicketSelectActivity.this,
														word);
											}
											builder.create().dismiss();
										}
									});
							builder.setNegativeButton("协议预订",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (("1".equals(discount_type))
													| ("2".equals(discount_type))) {
												user_pay(
														result[groupPosition][index],
														1);
											} else {
												String word = "尊贵的客户，您需要得到（"
														+ SysApplication
																.getInstance()
																.getLogin_message()
																.getM_Administrator()
														+ "）的授权，才能享受月结预定功能或者联系示例客服处理010-12345678";
												UtilCollection.Toast_word(
														TicketSelectActivity.this,
														word);
											}
											builder.create().dismiss();
										}
									});
							builder.create().show();
						} else if ("0".equals(display_type)) {
							if (("0".equals(discount_type))
									| ("2".equals(discount_type))) {
								user_pay(result[groupPosition][index], 0);
							} else {
								String word = "尊贵的客户，您需要得到（"
										+ SysApplication.getInstance()
												.getLogin_message()
												.getM_Administrator()
										+ "）的授权，才能享受现付预定功能或者联系示例客服处理010-12345678";
								UtilCollection.Toast_word(
										TicketSelectActivity.this, word);
							}
						} else if ("1".equals(display_type)) {
							if (("1".equals(discount_type))
									| ("2".equals(discount_type))) {
								user_pay(
										result[groupPosition][index],
										1);
							} else {
								String word = "尊贵的客户，您需要得到（"
										+ SysApplication.getInstance()
												.getLogin_message()
												.getM_Administrator()
										+ "）的授权，才能享受月结预定功能或者联系示例客服处理010-12345678";
								UtilCollection.Toast_word(
										TicketSelectActivity.this, word);
							}
						}
						// Returning true consumes the click, so the list does not expand or
						// collapse the group.
						return true;
					}
				});
	}

	/**
	 * A null chailv_type opens the normal confirmation screen; otherwise the travel-management
	 * screen opens and receives chailv_type. The booking type is added to buyurl, "abc" becoming
	 * "abc,1", and set as pay type before startActivity sends the extras. buyurl is then restored
	 * so the ticket in result keeps its plain value.
	 */
	private void user_pay(TicketMessage ticket_msg, int type) {
		Intent confirm_ticket_msg_intent=null;
		if(chailv_type==null){
			confirm_ticket_msg_intent = new Intent(
					this, ConfirmTicketMsgActivity.class);
		}else{
			confirm_ticket_msg_intent = new Intent(this,
					ChailvManagementApplyActivity.class);//差旅管理
			confirm_ticket_msg_intent.putExtra("chailv_type", chailv_type);
		}
		Bundle data = new Bundle();
		String buyurl = ticket_msg.getBuyurl();
		ticket_msg.setBuyurl(buyurl + "," + type);
		data.putSerializable("ticket_msg", ticket_msg);
		ticket_msg.setPay_type(type);
		confirm_ticket_msg_intent.putExtras(data);
		startActivity(confirm_ticket_msg_intent);
		ticket_msg.setBuyurl(buyurl);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Both times are cut to whole minutes, and the result is true when fewer than 120 minutes
	 * remain. Example: now 10:00, departure 11:30:45 becomes 11:30, which is 90 minutes, so true.
	 * A departure already past gives a negative value and is also true.
	 */
	protected boolean is_time_out(String leavetimes) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		String select = null;
		try {
			select = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.parse(leavetimes));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (getBetweenDay(now, select) < 120)
			return true;
		return false;
	}

	/**
	 * Returns the minutes from now to select. The millisecond difference is divided by 1000 as a
	 * long and then by 60.0. Because both inputs have minute precision, the result is a whole
	 * number: 10:00 to 12:15 gives 135.0.
	 */
	private double getBetweenDay(String now, String select) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date begin = null;
		Date end = null;
		try {
			begin = df.parse(now);
			end = df.parse(select);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		double betweenMin = ((end.getTime() - begin.getTime()) / 1000)
				/ (double) 60;
		return betweenMin;
	}

	/**
	 * The extras bundle must be present. The handler and the dialog are created here, so init must
	 * run before the first query_ticket.
	 */
	private void init() {
		Bundle data = getIntent().getExtras();
		depart_city = data.getString("depart_city");
		arrive_city = data.getString("arrive_city");
		depart_date = data.getString("depart_date");
		depart_time = data.getString("depart_time");
		cabin = data.getString("cabin");
		ticket_select_depart_arrive_city = (TextView) findViewById(R.id.ticket_select_depart_arrive_city);
		ticket_select_depart_date = (TextView) findViewById(R.id.ticket_select_depart_date);
		ticket_select_week_name = (TextView) findViewById(R.id.ticket_select_week_name);
		ticket_select_depart_arrive_city.setText(depart_city + "-"
				+ arrive_city);
		ticket_select_depart_date.setText(depart_date);
		try {
			ticket_select_week_name.setText(UtilCollection
					.get_weekname_by_date(depart_date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		time = (ImageView) findViewById(R.id.time);
		price = (ImageView) findViewById(R.id.price);
		ticket_select_back = (ImageView) findViewById(R.id.ticket_select_back);
		ticket_select_tel = (ImageView) findViewById(R.id.ticket_select_tel);
		ticket_select_time_sort = (RelativeLayout) findViewById(R.id.ticket_select_time_sort);
		ticket_select_price_sort = (RelativeLayout) findViewById(R.id.ticket_select_price_sort);
		ticket_select_pre_date = (RelativeLayout) findViewById(R.id.ticket_select_pre_date);
		ticket_select_next_date = (RelativeLayout) findViewById(R.id.ticket_select_next_date);
		ticket_select_listview = (ExpandableListView) findViewById(R.id.ticket_select_listview);
		// Hides the default group arrow and uses a transparent cache color hint.
		ticket_select_listview.setGroupIndicator(null);
		ticket_select_listview.setCacheColorHint(0);
		progressDialog = UtilCollection.createLoadingDialog_query(this);
		handler = new MyHandler(this);
		// A null chailv_type sends user_pay down the normal booking flow.
		chailv_type = getIntent().getStringExtra("chailv_type");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Moves forward one day with no upper limit and queries again. On an exception, case 0
		// shows whatever toast_word currently holds.
		case R.id.ticket_select_next_date:
			try {
				depart_date = UtilCollection.get_pre_or_after_date(depart_date,
						1);
				ticket_select_depart_date.setText(depart_date);
				ticket_select_week_name.setText(UtilCollection
						.get_weekname_by_date(depart_date));
				progressDialog.show();
				query_ticket();
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.ticket_select_back:
			finish();
			break;
		case R.id.ticket_select_tel:
			UtilCollection.call(this);// 拨打电话
			break;
		case R.id.ticket_select_pre_date:
			try {
				String depart_date_temp = UtilCollection
						.get_pre_or_after_date(depart_date, -1);
				// 与当前日期比较
				double result = UtilCollection.getBetweenDay(
						UtilCollection.get_today_date(), depart_date_temp);
				if (result < 0)
					UtilCollection.show_toast(this, "请选择正确的日期");
				else {
					depart_date = depart_date_temp;
					ticket_select_depart_date.setText(depart_date);
					ticket_select_week_name.setText(UtilCollection
							.get_weekname_by_date(depart_date));
					progressDialog.show();
					query_ticket();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
			break;
		// Highlights the time icon and background, then runs the same departure-time exchange sort
		// as message 1 on the shared result array.
		case R.id.ticket_select_time_sort:
			time.setImageResource(R.drawable.icon_time);
			price.setImageResource(R.drawable.icon_price1);
			ticket_select_time_sort.setBackgroundResource(R.drawable.bg_day_on);
			ticket_select_price_sort.setBackgroundResource(R.drawable.bg_day);
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						for (int i = 0; i < result.length; i++) {
							for (int j = i + 1; j < result.length; j++) {
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								if (formatter.parse(
										result[i][0].getLeavetimes())
										.getTime() > formatter.parse(
										result[j][0].getLeavetimes())
										.getTime()) {
									TicketMessage[] ticketMessages = result[i];
									result[i] = result[j];
									result[j] = ticketMessages;
								}
							}
						}
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
			break;
		case R.id.ticket_select_price_sort:
			time.setImageResource(R.drawable.icon_time1);
			price.setImageResource(R.drawable.icon_price);
			ticket_select_time_sort.setBackgroundResource(R.drawable.bg_day);
			ticket_select_price_sort
					.setBackgroundResource(R.drawable.bg_day_on);
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Orders groups by the payable price of each group's first ticket with a
						// non-zero truncated price, found by get_index. The prices are compared as
						// untruncated floats: a group at 480.5 moves ahead of one at 500.0.
						for (int i = 0; i < result.length; i++) {
							for (int j = i + 1; j < result.length; j++) {
								int index1 = get_index(result[i]);
								int index2 = get_index(result[j]);
								float result1 = new Float(
										result[i][index1].getDiscountprice()) - new Float(
										result[i][index1].getCommissionprice());
								float result2 = new Float(
										result[j][index2].getDiscountprice()) - new Float(
										result[j][index2].getCommissionprice());
								if (result1 > result2) {
									TicketMessage[] ticketMessages = result[i];
									result[i] = result[j];
									result[j] = ticketMessages;
								}
							}
						}
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
			break;
		}
	}

	/**
	 * Returns the first index whose payable price, truncated to int, is not zero. If every ticket
	 * in the group rounds to zero, it returns 0, so that group is compared by its first ticket.
	 */
	private int get_index(TicketMessage[] ticketMessages) {
		int index = 0;
		for (int i = 0; i < ticketMessages.length; i++) {
			int now_pay_price = (int) (Float.valueOf(ticketMessages[i]
					.getDiscountprice()) - Float.valueOf(ticketMessages[i]
					.getCommissionprice()));
			if (now_pay_price != 0) {
				index = i;
				break;
			}
		}
		return index;
	}
}
