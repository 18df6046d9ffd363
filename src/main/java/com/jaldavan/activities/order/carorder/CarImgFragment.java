/*
 * Shows one full-size car image inside a pager page, chosen by the integer "img" argument that the
 * hosting activity sets. That index reads the activity's static lists: low indexes load a remote
 * image by URL, and higher ones show a stored bitmap.
 */
package com.jaldavan.activities.order.carorder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.jaldavan.activities.R;
import com.jaldavan.utils.ImageUtils;

public class CarImgFragment extends Fragment {
    private ImageView imgAll;
    /**
     * Holds the page's original image index, which onCreateView overwrites with the "img"
     * argument, so the activity can read it after removing the page.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.fragment_car_img, null);
        imgAll = (ImageView) fragmentView.findViewById(R.id.img_all);
        int img = getArguments().getInt("img");
        position = img;
        // Indices below IMG_TYPE.size() are remote images, the rest are local bitmaps
        if (img < CarImgFragmentActivity.IMG_TYPE.size()) {
            ImageUtils.loadImage(getActivity(), CarImgFragmentActivity.IMG_TYPE.get(img).getImgBig(), imgAll);
        } else {
            // Example: with two remote images, index 3 shows CAR_IMG.get(1).
            Bitmap bitmap = CarImgFragmentActivity.CAR_IMG.get(img - CarImgFragmentActivity.IMG_TYPE.size());
            imgAll.setImageBitmap(bitmap);
        }
        return fragmentView;
    }
}
