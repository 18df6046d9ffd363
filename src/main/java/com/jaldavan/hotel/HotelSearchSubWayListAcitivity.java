/*
 * A two-pane subway picker. The left list shows the lines passed in the intent under "items". The
 * right list shows the stations (getPros) of the highlighted line, and it starts on the first
 * line. Tapping a line moves the highlight and swaps the station list. Tapping a station saves it
 * with the intent's "city" and the tag "subway" through HotelSearchHistoryUtils, then finishes the
 * activity.
 */
package com.jaldavan.hotel;

import android.content.Context;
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

public class HotelSearchSubWayListAcitivity extends BasicActivity {
    @Bind(R.id.list_pop_subway_lable)
    ListView listPopSubwayLable;
    @Bind(R.id.list_pop_subway_station)
    ListView listPopSubwayStation;


    /**
     * Adapter for the line list. It paints the row at selectedIndex white and every other row
     * gray, so the user sees which line's stations are shown. selectedIndex starts at 0, matching
     * the station list that initData builds from the first line.
     */
    public class HotelAreaAdapter extends BaseAdapter {
        private Context context;
        private List<HotelSearchItem> items;
        private int selectedIndex = 0;

        public HotelAreaAdapter(Context context, List<HotelSearchItem> items) {
            this.context = context;
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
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
            TextView textAreaName ;
            if (convertView == null){
                // The row's TextView is kept as the view tag, so recycled rows skip findViewById.
                convertView = LinearLayout.inflate(context,R.layout.item_hotel_area_left,null);
                textAreaName = (TextView) convertView.findViewById(R.id.tx_hotel_area);
                convertView.setTag(textAreaName);
            }else{
                textAreaName = (TextView) convertView.getTag();
            }
            if(selectedIndex == position) {//选中的

                textAreaName.setBackgroundColor(context.getResources().getColor(R.color.CFFFFFF));
            }else {
                textAreaName.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            }
            textAreaName.setText(items.get(position).getName());

            return convertView;
        }
    }


    /**
     * Adapter for the station list of the current line. Its items are swapped through setItems
     * when another line is chosen, and getItems is read back on click so the tapped position
     * indexes the visible list.
     */
    public class SubwayStationAdapter extends BaseAdapter {
        private Context context;
        private List<HotelSearchItem> items;
        private int selectedIndex = 0;

        public SubwayStationAdapter(Context context, List<HotelSearchItem> items) {
            this.context = context;
            this.items = items;
        }
        public List<HotelSearchItem> getItems() {
            return items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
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
            TextView textSubwayStation;
            if(convertView == null){

                convertView = LinearLayout.inflate(context,R.layout.item_hotel_search_detail,null);

                textSubwayStation = (TextView) convertView.findViewById(R.id.tx_search_hotel_title);

                convertView.setTag(textSubwayStation);
            }else {
                textSubwayStation = (TextView) convertView.getTag();
            }
                textSubwayStation.setText(items.get(position).getName());
            return convertView;
        }
        /**
         * This only replaces the list reference; the caller must call notifyDataSetChanged
         * afterwards to redraw.
         */
        public void setItems(List<HotelSearchItem> items) {
            this.items = items;
        }
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before both view injectors run, and both must run before initData
        // touches the list views.
        setContentView(R.layout.activity_hotel_search_subway_list);
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        mActivity = this;
        initActionBarView();
        setTitleText("地铁");
        misView(3);
        initData();

    }

    private void initData() {
        // Expects a non-empty serializable list under "items"; a missing or empty list fails here
        // or at items.get(0).
        final List<HotelSearchItem> items = (List<HotelSearchItem>) getIntent().getSerializableExtra("items");
        final HotelAreaAdapter areaAdapter = new HotelAreaAdapter(this, items);
        final SubwayStationAdapter stationAdapter = new SubwayStationAdapter(this, items.get(0).getPros());
        listPopSubwayLable.setAdapter(areaAdapter);
        listPopSubwayStation.setAdapter(stationAdapter);
        listPopSubwayLable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The line list is redrawn so the highlight follows the tap; the station list is
                // redrawn to show the new line's stations.
                areaAdapter.setSelectedIndex(position);
                areaAdapter.notifyDataSetChanged();
                stationAdapter.setItems(items.get(position).getPros());
                stationAdapter.notifyDataSetChanged();
            }
        });

        listPopSubwayStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station comes from the adapter's current list, not the original items, so
                // the position matches what is on screen.
                HotelSearchItem selectItem = stationAdapter.getItems().get(position);
                HotelSearchHistoryUtils.saveHotelSearchAndClose(HotelSearchSubWayListAcitivity.this,selectItem,getIntent().getStringExtra("city"),"subway");
                finish();
            }
        });
    }
}
