/*
 * Shows a hotel's images in a grid with a row-wrapped set of type tags above it. initDate reads
 * the image and type lists from intent extras, inflates one tag per type and packs the tags into
 * horizontal rows that fit the screen width. Tapping a tag restyles every tag, highlights the
 * tapped one and swaps the grid's list for the matching images. Tapping a grid cell opens
 * HotelBigImgNew with the list currently shown.
 */
package com.jaldavan.hotel;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.HotelImageAdapter;
import com.jaldavan.entity.hotel.HotelTopImage;
import com.jaldavan.entity.hotel.HotelTopImageType;
import com.jaldavan.utils.DensityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.util.FJLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelImageAlbum extends BasicActivity {

    /**
     * Both views are injected by xUtils ViewUtils.inject in onCreate, so initDate must run after
     * it.
     */
    @ViewInject(R.id.grid_hotelImage)
    private GridView imageGrid;

    @ViewInject(R.id.grid_hotelImage_type)
    private LinearLayout typeLayout;

    /**
     * Full image list from the intent; after a tag is tapped, the grid adapter holds the filtered
     * subset instead.
     */
    private List<HotelTopImage> images;
    private List<HotelTopImageType> imageTypes;
    private HotelImageAdapter imageAdapter;
    /**
     * Set to 0 in initDate and read by TypeAdapter; tag taps change selectedTypeName but not this
     * index.
     */
    private int selectedTypeIndex;
    TypeAdapter typeAdapter;
    /**
     * Title handed to the big-image screen: empty before initDate, then the first type's name,
     * then the name of the last tapped tag.
     */
    String selectedTypeName;

    private void initDate() {
        setTitleText("酒店图片");
        selectedTypeIndex = 0;
        images = (List<HotelTopImage>) getIntent().getSerializableExtra("images");
        imageTypes = (List<HotelTopImageType>) getIntent().getSerializableExtra("imagesTypes");
        imageAdapter = new HotelImageAdapter(this, images);
        typeAdapter = new TypeAdapter();
        if (imageTypes != null && imageTypes.size() > 0) {
            selectedTypeName = imageTypes.get(0).getImageTypeName();
        }
        int length = 0;

        // Index of the row in typeLayout that receives the next tag; it stays -1 until the first
        // tag creates row 0.
        int paixuIndex = -1;
        for (int i = 0; i < imageTypes.size(); i++) {
            View view = LinearLayout.inflate(HotelImageAlbum.this, R.layout.item_hotel_image_type, null);
            TextView textView = (TextView) view.findViewById(R.id.paixu);
            textView.setText(imageTypes.get(i).getImageTypeName() + "(" + imageTypes.get(i).getImageCount() + ")");
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.CFFFFFF));
                textView.setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_blue));
            } else {
                textView.setTextColor(getResources().getColor(R.color.tx_black));
                textView.setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_white));
            }
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets every tag in every row to the unselected style. Each row child is
                    // cast to a ViewGroup whose first child must be the label TextView, so
                    // item_hotel_image_type needs that shape.
                    for (int j = 0; j < typeLayout.getChildCount(); j++) {
                        for (int k = 0; k < ((ViewGroup) typeLayout.getChildAt(j)).getChildCount(); k++) {
                            ((TextView) ((ViewGroup) ((ViewGroup) typeLayout.getChildAt(j)).getChildAt(k)).getChildAt(0)).setTextColor(getResources().getColor(R.color.tx_black));
                            ((TextView) ((ViewGroup) ((ViewGroup) typeLayout.getChildAt(j)).getChildAt(k)).getChildAt(0)).setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_white));
                        }
                    }
                    selectedTypeName = imageTypes.get(finalI).getImageTypeName();
                    ((TextView) v).setTextColor(getResources().getColor(R.color.CFFFFFF));
                    ((TextView) v).setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_blue));
                    // Tag 0 keeps every image. Any other tag keeps only images whose
                    // getImageType() equals its type name; for example, tapping the third tag
                    // keeps only images of the third type.
                    List<HotelTopImage> imgList = new ArrayList<>();
                    for (HotelTopImage image : images) {
                        if (finalI == 0) {
                            imgList.add(image);
                        } else if (imageTypes.get(finalI).getImageTypeName().equals(image.getImageType())) {
                            imgList.add(image);
                        }
                    }
                    // The grid adapter takes the filtered list and is told to redraw, so grid
                    // positions now index this list.
                    imageAdapter.setImages(imgList);
                    imageAdapter.notifyDataSetChanged();
                }
            });
            Paint paint = new Paint();
            // Measuring with UNSPECIFIED specs gives the tag's natural width before it is
            // attached, which the row packing needs.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);

            length += view.getMeasuredWidth();
            FJLogUtil.error(length);
            FJLogUtil.error(DensityUtils.getScreenWidth(HotelImageAlbum.this));
            // start a new row when the tags no longer fit into the screen width
            if (i == 0 || length > DensityUtils.getScreenWidth(HotelImageAlbum.this) - DensityUtils.dip2px(8.0F)) {
                // Example: if the screen is 1080 px wide and dip2px(8) gives 24, the limit is
                // 1056. For tags 400, 400 and 300 px wide, the running width reaches 1100 on the
                // third tag, so that tag starts a new row.
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                typeLayout.addView(layout);
                // The new row's running width restarts at the width of the tag that opens it.
                length = view.getMeasuredWidth();
                paixuIndex++;
            }
            FJLogUtil.error(paixuIndex);
            ((ViewGroup) typeLayout.getChildAt(paixuIndex)).addView(view);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_image);
        ViewUtils.inject(this);
        // Starts empty, so the title extra is still a string when initDate finds no types.
        selectedTypeName = "";
        initActionBarView();
        initDate();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Passes the adapter's current list and the tapped position, so the big-image
                // screen opens on the same image of the filtered set.
                Intent intent = new Intent();
                intent.setClass(HotelImageAlbum.this,
                        HotelBigImgNew.class);
                intent.putExtra("title", selectedTypeName);
                intent.putExtra("hotelImg", (Serializable) imageAdapter.getImages());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one recycled tag view per type, styling the entry at selectedTypeIndex as selected
     * and the rest as unselected.
     */
    public class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(HotelImageAlbum.this).inflate(R.layout.item_hotel_image_type, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.paixu.setText(imageTypes.get(position).getImageTypeName() + "(" + imageTypes.get(position).getImageCount() + ")");
            if (selectedTypeIndex == position) {
                holder.paixu.setTextColor(getResources().getColor(R.color.CFFFFFF));
                holder.paixu.setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_blue));
            } else {
                holder.paixu.setTextColor(getResources().getColor(R.color.tx_black));
                holder.paixu.setBackground(getResources().getDrawable(R.drawable.bg_image_select_title_white));
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.paixu)
            TextView paixu;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
