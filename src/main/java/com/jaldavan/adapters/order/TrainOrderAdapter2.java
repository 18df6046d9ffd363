/*
 * Renders one list row per passenger of a train order trip. It shows each passenger's ticket
 * status, ID card, insurance, seat and price, and a selection checkbox. getView reuses row views
 * through a ViewHolder and turns the passenger's goStatus into status text and colour, using
 * ticketMode and changeStage. An alert line is then derived from that status text, and the
 * checkbox is greyed or enabled by mode-specific rules. Tapping an enabled checkbox flips the
 * choose flag on the passenger bean held in the shared trip and redraws the list, so the selection
 * lives in the data rather than in the views.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.commonlib.util.StringMasker;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.global.GetLoadUrl;

import java.util.Arrays;

public class TrainOrderAdapter2 extends BaseAdapter {

	private TrainOrderDetailBean.OrderTrips trip;//包含乘机人，行程，订单等信息
	private Context context;
	private String defaultPrice;
	/**
	 * Only 1 and 2 are checked in getView; any other value skips both styling blocks, and statuses
	 * 1 and 2 then get the change-flow wording.
	 */
	private int ticketMode = 0;//1出票流程 2改签流程
	/**
	 * Read only when a passenger has goStatus 9; values other than 1 or 2 set no status text in
	 * that case.
	 */
	private int changeStage;//状态9时：1改签待支付 2改签待确认
	//可以勾选的乘客状态
	final Integer[] selectableStatuses = {2, 10, 7};


	public TrainOrderAdapter2(TrainOrderDetailBean.OrderTrips trip, Context context, String defaultPrice, int ticketMode, int changeStage) {
		super();
		this.trip = trip;
		this.context = context;
		this.defaultPrice = defaultPrice;
		this.ticketMode = ticketMode;
		this.changeStage = changeStage;
	}

	/**
	 * Requires a non-null trip with a passenger list; an empty list yields no rows.
	 */
	@Override
	public int getCount() {
		//乘机人数
		return trip.getPassengers().size();
	}

	@Override
	public Object getItem(int i) {
		return trip.getPassengers().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id, so ids are not stable if the passenger list is
		// reordered.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view carries its holder in the tag, so the child views are looked up only
		// once per inflated row.
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_train_order_new, null);
			holder.nameText = (TextView) view.findViewById(R.id.tx_name);
			holder.cardText = (TextView) view.findViewById(R.id.tx_cardId);
			holder.insureText = (TextView) view.findViewById(R.id.tx_insureDetail);
			holder.childText = (TextView) view.findViewById(R.id.tx_train_type);
			holder.statusText = (TextView) view.findViewById(R.id.tx_train_seatTypeGO);
			holder.seatTypeText = (TextView) view.findViewById(R.id.tx_train_seat);
			holder.priceText = (TextView) view.findViewById(R.id.tx_train_seat_price);
			holder.seatNoText = (TextView) view.findViewById(R.id.tx_train_seat_detail);
			holder.chooseImage = (ImageView) view.findViewById(R.id.img_choose);
			holder.alertText = view.findViewById(R.id.tv_change_fail_alert);
			holder.departText = view.findViewById(R.id.tv_user_depart);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		final TrainOrderDetailBean.Passengers passengers = trip.getPassengers().get(position);

		// Status 1 is the only status that hides the checkbox; every other status, including
		// unknown ones, shows it.
		if (passengers.getGoStatus() != 1) {
			holder.chooseImage.setVisibility(View.VISIBLE);
		} else {
			holder.chooseImage.setVisibility(View.GONE);
		}
		// Statuses outside 1 to 10 set nothing here, so the text and colour stay as set for
		// whichever passenger last used this recycled view.
		switch (passengers.getGoStatus()) {
			case 1:
				if (this.ticketMode == 1) {
					holder.statusText.setText("未出票");
					holder.statusText.setTextColor(Color.parseColor("#2A86E8"));
				} else {
					holder.statusText.setText("改签失败");
				}
				break;
			case 2:
				holder.statusText.setTextColor(Color.parseColor("#00b03a"));
				if (this.ticketMode == 1) {
					holder.statusText.setText("出票成功");
				} else {
					holder.statusText.setText("改签成功");
				}
				break;
			case 3://退票中
				holder.statusText.setText("退票中");
				break;
			case 4://已退票
				holder.statusText.setText("已退票");
				break;
			case 5://改签中
				holder.statusText.setText("改签中");
				holder.statusText.setTextColor(Color.parseColor("#2A86E8"));
				break;
			case 6:
				holder.statusText.setText("改签成功");
				holder.statusText.setTextColor(Color.parseColor("#00b03a"));
				break;
			case 7:
				holder.statusText.setText("改签失败");
				holder.statusText.setTextColor(Color.parseColor("#FF0000"));
				break;
			case 8:
				holder.statusText.setText("改签成功");
				holder.statusText.setTextColor(Color.parseColor("#00B957"));
				break;
			case 9:
				holder.statusText.setTextColor(Color.parseColor("#FF0000"));
				if (this.changeStage == 1) {
					holder.statusText.setText("改签待支付");
				} else if (this.changeStage == 2) {
					holder.statusText.setText("改签待确认");
				}
				break;
			case 10:
				holder.statusText.setText("改签取消");
				holder.statusText.setTextColor(Color.parseColor("#FF0000"));
				break;
		}
		// The alert is chosen from the displayed text, not the status code. Status 10 gets a
		// cancel message, while status 7 and status 1 outside the ticketing flow both show the
		// failure message.
		if ("改签取消".equals(holder.statusText.getText())) {
			holder.alertText.setVisibility(View.VISIBLE);
			// An automatic cancel splits on isHighPay: true means the payment timed out, false
			// means the confirmation timed out. A manual cancel gets a single message.
			if (passengers.isAutoCancel()) {
				if (passengers.isHighPay()) {
					holder.alertText.setText("超时未支付，如有需要可重新提交");
				} else {
					holder.alertText.setText("超时未确认，如有需要可重新提交");
				}
			} else {
				holder.alertText.setText("您已取消改签申请，如有需要可重新提交");
			}
		} else if ("改签失败".equals(holder.statusText.getText())) {
			holder.alertText.setVisibility(View.VISIBLE);
			holder.alertText.setText("改签失败，如有需要可重新提交");
		} else {
			holder.alertText.setVisibility(View.GONE);
		}
		// In the ticketing flow, statuses 3, 4, 5, 6 and 9 are fully greyed. Every other status,
		// such as 2, gets the active style.
		if (this.ticketMode == 1) {
			// 已退票、改签中、已改签、退票中、待支付/确认时，CheckBox灰色，不能点击
			if (passengers.getGoStatus() == 4 ||
					passengers.getGoStatus() == 5 ||
					passengers.getGoStatus() == 6 ||
					passengers.getGoStatus() == 3||
					passengers.getGoStatus() == 9) {
				applyGrayStyle(holder);
			} else {
				applyActiveStyle(holder);
			}
		}
		// In the change flow only statuses 3 and 4 are fully greyed. Statuses 9 and 5 only lose
		// the checkbox's clickability and background, so their text colours are left as already
		// set.
		if (this.ticketMode == 2) {//改签流程
			if (passengers.getGoStatus() == 4 ||
					passengers.getGoStatus() == 3) {
				applyGrayStyle(holder);
			} else {
				if (passengers.getGoStatus() == 9 || 5 == passengers.getGoStatus()) {
					holder.chooseImage.setClickable(false);
					holder.chooseImage.setBackgroundResource(R.drawable.checkbox_gray_backg);
				} else {
					applyActiveStyle(holder);
				}
			}
		}
		// The listener is attached only when the styling above left the checkbox visible and
		// clickable.
		if (holder.chooseImage.getVisibility() == View.VISIBLE && holder.chooseImage.isClickable()) {
			holder.chooseImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap counts only if the trip allows refund or reschedule and the status is
					// 2, 10 or 7. For example, a status-2 passenger on a refundable trip flips
					// choose from false to true, and the redraw then shows the checked icon.
					if (trip.isCanRefund() || trip.isCanReschedule()) {
						if (!Arrays.asList(selectableStatuses).contains(passengers.getGoStatus())) {
							return;
						}
						passengers.setChoose(!passengers.isChoose());
						notifyDataSetChanged();

					}
				}
			});
		}
		// The icon is set on every bind from the bean's flag, so recycled rows never keep another
		// passenger's check state.
		if (passengers.isChoose()) {
			holder.chooseImage.setImageResource(R.drawable.pitchon_icon);
		} else {
			holder.chooseImage.setImageResource(R.drawable.pitchup_icon);
		}
		holder.nameText.setText(passengers.getName());
		FlightTransPeopleBean flightTransPeopleBean = new FlightTransPeopleBean();
		flightTransPeopleBean.setDefaultCode(passengers.getCardType());
		String cardType = passengers.getCardTypeName();
		String cardNum = passengers.getCardNo();
		// The card line needs both a card type name and a number. The number is masked by
		// StringMasker using the card type code, and otherwise the line is cleared.
		if (!TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(cardNum)) {
			holder.cardText.setText(cardType + " " + StringMasker.maskString(passengers.getCardType() ,cardNum));
		} else {
			holder.cardText.setText("");
		}
		// The insurance line shows the count of insurance entries, for example "保险2份" for two. A
		// null or empty list hides it.
		if (passengers.getInsures() != null && passengers.getInsures().size() > 0) {
			holder.insureText.setVisibility(View.VISIBLE);
			holder.insureText.setText("保险" + passengers.getInsures().size() + "份");
			holder.insureText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, MapWebViewDetailActivity.class);
					// The detail URL is the train service base plus the passenger's PK_Guid, with
					// ifTitle=hide.
					intent.putExtra("url", GetLoadUrl.TRAIN_CHANGE_AND_INSURANCE_URL + "/NoAuth/InsuranceDetail?guid=" + passengers.getPK_Guid() + "&ifTitle=hide");
					intent.putExtra("title", "保险详情");
					context.startActivity(intent);
				}
			});
		} else {
			holder.insureText.setVisibility(View.GONE);
		}
		if (passengers.getIsChild()) {
			holder.childText.setVisibility(View.VISIBLE);
			// Must come after step 209. A child row replaces the card text with the adult's name,
			// and its department view is hidden.
			holder.cardText.setText("用" + passengers.getAdultName() + "的证件取票");
			holder.departText.setVisibility(View.GONE);
		} else {
			holder.childText.setVisibility(View.GONE);
			// A department string empty after formatting name and employee number hides the view
			// instead of showing a blank line.
			String department = DepartmentFormatter.format(passengers.getDepName(), passengers.getEmployeeNumber());
			if (TextUtils.isEmpty(department)) {
				holder.departText.setVisibility(View.GONE);
			} else {
				holder.departText.setText(department);
				holder.departText.setVisibility(View.VISIBLE);
			}
		}
		String GoSeatName = passengers.getGoSeatName();
		//GoSeatName有值取GoSeatName，否则取Trip.SeatName
		if (!TextUtils.isEmpty(GoSeatName)) {
			holder.seatTypeText.setText(GoSeatName);
		} else {
			holder.seatTypeText.setText(this.trip.getTrip().getSeatName());
		}
		// Prices above zero come from the passenger: 553.5 shows "¥553.5" and 100 shows "¥100.0",
		// since a float is concatenated. Zero or negative prices fall back to defaultPrice
		// unchanged.
		float goPrice = passengers.getGoTicketPrice();
		if (goPrice > 0) {
			holder.priceText.setText("¥" + goPrice);
		} else {
			holder.priceText.setText("¥" + this.defaultPrice);
		}

		holder.seatNoText.setText(passengers.getGoSeatNo());
		return view;
	}

	private class ViewHolder {
		TextView nameText;//乘机人
		TextView cardText;//证件号
		TextView insureText;//保险
		TextView childText;//儿童
		TextView seatTypeText;//座位等级
		TextView priceText;//价格
		TextView seatNoText;//座位
		TextView statusText;//状态
		TextView alertText;//改签失败提示信息
		TextView departText;//乘车人部门
		ImageView chooseImage;//选择
	}

	/**
	 * The returned trip holds the same passenger beans whose choose flags the checkbox toggles, so
	 * callers can read the current selection from it.
	 */
	public TrainOrderDetailBean.OrderTrips getTrip() {
		return trip;
	}

	/**
	 * Only swaps the reference; rows reflect the new trip on the next getView pass.
	 */
	public void setTrip(TrainOrderDetailBean.OrderTrips trip) {
		this.trip = trip;
	}

	/**
	 * Makes the checkbox non-clickable and paints every text view, including the status, #BBBBBB.
	 * The insurance background and arrow switch to their grey drawables.
	 */
	private void applyGrayStyle(ViewHolder holder) {
		holder.chooseImage.setClickable(false);
		holder.chooseImage.setBackgroundResource(R.drawable.checkbox_gray_backg);
		holder.nameText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.cardText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.insureText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.insureText.setBackgroundResource(R.drawable.insurance_backg_gray);
		holder.insureText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.gray_arrowright_36_icon), null);
		holder.childText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.seatTypeText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.priceText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.seatNoText.setTextColor(Color.parseColor("#BBBBBB"));
		holder.statusText.setTextColor(Color.parseColor("#BBBBBB"));
	}

	/**
	 * Restores clickability and normal colours but leaves the status text colour alone, so the
	 * colour chosen by the status switch stays in effect.
	 */
	private void applyActiveStyle(ViewHolder holder) {
		holder.chooseImage.setClickable(true);
		holder.chooseImage.setBackgroundResource(R.drawable.pitchup_icon);
		holder.nameText.setTextColor(Color.parseColor("#333333"));
		holder.cardText.setTextColor(Color.parseColor("#666666"));
		holder.insureText.setTextColor(Color.parseColor("#2A86E8"));
		holder.insureText.setBackgroundResource(R.drawable.insurance_backg);
		holder.insureText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.arrowright_blue_icon), null);
		holder.childText.setTextColor(Color.parseColor("#666666"));
		holder.seatTypeText.setTextColor(Color.parseColor("#666666"));
		holder.priceText.setTextColor(Color.parseColor("#ff6e00"));
		holder.seatNoText.setTextColor(Color.parseColor("#666666"));
	}
}
