package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter with its own getView. The first from/to pair gives the label. Each row map's "tag"
 * and "flag" values control the check mark and the background colour.
 */
public class TagSelectAdapter extends SimpleAdapter {

	private List<? extends Map<String, ?>> items;
	int layoutRes;
	private String[] keys;
	private int[] ids;
	private LayoutInflater inflater;
	/**
	 * Reassigned in every getView call, so these fields only hold the views of the row bound last.
	 */
	private TextView textView;
	private TextView stateImage;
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
	public TagSelectAdapter(Context context, List<Map<String, Object>> items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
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
		// Any exception, such as a missing "tag" or "flag" key, is printed and the row is returned
		// only partly bound.
		try {
			textView = (TextView) convertView.findViewById(ids[0]);
			stateImage = (TextView) convertView.findViewById(R.id.state_img);
			Map map = items.get(position);
			textView.setText(map.get(keys[0]).toString());
			// "tag" equal to "1" shows state_img. INVISIBLE keeps its space so the labels stay
			// aligned.
			if (map.get("tag").equals("1")) {
				stateImage.setVisibility(View.VISIBLE);
			} else {
				stateImage.setVisibility(View.INVISIBLE);
			}
			// "flag" equal to "1" gives a white background; every other value gives #EEEEEE.
			if (map.get("flag").equals("1")) {
				/** 背景色改变 **/
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
