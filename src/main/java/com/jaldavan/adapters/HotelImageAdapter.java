/*
 * Feeds a list widget with hotel images. Each row inflates a single-image layout and keeps its
 * ImageView in a holder stored as the view's tag, so recycled rows skip the lookup. Glide then
 * loads the item's thumbnail URL, using one loading drawable as both placeholder and error image.
 * The image list is held by reference, so after setImages the widget redraws only once
 * notifyDataSetChanged is called.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelTopImage;

import java.util.List;

public class HotelImageAdapter extends BaseAdapter {

    private Context context;
    private List<HotelTopImage> images;

    public HotelImageAdapter(Context context, List<HotelTopImage> images) {
        this.context = context;
        this.images = images;
    }

    public List<HotelTopImage> getImages() {
        return images;
    }

    public void setImages(List<HotelTopImage> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the image itself.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_image, null);
            holder = new ImageHolder();
            holder.imageView = view.findViewById(R.id.img_hotelImage);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        Glide.with(context).load(images.get(i).getThumbImageUrl())
                .placeholder(R.drawable.hotel_img_loading_min)
                .error(R.drawable.hotel_img_loading_min)
                .into((ImageView) holder.imageView);
        return view;
    }

    class ImageHolder {
        ImageView imageView;
    }

    private void placeholder() {
    }
}
