/*
 * Shows business trip entries, both transport and hotel bookings, as rows of a list view, one row
 * per model. getView reuses rows through a ViewHolder kept in each view's tag. It first resets the
 * row views that differ between entries, then sets a label and icon from the traffic type. Detail
 * lines are filled only for flights and trains that have a number and for hotels that have a name.
 * Violation lines and a delete click are added last; the delete click hands the model and its
 * position to the listener. showDelete applies to every row.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.BusinessTrafficModel;
import com.jaldavan.listeners.BusinessTrafficDeleteListener;
import com.jaldavan.utils.DateUtils;

import datetime.util.StringUtils;

import java.text.ParseException;
import java.util.List;

public class BusinessTrafficAdapter extends BaseAdapter {

	/**
	 * Held by reference and read by index on every getCount and getView call.
	 */
	private List<BusinessTrafficModel> trafficList;
	private Context context;
	private BusinessTrafficDeleteListener deleteListener;// 商旅信息删除接口
	private boolean showDelete;// 是否显示删除条目

	public BusinessTrafficAdapter(List<BusinessTrafficModel> trafficList,
			Context context, BusinessTrafficDeleteListener deleteListener) {
		this.trafficList = trafficList;
		this.context = context;
		// The delete area is shown until setShowDelete(false) is called.
		this.showDelete = true;
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return this.trafficList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the model. The model is available through
		// getTrafficList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets its holder stored as the tag. A recycled row reads that holder back, so
		// every field must be set or reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_business_traffic, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled row keeps the visibility from its last entry.
		if (!isShowDelete()) {
			holder.layoutRrafficDel.setVisibility(View.GONE);
		} else {
			holder.layoutRrafficDel.setVisibility(View.VISIBLE);
		}
		// 重置item的布局
		holder.txBusinessMiddle.setVisibility(View.GONE);
		holder.txBusinessPrice.setVisibility(View.GONE);

		// Cleared here because the train and hotel branches set the status only when it is
		// non-empty.
		holder.tx_business_top_status.setText("");
		// Types outside 0 to 7 fall to default. Their label and icon stay as the recycled row last
		// showed them.
		switch (trafficList.get(position).getTrafficType()) {
		case 0:// 飞机
			holder.txBusinessTop.setText("飞机");
			holder.imgBusinessTop.setImageResource(R.drawable.airplane_icon);
			break;
		case 1:// 火车
			holder.txBusinessTop.setText("火车");
			holder.imgBusinessTop.setImageResource(R.drawable.train_select_icon);
			break;
		case 2:// 私车
			holder.txBusinessTop.setText("私车");
			holder.imgBusinessTop
					.setImageResource(R.drawable.private_car_icon);
			break;
		case 3:// 专车
			holder.txBusinessTop.setText("专车");
			holder.imgBusinessTop.setImageResource(R.drawable.special_car_icon);
			break;
		case 4:// 轮船
			holder.txBusinessTop.setText("轮船");
			holder.imgBusinessTop.setImageResource(R.drawable.ship_icon);
			break;
		case 5:// 公交
			holder.txBusinessTop.setText("公交");
			holder.imgBusinessTop.setImageResource(R.drawable.bus_icon);
			break;
		case 6:// 酒店
			holder.txBusinessTop.setText("酒店");
			holder.imgBusinessTop.setImageResource(R.drawable.hotel_icon);
			break;
		case 7:// 其他
			holder.txBusinessTop.setText("其他");
			holder.imgBusinessTop.setImageResource(R.drawable.other_icon);
			break;

		default:
			break;
		}

		// Hidden by default; only the hotel branch (type 6) shows them.
		holder.tx_business_hotel_in.setVisibility(View.GONE);
		holder.tx_business_hotel_out.setVisibility(View.GONE);
		// A flight without a number keeps just the type label and icon, because the middle and
		// price lines stay hidden.
		if (trafficList.get(position).getTrafficType() == 0) {// 飞机
			if (StringUtils.isNotEmpty(trafficList.get(position).getNum())) {
				BusinessTrafficModel model = trafficList.get(position);
				holder.txBusinessMiddle.setVisibility(View.VISIBLE);
				holder.txBusinessPrice.setVisibility(View.VISIBLE);

				// Replaces the type label with date, two spaces, airline, a space, the flight
				// number and a trailing space.
				holder.txBusinessTop.setText((model.getDate() + "  ")
						+ model.getFlyCompany() + " " + model.getNum() + " ");

				if (StringUtils.isNotEmpty(model.getStrOrderStatus())) {
					holder.tx_business_top_status.setText(model
							.getStrOrderStatus());
				} else {
					holder.tx_business_top_status.setText("");
				}

				// Times are first read as "HH:mm:ss", e.g. "08:30:00" becomes "08:30". On
				// ParseException they are read again as "yyyy-MM-dd HH:mm:ss". If both fail, the
				// raw start and end strings are shown instead.
				try {
					holder.txBusinessMiddle.setText((model.getStartCity() + "("
							+ DateUtils.reformatDate("HH:mm",
							model.getStartTime(), "HH:mm:ss")
							+ ")" + " - ")
							+ model.getEndCity()
							+ "("
							+ DateUtils.reformatDate("HH:mm",
							model.getEndTime(), "HH:mm:ss") + ")");
				} catch (ParseException e) {
					// Each fallback rebuilds the whole line, so a failure on the end time also
					// parses the start time again.
					e.printStackTrace();
					try {
						holder.txBusinessMiddle.setText((model.getStartCity()
								+ "("
								+ DateUtils.reformatDate("HH:mm",
								model.getStartTime(), "yyyy-MM-dd HH:mm:ss")
								+ ")" + " - ")
								+ model.getEndCity()
								+ "("
								+ DateUtils.reformatDate("HH:mm",
								model.getEndTime(), "yyyy-MM-dd HH:mm:ss")
								+ ")");
					} catch (ParseException e1) {
						e1.printStackTrace();
						holder.txBusinessMiddle.setText(model.getStartCity() + "("
								+ model.getStartTime() + ")" + " - "
								+ model.getEndCity() + "(" + model.getEndTime()
								+ ")");
					}
				}

				String price = "";
				// The discount note is added only when the coupon text is non-empty and parses to
				// a non-zero integer. For example, price "500" with coupon "50" gives
				// "¥500(已优惠50元)", while coupon "0" gives "¥500".
				if (StringUtils.isNotEmpty(model.getCouponPrice())
						&& Integer.parseInt(model.getCouponPrice()) != 0) {
					price = "¥" + model.getPrice() + "(已优惠"
							+ model.getCouponPrice() + "元)";
				} else {
					price = "¥" + model.getPrice();

				}
				holder.txBusinessPrice.setText(price);

			}
		} else if (trafficList.get(position).getTrafficType() == 1) {// 火车
			if (StringUtils.isNotEmpty(trafficList.get(position).getNum())) {// 火车
				BusinessTrafficModel model = trafficList.get(position);

				holder.txBusinessMiddle.setVisibility(View.VISIBLE);
				holder.txBusinessPrice.setVisibility(View.VISIBLE);
				// The train title is date, number and seat, each followed by a single space.
				holder.txBusinessTop.setText(model.getDate() + " "
						+ model.getNum() + " " + model.getSeat() + " ");

				if (StringUtils.isNotEmpty(model.getStrOrderStatus())) {
					holder.tx_business_top_status.setText(model
							.getStrOrderStatus());
				}

				// Unlike flights, train times are tried only in the "yyyy-MM-dd HH:mm:ss" format.
				// On failure the raw start and end strings are shown.
				try {
					holder.txBusinessMiddle
							.setText(model.getStartCity()
									+ "("
									+ DateUtils.reformatDate("HH:mm",
									model.getStartTime(),
									"yyyy-MM-dd HH:mm:ss")
									+ ")"
									+ " - "
									+ model.getEndCity()
									+ "("
									+ DateUtils.reformatDate("HH:mm",
									model.getEndTime(), "yyyy-MM-dd HH:mm:ss")
									+ ")");
				} catch (ParseException e) {
					e.printStackTrace();
					holder.txBusinessMiddle.setText(model.getStartCity() + "("
							+ model.getStartTime() + ")" + " - "
							+ model.getEndCity() + "(" + model.getEndTime()
							+ ")");
				}

				String price = "¥" + model.getPrice();

				holder.txBusinessPrice.setText(price);

			}
		} else if (trafficList.get(position).getTrafficType() == 6) {// 酒店
			// A hotel without a name keeps just the type label and icon.
			if (StringUtils.isNotEmpty(trafficList.get(position).getHotelName())) {
				BusinessTrafficModel model = trafficList.get(position);

				holder.txBusinessMiddle.setVisibility(View.VISIBLE);
				holder.tx_business_hotel_in.setVisibility(View.VISIBLE);
				holder.tx_business_hotel_out.setVisibility(View.VISIBLE);
				holder.txBusinessPrice.setVisibility(View.VISIBLE);

				holder.txBusinessTop.setText(model.getHotelName() + " ");
				holder.txBusinessMiddle.setText(model.getRoomType());
				holder.tx_business_hotel_in.setText("入住：" + model.getInTime());
				holder.tx_business_hotel_out.setText("离店："
						+ model.getOutTime() + "  " + model.getRoomNight());

				if (StringUtils.isNotEmpty(model.getStrOrderStatus())) {
					holder.tx_business_top_status.setText(model
							.getStrOrderStatus());
				}

				String price = "¥" + model.getPrice();

				holder.txBusinessPrice.setText(price);
			}
		}

		// Both violation lines are hidden first. Each is then shown with its label if its text is
		// non-empty, whatever the traffic type.
		holder.tx_business_reason.setVisibility(View.GONE);
		holder.tx_business_policy.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(trafficList.get(position).getViolationReason())) {
			holder.tx_business_reason.setVisibility(View.VISIBLE);
			holder.tx_business_reason.setText("违规原因:"
					+ trafficList.get(position).getViolationReason());
		}
		if (StringUtils.isNotEmpty(trafficList.get(position).getViolationPolicy())) {
			holder.tx_business_policy.setVisibility(View.VISIBLE);
			holder.tx_business_policy.setText("违规政策:"
					+ trafficList.get(position).getViolationPolicy());
		}

		// A new listener is set on each bind, replacing the one left from the row's previous
		// position. The model is read from the current list when the click happens.
		holder.imgTrafficDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessTrafficAdapter.this.deleteListener.onDelete(
						trafficList.get(position), position);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.img_traffic_del)
		ImageView imgTrafficDel;
		@Bind(R.id.img_business_top)
		ImageView imgBusinessTop;
		@Bind(R.id.tx_business_top)
		TextView txBusinessTop;
		@Bind(R.id.tx_business_middle)
		TextView txBusinessMiddle;
		@Bind(R.id.tx_business_price)
		TextView txBusinessPrice;
		@Bind(R.id.layout_traffic_del)
		LinearLayout layoutRrafficDel;
		@Bind(R.id.tx_business_reason)
		TextView tx_business_reason; // 违规原因
		@Bind(R.id.tx_business_policy)
		TextView tx_business_policy; // 违反政策

		@Bind(R.id.tx_business_hotel_in)
		TextView tx_business_hotel_in; // 入住时间
		@Bind(R.id.tx_business_hotel_out)
		TextView tx_business_hotel_out; // 离店时间

		@Bind(R.id.tx_business_top_status)
		TextView tx_business_top_status; // 状态

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * The change reaches rows only when they are next bound in getView.
	 */
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public boolean isShowDelete() {
		return showDelete;
	}

	public List<BusinessTrafficModel> getTrafficList() {
		return trafficList;
	}

	public void setTrafficList(List<BusinessTrafficModel> trafficList) {
		// Only swaps the reference; getCount and getView use the new list on their next call.
		this.trafficList = trafficList;
	}
}
