/*
 * Serves GameEntity pictures to an adapter view. setData swaps the whole list and redraws, and
 * each cell is a bare ImageView showing the entry's image with its title as the content
 * description.
 */
package com.jaldavan.activities.viproom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The pictures of the lounge cover flow, one image each. */
public class CoverFlowAdapter extends BaseAdapter {
	/**
	 * The list starts empty, so getCount is 0 before setData.
	 */
	private ArrayList<GameEntity> mData = new ArrayList<GameEntity>(0);
	private Context mContext;

	public CoverFlowAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<GameEntity> data) {
		// The caller's list is stored as is, so later changes to it show only after another
		// notify.
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is an ImageView, which is the only view this adapter
		// makes.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		image.setImageResource(mData.get(position).imageResId);
		image.setContentDescription(mData.get(position).title);
		return image;
	}
}
