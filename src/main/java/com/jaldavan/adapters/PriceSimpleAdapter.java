package com.jaldavan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.BigDecimalUtils;

import java.util.List;
import java.util.Map;

/**
 * 修该simpleadapter来支持对舱位价格的显示
 * 
 * 
 */
public class PriceSimpleAdapter extends SimpleAdapter {

	List<Map<String, Object>> items;
	int layoutRes;
	private Context context;
	private String[] keys;
	private int[] ids;
	private LayoutInflater inflater;
	private TextView nameView;
	private TextView priceView;
	private ImageView stateImage;
	/**
	 * When true, prices are shown with the tax subtracted and the "不限" row reads "不含税".
	 */
	boolean taxIncluded;

	/**
	 * Takes effect only when rows are next bound, so the caller has to refresh the list.
	 */
	public void setTaxIncluded(boolean taxIncluded) {
		this.taxIncluded = taxIncluded;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context where the View associated with this SimpleAdapter
	 *            is running
	 * @param items
	 *            A List of Maps. Each entry in the List corresponds to one row
	 *            in the list. The Maps contain the data for each row, and
	 *            should include all the entries specified in "from"
	 * @param resource
	 *            Resource identifier of a view layout that defines the views
	 *            for this list item. The layout file should include at least
	 *            those named views defined in "to"
	 * @param from
	 *            A list of column names that will be added to the Map associated
	 *            with each item.
	 * @param to
	 *            The views that should display column in the "from" parameter.
	 *            These should all be TextViews. The first N views in this list
	 *            are given the values of the first N columns in the from
	 *            parameter.
	 */
	public PriceSimpleAdapter(Context context, List<Map<String, Object>> items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.context = context;
		this.items = items;
		this.layoutRes = resource;
		this.keys = from;
		this.ids = to;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(layoutRes, parent, false);
		}
		// Only Resources.NotFoundException is caught. A missing "price", "tag" or name key throws
		// out of getView.
		try {
			priceView = (TextView) convertView.findViewById(R.id.tx_price);
			nameView = (TextView) convertView.findViewById(ids[0]);
			stateImage = (ImageView) convertView.findViewById(R.id.state_img);
			Map<String, Object> map = items.get(position);
			String name = map.get(keys[0]).toString();
			nameView.setText(name);
			// A "不限" row carrying a price shows the tax-mode label in blue in place of an amount.
			if (name.equals("不限") && map.get("price") != null) {
				priceView.setVisibility(View.VISIBLE);
				priceView.setTextColor(context.getResources().getColor(
						com.squareup.timessquare.R.color.tx_blue));
				if (taxIncluded) {
					priceView.setText("不含税");
				} else {
					priceView.setText("含税");
				}
			} else if (map.get("price") != null) {
				priceView.setVisibility(View.VISIBLE);
				priceView.setTextColor(context.getResources().getColor(
						com.squareup.timessquare.R.color.tx_black));
				if (taxIncluded) {
					// Needs a "tax" entry. Everything after the first '.' is dropped without
					// rounding, e.g. "1150.80" becomes "¥1150".
					priceView.setText("¥"
							+ BigDecimalUtils.subtract2(map.get("price").toString(), map.get("tax").toString()).split("[.]")[0]);
				} else {
					// Truncated the same way, e.g. "1200.9" becomes "¥1200".
					priceView.setText("¥"
							+ map.get("price").toString().split("[.]")[0]);
				}
			} else {
				priceView.setVisibility(View.GONE);
			}
			// Airport header rows have no check box.
			if (name.equals("起飞机场") || name.equals("降落机场")) {

				stateImage.setVisibility(View.GONE);
			} else {
				stateImage.setVisibility(View.VISIBLE);
			}
			// "tag" equal to "1" shows the ticked drawable; any other value shows the empty box.
			if (map.get("tag").equals("1")) {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.ticking_checked);
				stateImage.setBackgroundDrawable(drawable);
			} else {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.choice_box_noclick);
				stateImage.setBackgroundDrawable(drawable);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}
}
