/*
 * Shows one card per trip of a train order using item_train_order_detail_card. Both holder
 * construction and all binding go to TrainOrderToolbarUtilNew, which also receives the order
 * number and view mode given at construction. The adapter itself only counts trips and recycles
 * views.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.train.TrainOrderToolbarUtilNew;

import java.util.List;

public class TrainOrderDetailAdapter extends BaseAdapter {

	private Context context;
	private List<TrainOrderDetailBean.OrderTrips> trips;
	private int viewMode;

	private String orderNumber;

	public TrainOrderDetailAdapter(List<TrainOrderDetailBean.OrderTrips> trips, Context context,String orderNumber,int viewMode) {
		this.trips = trips;
		this.context = context;
		this.orderNumber = orderNumber;
		this.viewMode = viewMode;
	}

	public List<TrainOrderDetailBean.OrderTrips> getTrips() {
		return trips;
	}

	@Override
	public int getCount() {
		return trips.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null here and getItemId always returns 0, so callers must use getTrips to
		// reach a row's data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TrainOrderToolbarUtilNew.ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_train_order_detail_card,null);
			holder = new TrainOrderToolbarUtilNew.ViewHolder(view);
			view.setTag(holder);
		}else {
			holder = (TrainOrderToolbarUtilNew.ViewHolder) view.getTag();
		}
		TrainOrderToolbarUtilNew.populateOrderToolbar(holder, context,view, trips.get(position), 2,orderNumber,viewMode);
		return view;
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged.
	 */
	public void setTrips(List<TrainOrderDetailBean.OrderTrips> trips) {
		this.trips = trips;
	}
}
