/*
 * Binds approved car-use records into rows showing type, times, start and end sites, vehicle and
 * an optional estimated price. Row views are inflated once and cached through a holder in the view
 * tag. A call-car tap posts an ApplyInfo with type 1, the row position and the apply guid on the
 * default EventBus. The list is read by reference, so callers must notify the adapter after
 * changing or replacing it.
 */
package com.jaldavan.car.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.model.CarPass;
import com.jaldavan.car.search.ApplyInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CarPassAdapter extends BaseAdapter {
	private List<CarPass> items;
	private Context context;
	/**
	 * Stored by setOnCancelOrderListener and not read by any method shown.
	 */
	private OnCancelOrderListener onCancelListener;

	public interface OnCancelOrderListener {
		void onCancelOrderListener(int position, String id);
	}

	public CarPassAdapter(Context context, List<CarPass> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_car_pass, null);
			holder.createTimeText = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.startSiteText = (TextView) convertView
					.findViewById(R.id.tv_start_site);
			holder.endSiteText = (TextView) convertView
					.findViewById(R.id.tv_end_site);
			holder.serviceVehicleText = (TextView) convertView
					.findViewById(R.id.tv_service_vehicle);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.callCarText = (TextView) convertView.findViewById(R.id.tv_call_car);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.stateText.setText(items.get(position).getUseCarTypeName());
        // The price layout ends up visible only when a price exists and the type name lacks "预约".
        // For example, a price of 30 with a name containing "预约" is first shown, then hidden by
        // the second check.
        if(items.get(position).getEstimatedPrice() == null){
            holder.priceLayout.setVisibility(View.GONE);
        }else{
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceText.setText("￥" + items.get(position).getEstimatedPrice());
        }
        if(items.get(position).getUseCarTypeName().contains("预约")){
            holder.priceLayout.setVisibility(View.GONE);
        }else if(items.get(position).getEstimatedPrice() != null){
            holder.priceLayout.setVisibility(View.VISIBLE);
        }
		holder.timeText.setText(items.get(position).getUseCarTime());
		holder.startSiteText.setText(items.get(position).getStartSite());
		holder.endSiteText.setText(items.get(position).getEndSite());
		holder.createTimeText.setText(items.get(position).getAddTime());
		holder.serviceVehicleText.setText(items.get(position).getServiceVehicle());
		// The listener is reattached on each bind, so the posted position and guid always match
		// the row currently displayed.
		holder.callCarText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
                        new ApplyInfo(1, position, items.get(position).getApplyGuid()));
			}
		});
		return convertView;
	}

	/**
	 * 取出items列表，并设置新的items
	 */
	public List<CarPass> getItems() {
		return items;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setItems(List<CarPass> items) {
		this.items = items;
	}

	public void setOnCancelOrderListener(OnCancelOrderListener addCartListener) {
		this.onCancelListener = addCartListener;
	}

	private static class ViewHolder {
		TextView priceText, callCarText, timeText, createTimeText, startSiteText,
				endSiteText, serviceVehicleText, stateText;
        LinearLayout priceLayout;
	}
}
