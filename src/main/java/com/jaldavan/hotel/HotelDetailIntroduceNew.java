/*
 * Shows a hotel's details and facilities as a two-row RecyclerView filled from intent extras.
 * Building MyAdapter copies the extras into the activity's fields. Row 0 then shows the name,
 * phone, intro text, a picture and a call button. Row 1 lists facility categories through
 * DeviceListAdapter, and each category nests a DeviceAdapter grid of its items. The look-rooms
 * button just closes the screen.
 */
package com.jaldavan.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.widget.NoScrollGridView;

import java.util.List;

public class HotelDetailIntroduceNew extends BasicActivity {


    /**
     * Intent extra keys a caller uses when starting this screen: deviceExtra holds a serializable
     * list of HotelFacility, and the rest hold strings read with getStringExtra.
     */
    public static String deviceExtra = "device";
    public static String detailExtra = "detail";
    public static String titleExtra = "title";
    public static String phoneExtra = "phone";
    public static String picExtra = "pic";

    /**
     * Passed with the phone number to DialogUtils.callPhoneWithMessage when the call button in row
     * 0 is tapped.
     */
    public static String callPhoneExtra = "call_phone";


    @Bind(R.id.recy_hotel_detail)
    RecyclerView details;

    @Bind(R.id.btn_look_rooms)
    Button btnLookRooms;

