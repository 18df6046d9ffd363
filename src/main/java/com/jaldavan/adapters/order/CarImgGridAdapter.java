/*
 * Shows a grid of car images in which server-side image records (ImgType) come first, local
 * Bitmaps follow, and in add mode one extra trailing cell opens an image-source picker. getCount,
 * getItem and getView all use the same position scheme, so changing the order of the two lists
 * means changing all three together. Tapping an image opens CarImgFragmentActivity for a result
 * under this adapter's requestCode. The lists are handed over through that activity's static
 * fields, and the chosen position and mode go as intent extras.
 */
package com.jaldavan.adapters.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.carorder.CarImgFragmentActivity;
import com.jaldavan.activities.order.carorder.CarOwnDetailActivity;
import com.jaldavan.entity.ImgType;
import com.jaldavan.utils.ImagePicker;
import com.jaldavan.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarImgGridAdapter extends BaseAdapter {

	/**
	 * Local images, shown after every ImgType entry; a grid position p at or past imgTypes.size()
	 * maps to index p - imgTypes.size().
	 */
	private List<Bitmap> bitmaps;
	private List<ImgType> imgTypes;
    private Activity activity;
    /**
     * Passed to startActivityForResult and copied into CarOwnDetailActivity.IMG_FLAG, so each grid
     * on a screen can use its own code.
     */
    private int requestCode;
    private int mode;
    /**
     * Static, so only one pending camera/picker file exists at a time across every instance; each
     * tap on the add cell overwrites it.
     */
    public static File tempPhotoFile;

    public static final int MODE_ADD = 1;
    public static final int MODE_VIEW = 2;

	public CarImgGridAdapter(List<Bitmap> bitmaps, Activity activity,
			int requestCode,int mode) {
		this.bitmaps = bitmaps;
		this.activity = activity;
		this.requestCode = requestCode;
		// This constructor starts with an empty, private ImgType list, so only local bitmaps show
		// until setImgTypes is called.
		imgTypes = new ArrayList<ImgType>();
		this.mode = mode;
	}

	@Override
	public int getCount() {
		int count = 0;

		// in add mode one extra cell holds the "add image" button
		if (mode == MODE_ADD){
			// Example: 2 ImgTypes and 3 bitmaps in add mode give 6 cells: 0-1 ImgTypes, 2-4
			// bitmaps, 5 the add button.
			count = bitmaps.size() + 1 + imgTypes.size();
		}else{
			count = bitmaps.size() + imgTypes.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		if (position < imgTypes.size()) {
			return imgTypes.get(position);
		}
		// The add cell sits exactly one past the last image; in view mode getCount never reaches
		// this index.
		if (position == bitmaps.size() + imgTypes.size()) {
			return null;
		}
		// Bitmap positions are offset by the ImgType count, e.g. position 3 with 2 ImgTypes
		// returns bitmaps.get(1).
		return bitmaps.get(position - imgTypes.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageHolder holder;
		if (convertView == null) {
			holder = new ImageHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_grid_pic,
					null);
			holder.image = (ImageView) view.findViewById(R.id.img_pic);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImageHolder) convertView.getTag();
		}
		// Listeners are set again on every bind because recycled views keep the listener of the
		// row they last showed.
		if (position == bitmaps.size()+imgTypes.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(),
					R.drawable.addimg_icon));
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Records which grid asked for the image before the picker dialog opens.
					CarOwnDetailActivity.IMG_FLAG = requestCode;
					tempPhotoFile = ImagePicker.showImageSourceDialog(activity);
				}
			});
		} else if(position<imgTypes.size()){
            ImageUtils.loadImage(activity, imgTypes.get(position).getImgThumbnail(), holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CarImgFragmentActivity.class);
                    CarImgFragmentActivity.CAR_IMG = bitmaps;
                    CarImgFragmentActivity.IMG_TYPE = imgTypes;
					intent.putExtra("type", mode);
                    // The grid position is sent as is, including the ImgType offset, not as an
                    // index into either list.
                    intent.putExtra("item", position);
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        } else {
        	holder.image.setImageBitmap(bitmaps.get(position-imgTypes.size()));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CarImgFragmentActivity.class);
					intent.putExtra("type", mode);
                    intent.putExtra("item", position);
                    CarImgFragmentActivity.CAR_IMG = bitmaps;
                    CarImgFragmentActivity.IMG_TYPE = imgTypes;
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
		return view;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public List<ImgType> getImgTypes() {
		return imgTypes;
	}

	/**
	 * Neither setter calls notifyDataSetChanged; the caller must refresh the grid afterwards.
	 */
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setImgTypes(List<ImgType> imgTypes) {
		this.imgTypes = imgTypes;
	}

    public CarImgGridAdapter(List<Bitmap> bitmaps, List<ImgType> imgTypes, Activity activity,
                             int requestCode, int mode) {
        this.bitmaps = bitmaps;
        this.activity = activity;
        this.requestCode = requestCode;
        this.imgTypes = imgTypes;
		this.mode = mode;
    }

	class ImageHolder {
		ImageView image;
	}
}
