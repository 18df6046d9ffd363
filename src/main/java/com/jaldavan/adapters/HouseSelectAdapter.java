/*
 * Binds hotel search result maps to list rows, showing a shortened name, a star rating, a rounded
 * photo, the lowest price and the address. Each call to getView reuses a row's ViewHolder, whose
 * annotated fields xUtils fills from the row layout. Images load through Universal Image Loader
 * with the shared options built in the constructor. A static listener fades each image URL in only
 * the first time any row in the process shows it.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**搜索可选酒店*/

public class HouseSelectAdapter extends SimpleAdapter{
	
	 /**
	  * The same list handed to SimpleAdapter; getView reads each row's map from it by position.
	  */
	 private List<Map<String, Object>> mData;   
	 private int mResource;   
	 private LayoutInflater mInflater;   
	 private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	 /**
	  * Reassigned on every getView call, so it only points at the current row's holder during that
	  * call.
	  */
	 ViewHolder holder = null;
	 DisplayImageOptions options;

	public HouseSelectAdapter(Context context,
			List<Map<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.mData = data;   
		this.mResource = resource;   
		mInflater = (LayoutInflater) context   
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
			 		 
		// One placeholder drawable covers loading, empty URI and failure; images are cached in
		// memory and on disk and drawn with corners rounded to radius 20.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg70)
		.showImageForEmptyUri(R.drawable.bg70)
		.showImageOnFail(R.drawable.bg70)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	  
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {   
        	convertView = mInflater.inflate(mResource, null);  
        	holder = new ViewHolder();
        	// Fills every @ViewInject field of the holder from the views in convertView with the
        	// matching id.
        	ViewUtils.inject(holder, convertView);
        	convertView.setTag(holder);
        	
        }else{
        	holder = (ViewHolder) convertView.getTag();
        
        }
		Map<String, Object> hotel = null;
		try{
        hotel = mData.get(position);
		}catch(Exception e){
			e.printStackTrace();
		}
        //获取酒店的名字
        if (hotel.get("HotelName").toString().contains("（")) {
			// Keeps the text before the first full-width bracket, so "Grand（East）" shows "Grand";
			// a name that starts with the bracket would leave nothing, so the full name is kept
			// instead.
			if("".equals(hotel.get("HotelName").toString().split("\\（")[0].trim())){
				holder.name.setText(hotel.get("HotelName").toString());				
			}else {
				holder.name.setText(hotel.get("HotelName").toString().split("\\（")[0]);
			}										
		}else {
			holder.name.setText(hotel.get("HotelName").toString());	
		}
		/***
		 * 设置酒店等级
		 */
		holder.ratingbar.setRating(Float.parseFloat(hotel.get("Rank").toString().substring(0, 1)));
		//获取酒店的图片
		ImageLoader.getInstance().displayImage(hotel.get("FirstImage").toString(), holder.imageView, options, animateFirstListener);
		/***
		 * 获取酒店的最低报价
		 */
		holder.total_prices.setText(String.valueOf((int)Float.parseFloat(hotel.get("MinRate").toString())));
		/***
		 * 获取酒店的地址
		 */
		holder.address.setText(hotel.get("Address").toString());
		
		return convertView;
	}

	/**
	 * Each field is bound by ViewUtils.inject to the view whose id its annotation names, so every
	 * one of these ids must exist in the row layout.
	 */
	public class ViewHolder {

		@ViewInject(R.id.ratingbar)
		RatingBar ratingbar;
		@ViewInject(R.id.total_prices)
		TextView total_prices;
		@ViewInject(R.id.address)
		TextView address;
		@ViewInject(R.id.imageView)
		ImageView imageView;
		@ViewInject(R.id.name)
		TextView name;

	}
	

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		 /**
		  * Static, so it is shared by every adapter instance; nothing here removes entries, and
		  * contains scans the list linearly.
		  */
		 static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		 @Override
		 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			 if (loadedImage != null) {
				 ImageView imageView = (ImageView) view;
				 // Images that fail to load arrive with a null bitmap and are neither animated nor
				 // recorded.
				 boolean firstDisplay = !displayedImages.contains(imageUri);
				 if (firstDisplay) {
					 // Fades over 500 ms and then records the URI, so later displays of the same
					 // URI appear without animation.
					 FadeInBitmapDisplayer.animate(imageView, 500);
					 displayedImages.add(imageUri);
				 }
			 }
		 }
	}

}
