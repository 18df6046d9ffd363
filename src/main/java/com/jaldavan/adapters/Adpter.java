/*
 * Keeps a chosen flag for each image. chiceState flips one flag and redraws, and getView draws a
 * chosen image fully opaque and an unchosen one faded to 40 percent.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The grid of traveller types on the last introduction page; a tapped type toggles between chosen and not. */
public class Adpter extends BaseAdapter {
	private int[] images;
	/**
	 * The flags match images in length and all start false, so every image starts faded.
	 */
	private boolean[] chosen;
	private Context context;

	public Adpter(int[] images, Context context) {
		this.images = images;
		this.chosen = new boolean[images.length];
		this.context = context;
	}

	/**
	 * position must lie within images; tapping the same cell twice returns it to unchosen.
	 */
	public void chiceState(int position) {
		chosen[position] = !chosen[position];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(images[position]);
		image.setAlpha(chosen[position] ? 1f : 0.4f);
		return image;
	}
}
