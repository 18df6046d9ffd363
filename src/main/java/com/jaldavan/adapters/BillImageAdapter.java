package com.jaldavan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldavan.utils.ImageUtils;

import java.util.List;

/**
 * The photos of an expense bill, one cell each, loaded from their addresses. Type 0 is the bill
 * form, 1 the approval detail; both show the same cells.
 */
public class BillImageAdapter extends BaseAdapter {
	private List<String> urls;
	private Context context;

	public BillImageAdapter(List<String> urls, Context context, int type) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageUtils.loadImage(image.getContext(), urls.get(position), image);
		return image;
	}
}
