/*
 * Shows trips grouped by date: each row has the group's key as a header and a nested list of that
 * group's entries, filled by a new TripItemAdapter that gets the click listener passed in. Rows
 * are recycled through a ViewHolder kept in the view's tag. Tapping a nested entry opens a detail
 * screen chosen by the entry's type code and passes along its order guid, while manually added
 * entries do nothing.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessDetailActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.activities.order.carorder.CarOrderDetailsActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TripDate;
import com.jaldavan.entity.TripInfo;
import com.jaldavan.entity.car.CarOrderItem;
import com.jaldavan.hotel.order.HotelOrderDetailActivity;
import com.jaldavan.train.TrainOrderDetailActivityNew;
import com.jaldavan.widget.NoScrollListView;

import java.util.List;

public class TripAdapter extends BaseAdapter {

	private Context context;
	private List<TripDate> tripDates;
	View.OnClickListener clickListener;

	public TripAdapter(Context context, List<TripDate> tripDates, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.tripDates = tripDates;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// The tripDates list must be non-null, since its size is read directly.
		return tripDates.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows don't expose an item or stable id; getView reads each group straight from tripDates
		// by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {

		TripAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_trip, null);
			holder = new TripAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored on first inflation, so ButterKnife binding
			// runs once per row view.
			holder = (TripAdapter.ViewHolder) convertView.getTag();
		}
		holder.txTripDate.setText(tripDates.get(position).getGroupKey());
		// A fresh inner adapter is set on every bind because a recycled row may last have shown a
		// different group.
		TripItemAdapter tripItemAdapter = new TripItemAdapter(context, tripDates.get(position).getLstDetail(), clickListener);
		holder.listTrip.setAdapter(tripItemAdapter);
		//只有最后一个分组显示底部间距
		if (position == tripDates.size() - 1) {
			holder.layout_trip_margin.setVisibility(View.VISIBLE);
		} else {
			// The GONE branch is needed because a recycled row that was once last may still show
			// the margin; with 5 groups, only position 4 shows it.
			holder.layout_trip_margin.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind; it captures this row's position, and position1
		// indexes into that group's lstDetail.
		holder.listTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				//手动添加的不能点击
				if (tripDates.get(position).getLstDetail().get(position1).getIsManual() == 1) {
					return;
				}

				Intent intent = null;
				// Type 2 opens train details, 4 business, 0 flight, 3 car and 1 hotel; each key
				// and wrapper object differs per screen.
				if (tripDates.get(position).getLstDetail().get(position1).getType() == 2) {
					intent = new Intent(context, TrainOrderDetailActivityNew.class);
					TrainOrderListBean bean = new TrainOrderListBean();
					bean.setPK_Guid(tripDates.get(position).getLstDetail().get(position1).getOrderGuid());
					intent.putExtra("orderBean", bean);
				} else if (tripDates.get(position).getLstDetail().get(position1).getType() == 4) {
					intent = new Intent(context, BusinessDetailActivity.class);
					intent.putExtra("id", tripDates.get(position).getLstDetail().get(position1).getOrderGuid());
					intent.putExtra("type", BusinessFragement.COMMIT_TYPE);
				} else if (tripDates.get(position).getLstDetail().get(position1).getType() == 0) {
					intent = new Intent(context, FlightOrderDetailActivity.class);
					FlightOrderBean bean = new FlightOrderBean();
					bean.setOrderGuid(tripDates.get(position).getLstDetail().get(position1).getOrderGuid());
					intent.putExtra("orderbean", bean);
				} else if (tripDates.get(position).getLstDetail().get(position1).getType() == 3) {
					intent = new Intent(context, CarOrderDetailsActivity.class);
					CarOrderItem item = new CarOrderItem();
					item.setPk_Guid(tripDates.get(position).getLstDetail().get(position1).getOrderGuid());
					intent.putExtra("order", item);
				} else if (tripDates.get(position).getLstDetail().get(position1).getType() == 1) {
					intent = new Intent(context, HotelOrderDetailActivity.class);
					intent.putExtra("id", tripDates.get(position).getLstDetail().get(position1).getOrderGuid());
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public List<TripDate> getTripDates() {
		return tripDates;
	}

	public void setTripDates(List<TripDate> tripDates) {
		// Only the reference is swapped; the list redraws after notifyDataSetChanged is called.
		this.tripDates = tripDates;
	}

	/**
	 * ButterKnife.bind fills these package-visible fields through the generated ViewBinder, keyed
	 * by the ids in the annotations.
	 */
	static class ViewHolder {
		@Bind(R.id.tx_trip_date)
		TextView txTripDate;
		@Bind(R.id.list_trip)
		NoScrollListView listTrip;
		@Bind(R.id.layout_trip_margin)
		LinearLayout layout_trip_margin;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
