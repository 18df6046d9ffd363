/*
 * Renders car options as cards of a set width in a RecyclerView and reports taps by position.
 * Whether a car is selected is stored on each DidiCallCar through isSelect, and the adapter only
 * reads that flag. Selected cards use the car's main image URL, the darker text color resource and
 * a thicker border. Unselected cards use the grey image URL, the alternate text color and a thin
 * border. getSelectedCar returns the first car flagged as selected. setItemWidth must be called
 * before holders are created, because the width is applied only in onCreateViewHolder.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.entity.car.DidiCallCar;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.drawable.CarTagDrawable;

import java.util.List;

public class CarRecyclerViewAdapter extends
		RecyclerView.Adapter<CarRecyclerViewAdapter.ViewHolder> {

	private OnItemClickListener onItemClickListener;

	private List<DidiCallCar> cars;

	/**
	 * Written into the layout params' width, which is in pixels. It stays 0 if setItemWidth is
	 * never called.
	 */
	private int itemWidth;

	public CarRecyclerViewAdapter(List<DidiCallCar> cars) {
		this.cars = cars;
	}

	public DidiCallCar getSelectedCar() {
		// Scans in list order and returns the first selected car. Returns null if none is selected
		// or the list is empty.
		for (DidiCallCar car : cars) {
			if (car.isSelect()) {
				return car;
			}
		}
		return null;
	}

	public void setItemWidth(int width) {
		this.itemWidth = width;
	}

	@Override
	public int getItemCount() {
		return cars.size();
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public List<DidiCallCar> getCars() {
		return this.cars;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.car_list_item, parent, false);
		// The cast holds because inflating with the parent gives the view RecyclerView layout
		// params. This width then overrides the layout's own width for every holder.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		layoutParams.width = itemWidth;

		return new ViewHolder(view);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		Context context = holder.itemView.getContext();
		// The position is refreshed in the tag on each bind, and the click reads it from there.
		// The listener is checked for null at click time, so it can be set after binding.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int clickPosition = (int) v.getTag();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(
							CarRecyclerViewAdapter.this, clickPosition);
				}
			}
		});

		DidiCallCar car = cars.get(position);

		// A new LevelListDrawable is made for each bind, so setting its level below affects only
		// this row.
		holder.itemView.setBackground(createBackgroundDrawable(context));

		LevelListDrawable background = (LevelListDrawable) holder.itemView
				.getBackground();

		if (!car.isSelect()) {
			holder.carNameText.setTextColor(ContextCompat.getColor(context,
					R.color.C888888));
			holder.saleTagText
					.setBackgroundResource(R.drawable.shape_solid_ccccccc_rectangle_corners_bt_r1);
			holder.monthText.setTextColor(ContextCompat.getColor(context,
					R.color.C888888));
			holder.currencyText.setTextColor(ContextCompat.getColor(context,
					R.color.C888888));
			holder.priceText.setTextColor(ContextCompat.getColor(context,
					R.color.C888888));
			Glide.with(context).load(cars.get(position).getImageUrlGrey())
					.placeholder(R.drawable.car_comfortable_normal)
					.into(holder.carImage);
		} else {
			Glide.with(context).load(cars.get(position).getImageUrl())
					.placeholder(R.drawable.car_comfortable_normal)
					.into(holder.carImage);
			holder.carNameText.setTextColor(ContextCompat.getColor(context,
					R.color.C333333));
			holder.monthText.setTextColor(ContextCompat.getColor(context,
					R.color.C333333));
			holder.currencyText.setTextColor(ContextCompat.getColor(context,
					R.color.C333333));
			holder.priceText.setTextColor(ContextCompat.getColor(context,
					R.color.C333333));
			holder.saleTagText
					.setBackgroundResource(R.drawable.shape_solid_cff6e00_rectangle_corners_bt_r1);
		}
		// Level 1 picks the selected border and level 0 the unselected one (see
		// createBackgroundDrawable).
		background.setLevel(car.isSelect() ? 1 : 0);

		String carName = car.getCarName();
		holder.priceText.setText(car.getTotalPrice());
		String carTag = car.getCarTag();
		// INVISIBLE, rather than GONE, keeps the empty tag's space in the layout.
		if (!TextUtils.isEmpty(carTag)) {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(carTag);
		} else {
			holder.nameText.setVisibility(View.INVISIBLE);
		}
		String saleTag = car.getSaleTag();
		if (!TextUtils.isEmpty(saleTag)) {
			holder.saleTagText.setVisibility(View.VISIBLE);
			holder.saleTagText.setText(saleTag);
		} else {
			holder.saleTagText.setVisibility(View.INVISIBLE);
		}
		// A null or empty name is shown as an empty string.
		holder.carNameText.setText(TextUtils.isEmpty(carName) ? "" : carName);
	}

	// level 0: unselected border, level 1: selected border
	private LevelListDrawable createBackgroundDrawable(Context context) {
		// The level ranges overlap: 0 to 0 and 0 to 1. Level 0 matches the first range added, so
		// it gets the thin border. Level 1 matches only the second, so it gets the 2dp border.
		LevelListDrawable drawable = new LevelListDrawable();
		drawable.addLevel(0, 0, new CarTagDrawable(context, 0,
				ContextCompat.getColor(context, R.color.CE2E2E2), 1));
		drawable.addLevel(0, 1, new CarTagDrawable(context, 1,
				ContextCompat.getColor(context, R.color.C2A86E8),
				DensityUtils.dpToPx(context, 2.0F)));
		return drawable;
	}

	/**
	 * Looks up its views once with findViewById, so binding does not search the row again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView carImage;
		TextView monthText;
		TextView carNameText;
		TextView priceText;
		TextView nameText;
		TextView currencyText;
		TextView saleTagText;

		public ViewHolder(View view) {
			super(view);
			nameText = (TextView) view.findViewById(R.id.tv_car_type_name);
			carNameText = (TextView) view.findViewById(R.id.tv_car_type_room);
			priceText = (TextView) view.findViewById(R.id.price);
			saleTagText = (TextView) view.findViewById(R.id.tv_car_type_tag);
			carImage = (ImageView) view.findViewById(R.id.img_car_type);
			monthText = (TextView) view.findViewById(R.id.tv_yue);
			currencyText = (TextView) view.findViewById(R.id.tv_yuan);
		}
	}

	public interface OnItemClickListener {

		void onItemClick(CarRecyclerViewAdapter adapter, int position);

	}

}
