/*
 * Binds a two-level TicketMessage array to an ExpandableListView: each inner array is one group,
 * whose header shows its last fare, and its fares are the child rows. Both row kinds pick a layout
 * from the login display type, show now-pay and monthly prices net of commission, and send booking
 * taps to user_pay, which opens a confirmation or travel-management activity. The header's
 * special-price label starts a background thread that queries the server for each zero-priced
 * fare. That thread posts results to the handler built in the constructor, which closes the
 * loading dialog, refreshes rows and reexpands the group stored in display_position.
 */
package com.jaldavan.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.ChailvManagementApplyActivity;
import com.jaldavan.activities.ConfirmTicketMsgActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.TicketMessage;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The ExpandableListView calls the count, item and view methods below whenever it lays out rows,
 * including after each notifyDataSetChanged from setResult or the handler.
 */
public class TicketSelectAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Outer index is the group, inner index a fare in it; the fare at the last inner position
	 * feeds the group header and is squeezed to a one-pixel child row, and the background price
	 * thread updates these same TicketMessage objects in place.
	 */
	private TicketMessage[][] result;
	private LayoutInflater inflater;

	/**
	 * Set by each getGroupView call, from a fresh inflate or the recycled view's tag, before
	 * anything reads it, so its value only matters inside that call; the catch block there relies
	 * on it already being assigned.
	 */
	private GroupViewHolder groupViewHolder;
	/**
	 * Likewise reset at the start of each getChildView call from the inflated or recycled view.
	 */
	private ChildViewHolder childViewHolder;
	private Handler handler;
	/**
	 * Loading dialog shown when a special-price query starts; handler cases 3, 4, 5, 10 and 11
	 * each dismiss it if it is showing, so it can close after the first fare's reply, before the
	 * rest of the group has been queried.
	 */
	private Dialog progressDialog;
	private ExpandableListView expandableListView;
	/**
	 * Null opens ConfirmTicketMsgActivity on booking; any other value opens
	 * ChailvManagementApplyActivity and is passed along under the extra key chailv_type.
	 */
	private String chailv_type;

	// 是否展开子项
	private boolean display = false;
	/**
	 * Group whose special prices were last requested, written by get_all_special_price; handler
	 * case 10 reexpands and checks it, and getChildView gives zero-priced children full height
	 * only when display is true and this matches their group.
	 */
	private int display_position = 0;
	private TextView mImageView;

	/**
	 * Overwritten with each child's residue count as getChildView binds it, so it holds the count
	 * of the most recently drawn child, not of any particular fare.
	 */
	private int flag = 0; // 剩余机票数量

	public TicketSelectAdapter(Context context, TicketMessage[][] result, final ExpandableListView expandableListView, String chailv_type) {
		super();
		this.context = context;
		this.result = result;
		this.expandableListView = expandableListView;
		this.chailv_type = chailv_type;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A Handler built with no looper argument attaches to the looper of the thread running
		// this constructor, so messages from the price thread are handled there, where the dialog
		// and list can be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 4 carries the server's error text from get_special_price, 5 follows a
				// stored special price, 10 marks the end of a group scan, 11 follows a manual
				// collapse, and 3 shows a fixed sold-out text; all of them dismiss the dialog and
				// refresh the rows.
				switch (msg.what) {
				case 3:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					UtilCollection.show_toast(context, "噢哦，该特价舱位已售罄");
					notifyDataSetChanged();
					break;
				case 4:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					UtilCollection.show_toast(context, msg.obj.toString());
					notifyDataSetChanged();
					break;
				case 5:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					notifyDataSetChanged();
					break;
				case 10:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					notifyDataSetChanged();
					// Expanding after the refresh keeps the queried group open so its new child
					// prices are visible.
					expandableListView.expandGroup(display_position);
					// 判断是否需要提示
					boolean flag = false;
					// The bound stops one short, so the header fare at the last position is never
					// checked; the local flag here shadows the int field. Example: a group whose
					// get_ticket_price results are 0, 0 and 649 checks only the two zeros, finds
					// no nonzero price and shows the sold-out toast.
					for (int i = 0; i < TicketSelectAdapter.this.result[display_position].length - 1; i++) {
						int price = UtilCollection.get_ticket_price(TicketSelectAdapter.this.result[display_position][i], 0, TicketSelectAdapter.this.result[display_position][i].isIs_special());
						if (price != 0) {
							flag = true;
						}
					}
					if (!flag) {
						UtilCollection.show_toast(context, "噢哦，该特价舱位已售罄");
					}
					break;
				case 11:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		};
		// The dialog is created after the handler, but handler messages only arrive after a user
		// tap, by which point this field is set.
		progressDialog = UtilCollection.createLoadingDialog_query(this.context);
	}

	/**
	 * Swaps in a new fare array and redraws; the price thread reads result through this field on
	 * every loop pass rather than holding its own reference.
	 */
	public void setResult(TicketMessage[][] result) {
		this.result = result;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return result.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts every fare, including the last one that the header also shows; getChildView gives
		// that row a height of one pixel.
		return result[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return result[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return result[groupPosition][childPosition];
	}

	/**
	 * Ids are the positions themselves, so they describe the same row only while the array order
	 * is unchanged, and a child id repeats across groups.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		// Header data comes from the last fare; an empty group gives -1, which fails inside the
		// try below and hides the book button.
		final int index = get_index(result[groupPosition]);
		if (convertView == null) {
			// The layout is chosen only when inflating; a recycled view keeps whichever layout it
			// was inflated with, even if the display type later changes.
			String display_type = SysApplication.getInstance().getLogin_message().getM_DisplayType();
			if ("1".equals(display_type)) {
				convertView = inflater.inflate(R.layout.group_month, null);
			} else if ("0".equals(display_type)) {
				convertView = inflater.inflate(R.layout.group_now, null);
			} else {
				convertView = inflater.inflate(R.layout.group, null);
			}
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.airplane_type = (TextView) convertView.findViewById(R.id.airplane_type);
			groupViewHolder.group_depart_time = (TextView) convertView.findViewById(R.id.group_depart_time);
			groupViewHolder.group_arrive_time = (TextView) convertView.findViewById(R.id.group_arrive_time);
			groupViewHolder.group_depart_airport = (TextView) convertView.findViewById(R.id.group_depart_airport);
			groupViewHolder.group_arrive_airport = (TextView) convertView.findViewById(R.id.group_arrive_airport);
			groupViewHolder.group_depart_airplane_number = (TextView) convertView.findViewById(R.id.group_depart_airplane_number);
			groupViewHolder.group_get_special_price = (TextView) convertView.findViewById(R.id.group_get_special_price);
			groupViewHolder.group_now_pay_price = (TextView) convertView.findViewById(R.id.group_now_pay_price);
			groupViewHolder.group_now_pay_save_price = (TextView) convertView.findViewById(R.id.group_now_pay_save_price);
			groupViewHolder.group_month_pay_price = (TextView) convertView.findViewById(R.id.group_month_pay_price);
			groupViewHolder.group_month_pay_save_price = (TextView) convertView.findViewById(R.id.group_month_pay_save_price);
			groupViewHolder.group_ticket_state = (TextView) convertView.findViewById(R.id.group_ticket_state);
			groupViewHolder.group_ticket_book = (TextView) convertView.findViewById(R.id.group_ticket_book);
			groupViewHolder.group_now_discount = (TextView) convertView.findViewById(R.id.group_now_discount);
			groupViewHolder.group_month_discount = (TextView) convertView.findViewById(R.id.group_month_discount);

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// Any failure while binding lands in the catch, for example a price string Float cannot
		// parse, a fromtoname without a hyphen, or a non-numeric residue count.
		try {
			mImageView = (TextView) convertView.findViewById(R.id.imagetype);

			// When expanded with at least two fares, the label checks the second-to-last fare: if
			// its net now-pay price is still 0 the label keeps the special-price text, otherwise
			// it switches to the collapse text.
			if (isExpanded) {
				if (result[groupPosition].length < 2) {
					groupViewHolder.group_get_special_price.setText("特价");
				} else {
					// Net price is the discount price minus commission, truncated toward zero by
					// the int cast; e.g. 680.0 - 30.5 = 649.5 gives 649.
					int pay_price_special = (int) (new Float(result[groupPosition][index - 1].getDiscountprice()) - new Float(result[groupPosition][index - 1]
							.getCommissionprice()));
					if (pay_price_special == 0) {
						groupViewHolder.group_get_special_price.setText("特价");
					} else {
						groupViewHolder.group_get_special_price.setText("收起");
					}
				}

			} else {
				groupViewHolder.group_get_special_price.setText("特价");
			}
			// Discounts use get_discount with type 0 for the now-pay commission and 1 for the
			// monthly one.
			String now_discount = get_discount(result[groupPosition][index], 0);
			groupViewHolder.group_now_discount.setText(now_discount + "折");
			String month_discount = get_discount(result[groupPosition][index], 1);
			groupViewHolder.group_month_discount.setText(month_discount + "折");
			groupViewHolder.group_depart_time.setText(UtilCollection.get_format_date_str("HH:mm", result[groupPosition][index].getLeavetimes()));
			groupViewHolder.group_arrive_time.setText("" + UtilCollection.get_format_date_str("HH:mm", result[groupPosition][index].getArrivetimes()));
			// Split on the hyphen: part 0 is the departure airport, part 1 the arrival.
			String[] depart_arrive_airport = result[groupPosition][index].getFromtoname().split("-");
			groupViewHolder.group_depart_airport.setText(depart_arrive_airport[0]);
			groupViewHolder.group_arrive_airport.setText(depart_arrive_airport[1] + "");
			groupViewHolder.group_depart_airplane_number.setText(result[groupPosition][index].getAir_shorname() + result[groupPosition][index].getFlightnum());
			// now_pay_price0 reads the first fare and only decides which of the special label and
			// book button shows; all other figures read the header fare at index.
			int now_pay_price0 = (int) (new Float(result[groupPosition][0].getDiscountprice()) - new Float(result[groupPosition][0].getCommissionprice()));
			int now_pay_price = (int) (new Float(result[groupPosition][index].getDiscountprice()) - new Float(result[groupPosition][index].getCommissionprice()));
			// Savings shown are the commission amounts themselves, truncated to whole units.
			int now_pay_save_price = (int) (new Float(result[groupPosition][index].getCommissionprice()).floatValue());
			int month_pay_price = (int) (new Float(result[groupPosition][index].getDiscountprice()) - new Float(result[groupPosition][index].getCommimonthprice()));
			int month_pay_save_price = (int) (new Float(result[groupPosition][index].getCommimonthprice())).floatValue();

			groupViewHolder.airplane_type.setText(result[groupPosition][index].getPlane());
			// A zero net price means no price is known yet, so both price fields show the
			// no-ticket text while the savings still show.
			if (now_pay_price != 0) {
				groupViewHolder.group_now_pay_price.setText("￥" + now_pay_price);
				groupViewHolder.group_now_pay_save_price.setText("省￥" + now_pay_save_price);
				groupViewHolder.group_month_pay_price.setText("￥" + month_pay_price);
				groupViewHolder.group_month_pay_save_price.setText("省￥" + month_pay_save_price);
			} else {
				groupViewHolder.group_now_pay_price.setText("无票");
				groupViewHolder.group_now_pay_save_price.setText("省￥" + now_pay_save_price);
				groupViewHolder.group_month_pay_price.setText("无票");
				groupViewHolder.group_month_pay_save_price.setText("省￥" + month_pay_save_price);
			}

			// Counts of 9 or more hide the state label, 0 shows no-ticket, 1 to 8 show the tight
			// text; when the net price is 0 the label is hidden whatever the count.
			int left_ticket = new Integer(result[groupPosition][index].getResiduecount());
			if (now_pay_price != 0) {
				if (left_ticket >= 9) {
					groupViewHolder.group_ticket_state.setVisibility(View.INVISIBLE);
				} else if (left_ticket == 0) {
					groupViewHolder.group_ticket_state.setVisibility(View.VISIBLE);
					groupViewHolder.group_ticket_state.setText("无票");
				} else {
					groupViewHolder.group_ticket_state.setVisibility(View.VISIBLE);
					groupViewHolder.group_ticket_state.setText("紧张");
				}
			} else {
				groupViewHolder.group_ticket_state.setVisibility(View.INVISIBLE);
				groupViewHolder.group_ticket_state.setText("无票");
			}

			// 判断是否有特价舱位
			if (now_pay_price0 == 0) {
				// This block sets book visibility, but the next block overwrites it, so book
				// visibility ends up depending only on the header fare's price; this block still
				// decides the special label. Example: first fare 0 and header fare 649 give a
				// visible label and a visible book button.
				groupViewHolder.group_get_special_price.setVisibility(View.VISIBLE);
				groupViewHolder.group_ticket_book.setVisibility(View.GONE);
			} else {
				groupViewHolder.group_get_special_price.setVisibility(View.GONE);
				groupViewHolder.group_ticket_book.setVisibility(View.VISIBLE);
			}

			// 判断是否有票
			if (now_pay_price == 0) {
				groupViewHolder.group_ticket_book.setVisibility(View.GONE);
			} else {
				groupViewHolder.group_ticket_book.setVisibility(View.VISIBLE);
			}
			// A fresh listener is set on each bind and captures isExpanded, groupPosition and
			// index as they were at bind time.
			groupViewHolder.group_get_special_price.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Collapsing sends 11 only to dismiss the dialog and refresh; otherwise the
					// dialog is shown before the thread starts so it is up while queries run.
					if (isExpanded) {
						expandableListView.collapseGroup(groupPosition);
						handler.sendEmptyMessage(11);
					} else {
						progressDialog.show();
						get_all_special_price(groupPosition);
					}
				}
			});

			groupViewHolder.group_ticket_book.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Check order: departure within 120 minutes first, then discount type 3 shows
					// a text naming getM_Administrator(), 0 books now-pay, 1 books monthly, and
					// any other value asks the user, the positive button booking type 0 and the
					// negative type 1.
					if (is_time_out(result[groupPosition][index].getLeavetimes())) {
						UtilCollection.Toast_word(context, "因您预定的航班临近起飞，为了保障您能顺利出行，请联系客服紧急处理。电话：0000-00000000");
					} else if ("3".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
						String word = "尊贵的客户，您需要得到（" + SysApplication.getInstance().getLogin_message().getM_Administrator()
								+ "）的授权，才能享受月结预定功能或者联系示例客服处理0000-00000000";
						UtilCollection.Toast_word(context, word);
					} else if ("0".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
						user_pay(result[groupPosition][index], 0);
					} else if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
						user_pay(result[groupPosition][index], 1);
					} else {
						final AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("请选择支付方式");
						builder.setPositiveButton("现付预订", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								user_pay(result[groupPosition][index], 0);
								builder.create().dismiss();
							}
						});
						builder.setNegativeButton("协议预订", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								builder.create().dismiss();
								user_pay(result[groupPosition][index], 1);
							}
						});
						builder.create().show();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the book button is hidden and both listeners are cleared, so a recycled
			// header cannot fire a listener captured for another group.
			groupViewHolder.group_ticket_book.setVisibility(View.GONE);
			groupViewHolder.group_ticket_book.setOnClickListener(null);
			groupViewHolder.group_get_special_price.setOnClickListener(null);
		}
		return convertView;
	}

	private Drawable getDrawable(int shouqitejia) {
		return null;
	}

	/**
	 * Records the group, then on a new thread queries a special price for every fare in it whose
	 * net now-pay price is 0, one at a time; a failing fare is printed and skipped, and message 10
	 * follows once the loop ends.
	 */
	protected void get_all_special_price(final int groupPosition) {
		display_position = groupPosition;

		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < result[groupPosition].length; i++) {
					try {
						// Computes the net price straight from the fields, whereas the handler and
						// getChildView use UtilCollection.get_ticket_price.
						int now_pay_price = (int) (new Float(result[groupPosition][i].getDiscountprice()) - new Float(result[groupPosition][i].getCommissionprice()));
						if (now_pay_price == 0) {
							get_special_price(result[groupPosition][i]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.sendEmptyMessage(10);
			}
		}).start();
	}

	/**
	 * Position of the last fare, or -1 for an empty array.
	 */
	private int get_index(TicketMessage[] ticketMessages) {
		return ticketMessages.length - 1;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Same display-type layout choice as the header, fixed at inflate time.
		if (convertView == null) {
			String display_type = SysApplication.getInstance().getLogin_message().getM_DisplayType();
			if ("1".equals(display_type)) {
				convertView = inflater.inflate(R.layout.child_month, null);
			} else if ("0".equals(display_type)) {
				convertView = inflater.inflate(R.layout.child_now, null);
			} else {
				convertView = inflater.inflate(R.layout.child, null);
			}
			childViewHolder = new ChildViewHolder();
			childViewHolder.child_cabin_name = (TextView) convertView.findViewById(R.id.child_cabin_name);
			childViewHolder.child_discount = (TextView) convertView.findViewById(R.id.child_discount);
			childViewHolder.child_ticket_state = (TextView) convertView.findViewById(R.id.child_ticket_state);
			childViewHolder.child_price = (TextView) convertView.findViewById(R.id.child_price);
			childViewHolder.child_get_special_price = (TextView) convertView.findViewById(R.id.child_get_special_price);
			childViewHolder.child_now_pay_price = (TextView) convertView.findViewById(R.id.child_now_pay_price);
			childViewHolder.child_now_pay_save_price = (TextView) convertView.findViewById(R.id.child_now_pay_save_price);
			childViewHolder.child_now_pay_button = (LinearLayout) convertView.findViewById(R.id.child_now_pay_button);
			childViewHolder.child_month_pay_price = (TextView) convertView.findViewById(R.id.child_month_pay_price);
			childViewHolder.child_maonth_pay_save_price = (TextView) convertView.findViewById(R.id.child_maonth_pay_save_price);
			childViewHolder.child_month_pay_button = (LinearLayout) convertView.findViewById(R.id.child_month_pay_button);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Cabin code F gets the business-class suffix, A or P the premium-economy one, and
		// anything else economy.
		String cabin_name = result[groupPosition][childPosition].getCabinname();
		if ("F".equals(cabin_name)) {
			childViewHolder.child_cabin_name.setText(cabin_name + "商务舱");
		} else if ("A" .equals(cabin_name) | "P" .equals(cabin_name)) {
			childViewHolder.child_cabin_name.setText(cabin_name + "高端经济舱");
		} else {
			childViewHolder.child_cabin_name.setText(cabin_name + "经济舱");
		}
		// Only the now-pay discount is shown on a child row.
		String discount = get_discount(result[groupPosition][childPosition], 0);
		childViewHolder.child_discount.setText(discount + "折");

		// 如果票的库存数量大于等于9个，则不显示“无票”“紧张”这些字样
		int left_count = new Integer(result[groupPosition][childPosition].getResiduecount());
		flag = left_count;
		// Same thresholds as the header, but the hidden state uses GONE so the label frees its
		// space.
		if (left_count >= 9) {
			childViewHolder.child_ticket_state.setVisibility(View.GONE);
		} else if (left_count == 0) {
			childViewHolder.child_ticket_state.setVisibility(View.VISIBLE);
			childViewHolder.child_ticket_state.setText("无票");
		} else {
			childViewHolder.child_ticket_state.setVisibility(View.VISIBLE);
			childViewHolder.child_ticket_state.setText("紧张");
		}
		// The list price is the raw discount price string, not a net figure.
		childViewHolder.child_price.setText("￥" + result[groupPosition][childPosition].getDiscountprice().toString().trim());
		// A zero result from get_ticket_price marks a fare without a known price; it drives the
		// special label and the first guard in both pay buttons.
		final int now_pay_price = UtilCollection.get_ticket_price(result[groupPosition][childPosition], 0, result[groupPosition][childPosition].isIs_special());
		final int now_pay_save_price = (int) (new Float(result[groupPosition][childPosition].getCommissionprice()).floatValue());
		final int month_pay_price = UtilCollection.get_ticket_price(result[groupPosition][childPosition], 1, result[groupPosition][childPosition].isIs_special());
		final int month_pay_save_price = (int) (new Float(result[groupPosition][childPosition].getCommimonthprice())).floatValue();

		// 判断价格是否为0，如果为0，则显示特价标签
		if (now_pay_price == 0) {
			childViewHolder.child_get_special_price.setVisibility(View.VISIBLE);
			// Zero-priced rows get full size only when display is true and this group is
			// display_position; otherwise the row is set to 0 by 0 so it takes no space.
			if (display && groupPosition == display_position) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);
			} else {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 0);
				convertView.setLayoutParams(lp);
			}
			// has_special, cleared by a failed query in get_special_price, picks between the
			// get-special and no-special texts on the same background.
			if (result[groupPosition][childPosition].isHas_special()) {
				childViewHolder.child_get_special_price.setText("获取特价");
				childViewHolder.child_get_special_price.setBackgroundResource(R.drawable.special_offer_bg);
			} else {
				childViewHolder.child_get_special_price.setText("无特价");
				childViewHolder.child_get_special_price.setBackgroundResource(R.drawable.special_offer_bg);
			}
			// Setting any click listener makes the label clickable, so taps on it are taken by the
			// label and do nothing.
			childViewHolder.child_get_special_price.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			// Layout params are set on both branches because rows are recycled; a view sized 0 by
			// 0 for one fare would otherwise stay hidden when bound to a priced one.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			childViewHolder.child_get_special_price.setVisibility(View.GONE);
		}

		// The last fare is the one the header shows, so its child row is reduced to 0 by 1,
		// overriding the sizes set above.
		if (childPosition == result[groupPosition].length - 1) {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 1);
			convertView.setLayoutParams(lp);
		}

		// onTouch gets every MotionEvent of a gesture and the action is not checked, so this chain
		// runs for each event; returning false leaves the event unconsumed.
		childViewHolder.child_now_pay_button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Now-pay order: no price, type 3 text, type 1 refused for now-pay, departure
				// within 120 minutes, then booking with type 0; here the time check comes after
				// the type checks, unlike the header button.
				if (now_pay_price == 0) {
					UtilCollection.show_toast(context, "请首先获取价格");
				} else if ("3".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
					String word = "尊贵的客户，您需要得到（" + SysApplication.getInstance().getLogin_message().getM_Administrator()
							+ "）的授权，才能享受月结预定功能或者联系示例客服处理0000-00000000";
					UtilCollection.Toast_word(context, word);
				} else if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
					UtilCollection.show_toast(context, "抱歉，您不能现付");
				} else if (is_time_out(result[groupPosition][childPosition].getLeavetimes())) {
					UtilCollection.Toast_word(context, "因您预定的航班临近起飞，为了保障您能顺利出行，请联系客服紧急处理。电话：0000-00000000");
				} else {
					user_pay(result[groupPosition][childPosition], 0);
				}
				return false;
			}
		});
		childViewHolder.child_month_pay_button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Monthly mirrors the now-pay chain, except that type 0 is refused instead of type
				// 1 and booking uses type 1.
				if (month_pay_price == 0) {
					UtilCollection.show_toast(context, "请首先获取价格");
				} else if ("3".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
					String word = "尊贵的客户，您需要得到（" + SysApplication.getInstance().getLogin_message().getM_Administrator()
							+ "）的授权，才能享受月结预定功能或者联系示例客服处理0000-00000000";
					UtilCollection.Toast_word(context, word);
				} else if ("0".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
					UtilCollection.show_toast(context, "抱歉，您没有月结权限，请联系客服");
				} else if (is_time_out(result[groupPosition][childPosition].getLeavetimes())) {
					UtilCollection.Toast_word(context, "因您预定的航班临近起飞，为了保障您能顺利出行，请联系客服紧急处理。电话：0000-00000000");
				} else {
					user_pay(result[groupPosition][childPosition], 1);
				}
				return false;
			}

		});

		// 如果只能月结，则现付价格显示为0
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) {
			childViewHolder.child_now_pay_price.setText("0");
			childViewHolder.child_now_pay_save_price.setText("省￥0");
		} else {
			childViewHolder.child_now_pay_price.setText(now_pay_price + "");
			childViewHolder.child_now_pay_save_price.setText("省￥" + now_pay_save_price);
		}
		// Monthly figures are shown for every discount type, including 0, whose monthly button
		// only shows a refusal.
		childViewHolder.child_month_pay_price.setText(month_pay_price + "");
		childViewHolder.child_maonth_pay_save_price.setText("省￥" + month_pay_save_price);
		convertView.setFocusable(true);
		return convertView;
	}

	/**
	 * Net price over the basic price, scaled so 10 means full price, kept to one decimal by
	 * truncation. Example: discount 800, commission 50, basic 1000 give (750 / 1000) * 10 = 7.5,
	 * returned as 7.5; a quotient of 7.86 would return 7.8.
	 */
	private String get_discount(TicketMessage ticketMessage, int type) {
		float price1 = Float.valueOf(ticketMessage.getDiscountprice());
		float price2;
		if (type == 0) {
			price2 = Float.valueOf(ticketMessage.getCommissionprice());
		} else {
			price2 = Float.valueOf(ticketMessage.getCommimonthprice());
		}
		float price3 = Float.valueOf(ticketMessage.getBasicprice());
		float discount = 0.f;
		// The zero test compares the float's text with 0.0, so a zero basic price leaves discount
		// at 0 and returns 0.0.
		if (!("0.0").equals("" + price3)) {
			discount = (price1 - price2) / price3 * 10;
		}
		// Only the first digit after the dot is kept, so further digits are dropped, not rounded.
		String[] discount_array = (discount + "").split("[.]");
		String discount_str = discount_array[0] + "." + discount_array[1].substring(0, 1);
		return discount_str;
	}

	/**
	 * True when fewer than 120 minutes separate now and the departure, both cut to whole minutes;
	 * past departures give negative gaps and count as too late. Example: now 10:00 and departure
	 * 11:59:30 give 119 minutes, so true; 12:00:00 gives 120, so false.
	 */
	protected boolean is_time_out(String leavetimes) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		String select = null;
		try {
			// leavetimes must match yyyy-MM-dd HH:mm:ss; reformatting without seconds drops them.
			select = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(leavetimes));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getBetweenDay(now, select) < 120;
	}

	/**
	 * Parses both minute strings and returns select minus now in minutes, positive when select is
	 * later, e.g. 10:00 to 12:00 gives 120.0.
	 */
	private double getBetweenDay(String now, String select) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date begin = null;
		java.util.Date end = null;
		try {
			begin = df.parse(now);
			end = df.parse(select);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		double betweenMin = (end.getTime() - begin.getTime()) / (1000 * 60.0);// 转化成分
		return betweenMin;
	}

	/**
	 * Children report selectable, so the list treats child rows as clickable items.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the header's views on the row's tag so recycled rows skip findViewById; a layout
	 * lacking one of these ids leaves that field null.
	 */
	static class GroupViewHolder {
		TextView group_depart_time;
		TextView group_arrive_time;
		TextView group_depart_airport;
		TextView group_arrive_airport;
		TextView group_depart_airplane_number;
		TextView group_now_discount;
		TextView group_month_discount;
		TextView group_get_special_price;
		TextView group_now_pay_price;
		TextView group_now_pay_save_price;
		TextView group_month_pay_price;
		TextView group_month_pay_save_price;
		TextView group_ticket_state;
		TextView group_ticket_book;
		TextView airplane_type;
	}

	/**
	 * Same caching for child rows; the two pay areas are LinearLayouts that carry the touch
	 * listeners.
	 */
	static class ChildViewHolder {
		TextView child_cabin_name;
		TextView child_discount;
		TextView child_ticket_state;
		TextView child_price;
		TextView child_get_special_price;
		TextView child_now_pay_price;
		TextView child_now_pay_save_price;
		LinearLayout child_now_pay_button;
		TextView child_month_pay_price;
		TextView child_maonth_pay_save_price;
		LinearLayout child_month_pay_button;
	}

	// 获取特价
	private void get_special_price(TicketMessage ticket_msg) throws Exception {
		// Runs on the price thread. Sends one _sspat parameter shaped
		// SS:<flight>/<cabin>/<yyyy-MM-dd>/<from_to>/NN1/<HHmm departure> <HHmm arrival> to
		// Fanj_Flight_GetSpePrice through LoadData.getDatas and reads R and E from the JSON reply.
		List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
		PropertyInfo pi = new PropertyInfo();
		pi.setName("_sspat");
		String value = "SS:" + ticket_msg.getFlightnum() + "/" + ticket_msg.getCabinname() + "/" + UtilCollection.get_format_date_str("yyyy-MM-dd", ticket_msg
				.getLeavetimes()) + "/" + ticket_msg.getFrom_to() + "/NN1/" + UtilCollection.get_format_date_str("HHmm", ticket_msg.getLeavetimes()) + " "
				+ UtilCollection.get_format_date_str("HHmm", ticket_msg.getArrivetimes());
		pi.setValue(value);
		System.out.println(value);
		pis.add(pi);
		String special_price = LoadData.getDatas("Fanj_Flight_GetSpePrice", pis);
		JSONObject object = new JSONObject(special_price);
		// This local flag shadows the int field; a missing R or E key makes getString throw, which
		// get_all_special_price catches for this fare.
		String flag = object.getString("R");
		// R of -1 or 0 sends E as the error toast and marks the fare without special; any other R
		// stores E as the new discount price and sets is_special. Each message is sent before the
		// fare is changed, so its refresh may run first; message 10 at the end of the scan redraws
		// with the stored values.
		if (("-1").equals(flag) | ("0").equals(flag)) {
			Message msg = this.handler.obtainMessage();
			msg.what = 4;
			msg.obj = object.getString("E");
			this.handler.sendMessage(msg);
			ticket_msg.setHas_special(false);
		} else {
			Message msg = this.handler.obtainMessage();
			msg.what = 5;
			msg.obj = object.getString("E");
			this.handler.sendMessage(msg);
			ticket_msg.setDiscountprice(object.getString("E"));
			ticket_msg.setIs_special(true);
		}
	}

	private void user_pay(TicketMessage ticket_msg, int type) {
		Intent confirm_ticket_msg_intent;
		// Both target activities receive the fare in the bundle under ticket_msg.
		if (chailv_type == null) {
			confirm_ticket_msg_intent = new Intent(context, ConfirmTicketMsgActivity.class);
		} else {
			confirm_ticket_msg_intent = new Intent(context, ChailvManagementApplyActivity.class);
			confirm_ticket_msg_intent.putExtra("chailv_type", chailv_type);
		}
		Bundle data = new Bundle();
		// The pay type is appended to buyurl for the booking only; the shared ticket gets its
		// own buyurl back, so booking the same ticket again appends one type, e.g. "url,1".
		String buyurl = ticket_msg.getBuyurl();
		ticket_msg.setBuyurl(buyurl + "," + type);
		data.putSerializable("ticket_msg", ticket_msg);
		// pay_type is set after the fare went into the bundle and, unlike buyurl, stays set
		// afterwards, so the shared fare keeps the last chosen type.
		ticket_msg.setPay_type(type);
		confirm_ticket_msg_intent.putExtras(data);
		context.startActivity(confirm_ticket_msg_intent);
		ticket_msg.setBuyurl(buyurl);
	}

}