    private String detail;
    private String title;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_detail_introduce_recy);
        // Must follow setContentView, because binding looks the ids up in the layout it just
        // inflated; details and btnLookRooms are used right after.
        ButterKnife.bind(this);
        initActionBarView();
        misView(1);
        setTitleText("详情与设施");
        details.setLayoutManager(new LinearLayoutManager(this));
        // Constructing the adapter reads the intent extras into the activity fields, so they are
        // set before any row is bound.
        MyAdapter myAdapter = new MyAdapter(this, getIntent());
        details.setAdapter(myAdapter);
        details.smoothScrollToPosition(0);

        // Tapping the look-rooms button only finishes this activity.
        btnLookRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Facility categories from deviceExtra, set in MyAdapter's constructor and read when row 1 is
     * bound; DeviceListAdapter gets its own reference to the same list.
     */
    List<HotelDetailInfo.HotelFacility> facilities;

    /**
     * 设施列表
     */
    class DeviceListAdapter extends BaseAdapter {
        /**
         * One list row per facility category; getCount is the list size, and getView reads entries
         * straight from this list, so getItem and getItemId carry no data.
         */
        private List<HotelDetailInfo.HotelFacility> facilities;

        public DeviceListAdapter(List<HotelDetailInfo.HotelFacility> facilities) {
            this.facilities = facilities;
        }

        @Override
        public int getCount() {
            return facilities.size();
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
            // A row is inflated and its holder stored in the view tag only when no view is reused;
            // a reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LinearLayout.inflate(mActivity, R.layout.item_hotel_device_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageUtils.loadImage(mActivity, facilities.get(position).getIcon(), holder.imgLableInfo);

            holder.textHotelDeviceTitle.setText(facilities.get(position).getTitle());
            // A fresh DeviceAdapter is made on every call, so a recycled row's grid shows the
            // items of the facility now at this position.
            holder.gridviewDeviceName.setAdapter(new DeviceAdapter(facilities.get(position).getItems()));
            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.img_lable_info)
            ImageView imgLableInfo;
            @Bind(R.id.text_hotel_device_title)
            TextView textHotelDeviceTitle;
            @Bind(R.id.gridview_device_name)
            NoScrollGridView gridviewDeviceName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 设施列表
     */
    class DeviceAdapter extends BaseAdapter {
        /**
         * Items of one facility category, one grid cell each; getView sets only the cell's title
         * text.
         */
        private List<HotelDetailInfo.HotelFacilityItem> items;

        public DeviceAdapter(List<HotelDetailInfo.HotelFacilityItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
            if (convertView == null) {
                convertView = LinearLayout.inflate(mActivity, R.layout.item_hotel_device_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textHotelDeviceTitle.setText(items.get(position).getTitle());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.text_hotel_device_title)
            TextView textHotelDeviceTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Fixed two-row adapter: getItemViewType turns each position into a view type,
     * onCreateViewHolder picks the layout for that type, and onBindViewHolder fills the row by
     * position.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private Context context;
        private Intent intent;

        /**
         * Reads the extras through the activity's getIntent() and writes them into the outer
         * activity's fields rather than into this adapter.
         */
        public MyAdapter(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
            facilities = (List<HotelDetailInfo.HotelFacility>) getIntent().getSerializableExtra(deviceExtra);
            detail = getIntent().getStringExtra(detailExtra);
            title = getIntent().getStringExtra(titleExtra);

            picUrl = getIntent().getStringExtra(picExtra);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position selects the content: 0 is the hotel header, 1 the facilities section.
            switch (position) {
                case 0:
                    holder.hotelNameText.setText(title);
                    holder.phoneNumberText.setText("酒店电话：" + getIntent().getStringExtra(phoneExtra));
                    holder.hotelIntroText.setText(detail);
                    // On failure the listener hides the image view and returns true, which tells
                    // Glide the failure is handled so nothing is set on the target; on success it
                    // returns false, so Glide puts the drawable into hotelImage as usual.
                    Glide.with(context).load(picUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.hotelImage.setVisibility(View.GONE);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.hotelImage);
                    // The call button passes the phone and callPhoneExtra values, with a prompt
                    // prefix, to DialogUtils.
                    holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.callPhoneWithMessage(HotelDetailIntroduceNew.this,
                                    getIntent().getStringExtra(phoneExtra), getIntent().getStringExtra(callPhoneExtra),
                                    "拨打酒店电话：");
                        }
                    });
                    break;
                case 1:
                    // An empty facility list hides both the list and its heading instead of
                    // showing an empty section.
                    if (facilities.size() > 0) {
                        DeviceListAdapter adapter = new DeviceListAdapter(facilities);
                        holder.equipmentList.setAdapter(adapter);
                        holder.equipmentList.setVisibility(View.VISIBLE);
                        holder.equipmentTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.equipmentList.setVisibility(View.GONE);
                        holder.equipmentTitle.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With two rows, position 0 maps to type 0 (the header layout) and position 1 to type
            // 1 (the facilities layout).
            return position % 2;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;
            // getItemViewType yields only 0 or 1, so view is always assigned before the holder is
            // built.
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.hotel_detail_introduce_head, parent, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.hotel_detail_introduce_equipment, parent, false);
                    break;
            }
            MyViewHolder viewHolder = new MyViewHolder(view);

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        /**
         * Looks up all seven views in whichever layout was inflated; findViewById gives null for
         * ids that layout lacks. Row 0 reads the name, intro, phone button, image and phone number
         * fields, and row 1 reads only equipmentList and equipmentTitle.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView hotelNameText;
            TextView hotelIntroText;
            LinearLayout phoneButton;
            ImageView hotelImage;
            ListView equipmentList;
            TextView equipmentTitle;
            TextView phoneNumberText;

            public MyViewHolder(View view) {
                super(view);
                hotelNameText = (TextView) view.findViewById(R.id.tx_hotel_name);
                hotelIntroText = (TextView) view.findViewById(R.id.tx_hotel_intro);
                phoneButton = (LinearLayout) view.findViewById(R.id.btn_hotel_phone);
                hotelImage = (ImageView) view.findViewById(R.id.img_hotel);
                equipmentList = (ListView) view.findViewById(R.id.lst_equipment);
                equipmentTitle = (TextView) view.findViewById(R.id.tx_equipment);
                phoneNumberText = (TextView) view.findViewById(R.id.phone_number);
            }
        }
    }


}
