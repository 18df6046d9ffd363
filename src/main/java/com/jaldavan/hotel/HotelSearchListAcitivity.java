/*
 * Shows a titled list of search items passed in the intent and lets the user pick one. onCreate
 * sets the layout, binds views, sets up the action bar with the "title" extra, and then calls
 * initData. initData fills the list from the "items" extra. A tap saves the picked item with the
 * "city" and "categoryCode" extras through HotelSearchHistoryUtils and closes the screen.
 */
package com.jaldavan.hotel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.utils.HotelSearchHistoryUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class HotelSearchListAcitivity extends BasicActivity {
    @Bind(R.id.lst_hotel_detail_search)
    ListView lstHotelDetailSearch;
    HotelDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search_detail_list);
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        mActivity = HotelSearchListAcitivity.this;
        initActionBarView();
        setTitleText(getIntent().getStringExtra("title"));
        misView(3);
        initData();
    }

    private void initData() {
        // The "items" extra must be present, since getCount reads its size. The adapter keeps this
        // list, and the click handler reads the tapped item back from it by position.
        List<HotelSearchItem> items = (List<HotelSearchItem>) getIntent().getSerializableExtra("items");
        adapter = new HotelDetailAdapter(items);
        lstHotelDetailSearch.setAdapter(adapter);
        lstHotelDetailSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HotelSearchHistoryUtils.saveHotelSearchAndClose(HotelSearchListAcitivity.this, adapter.getItems().get(i), getIntent().getStringExtra("city"), getIntent().getStringExtra("categoryCode"));
                finish();
            }
        });
    }

    /**
     * Adapter whose rows show only each item's name.
     */
    class HotelDetailAdapter extends BaseAdapter {

        List<HotelSearchItem> items;

        public HotelDetailAdapter(List<HotelSearchItem> items) {
            this.items = items;
        }

        public void setItems(List<HotelSearchItem> items) {
            this.items = items;
        }

        public List<HotelSearchItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * getItem returns null; the click handler uses getItems() by position instead.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The row's TextView is cached as the view tag, so recycled rows skip findViewById.
            TextView textView;
            if (view == null) {
                view = LinearLayout.inflate(HotelSearchListAcitivity.this, R.layout.item_hotel_search_detail, null);
                textView = (TextView) view.findViewById(R.id.tx_search_hotel_title);
                view.setTag(textView);
            } else {
                textView = (TextView) view.getTag();
            }
            textView.setText(items.get(i).getName());
            return view;
        }
    }
}
