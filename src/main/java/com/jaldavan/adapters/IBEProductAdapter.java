/*
 * Lists the fare products of one flight, showing the product name, the seats left and the price.
 * Tapping a price stores the product on the departing or return leg's flight state in Constant. It
 * then opens order submission, or opens a new flight query with cities swapped when a return leg
 * is still to be picked. Products priced under 10 are treated as sold out and only raise a toast.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.IBEQueryResultActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SubmitOrderActivity;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.IBEProduct;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;

import java.util.List;

public class IBEProductAdapter extends BaseAdapter {

	private List<IBEProduct> ibeProducts;
	/**
	 * Reassigned on each getView, so it holds the current row's holder only during that call.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private Context context;
	private FlightMsg flightMsg;
	private String flight_reason;

	public IBEProductAdapter(Context context, List<IBEProduct> ibeProducts,
			FlightMsg flightMsg, String flight_reason) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.flightMsg = flightMsg;
		this.ibeProducts = ibeProducts;
		this.context = context;
		this.flightMsg = flightMsg;
		this.flight_reason = flight_reason;

	}

	@Override
	public int getCount() {
		return ibeProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return ibeProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ibe_product_item, null);
			holder = new ViewHolder();

			holder.product_name = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.endorse = (LinearLayout) convertView
					.findViewById(R.id.endorse);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price_layout = (LinearLayout) convertView
					.findViewById(R.id.price_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.product_name.setText(ibeProducts.get(position).getP_Name());
		// Status is the seat count text followed by 张; ">9" is shown in a fixed color and every
		// other value in red.
		holder.status.setText(ibeProducts.get(position).getStatus() + "张");

		if (">9".equals(ibeProducts.get(position).getStatus())) {
			holder.status.setTextColor(-9868951);
		} else {
			holder.status.setTextColor(0xffff0000);
		}

		// Parsing through Float means a price of "800" is shown as "800.0".
		holder.price.setText(Float.valueOf(ibeProducts.get(position)
				.getP_Price())
				+ "");

		holder.price_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// is_return decides which leg's flight message receives the chosen product.
				if (Constant.is_return) {
					Constant.return_param.getFlight_msg().setIbeProduct(
							ibeProducts.get(position));
				} else {
					Constant.depart_param.getFlight_msg().setIbeProduct(
							ibeProducts.get(position));
				}

				Intent intent = null;
				// The single | evaluates both sides, and the whole test equals !has_return ||
				// is_return. It is true for one-way trips and for the return leg, and both cases
				// go to order submission.
				if (!(Constant.has_return)
						| (Constant.has_return && Constant.is_return)) {
					intent = new Intent(context, SubmitOrderActivity.class);
				} else {
					// For the return query the arrival city becomes the departure city and the
					// return date becomes the departure date.
					intent = new Intent(context, IBEQueryResultActivity.class);
					intent.putExtra("depart_city", Constant.arrive_city);
					intent.putExtra("arrive_city", Constant.depart_city);
					intent.putExtra("depart_date", Constant.return_date);
					intent.putExtra("depart_time", Constant.depart_time);
					intent.putExtra("chailv_type", Constant.chailv_type);
					intent.putExtra("cabin", Constant.cabin);
				}

				// Only when a return query follows and the product is not sold out does the flow
				// switch to the return leg, so the next product tap is stored on return_param.
				if (!(Constant.has_return)
						| (Constant.has_return && Constant.is_return)) {
				} else if (Float.valueOf(ibeProducts.get(position).getP_Price()) >= 10) {
					Constant.is_return = true;
				}
				// The flight message from the constructor also gets the product and is sent
				// serialized under "flight_msg", together with the travel reason.
				flightMsg.setIbeProduct(ibeProducts.get(position));
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("flight_msg", flightMsg);
				intent.putExtras(mBundle);
				intent.putExtra("flight_reason", flight_reason);
				// Under 10 counts as sold out; the intent is built but never started.
				if (Float.valueOf(ibeProducts.get(position).getP_Price()) < 10) {
					UtilCollection
							.show_toast(context, "该产品已售罄，请选择其它产品");
				} else {
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView product_name;
		TextView status;
		LinearLayout endorse;
		TextView price;
		LinearLayout price_layout;
	}

}
