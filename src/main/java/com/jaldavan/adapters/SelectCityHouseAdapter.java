/*
 * Draws rows of a city list from maps holding CITY_NAME and CITY_PINYIN, doing all binding in its
 * own getView, and marks the row at index flag as selected. Rows past index 27 are alphabetical
 * cities prefixed with the uppercased first letter of their pinyin. Rows up to 27 are either gray
 * "热门城市"/"历史选择" headers or hot cities indented by three spaces. A hot city is also highlighted
 * when its name equals the name at flag, so a city picked from the alphabetical part lights up in
 * both places.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;
import java.util.Map;

/**选择城市列表适配器
 */
public class SelectCityHouseAdapter extends SimpleAdapter {
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private LayoutInflater mInflater;
    /**
     * Index of the selected row; it must be a valid index into the data, since hot-city rows read
     * the name at that index.
     */
    private int flag=0;
    public SelectCityHouseAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to, int flag) {
        super(context, data, resource, from, to);
        mData=data;
        mResource=resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.flag=flag;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView != null) {
            v = convertView;
        } else {
            v = mInflater.inflate(mResource, parent, false);
        }
        String city_name = mData.get(position).get("CITY_NAME").toString();
        String first_letter="";
        // Example: "beijing" gives "B"; an empty pinyin leaves the letter empty, so the row shows
        // the name after a single space.
        if (!"".equals(mData.get(position).get("CITY_PINYIN").toString())){
            first_letter=mData.get(position).get("CITY_PINYIN").toString().substring(0,1).toUpperCase();
        }
        TextView select_city_item_name=(TextView)v.findViewById(R.id.select_city_item_name);
        TextView select_city_flag=(TextView)v.findViewById(R.id.select_city_flag);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
        // The boundary 27 is fixed, so the data must place the headers and hot cities at indices 0
        // to 27.
        if (position>27){  //字母排列的城市
            layout.setBackgroundColor(Color.WHITE);
            if (position==flag){   //当前的位置刚好等于当前点
                select_city_item_name.setTextColor(0xFF0ABEF9);
                select_city_item_name.setText(first_letter+" "+city_name);
                select_city_flag.setVisibility(View.VISIBLE);
            }else {
                select_city_item_name.setTextColor(0xFF535353);
                select_city_item_name.setText(first_letter+" "+city_name);
                select_city_flag.setVisibility(View.INVISIBLE);
            }
        }else if ("热门城市".equals(city_name)|"历史选择".equals(city_name)){
            layout.setBackgroundColor(0xFFE9E9E9);
            select_city_item_name.setTextColor(0xFF535353);
            select_city_item_name.setText(city_name);
            select_city_flag.setVisibility(View.INVISIBLE);
        }else {
            layout.setBackgroundColor(Color.WHITE);
            if (position==flag||mData.get(flag).get("CITY_NAME").toString().equals(mData.get(position).get("CITY_NAME").toString())){   //当前的位置刚好等于当前点
                select_city_item_name.setTextColor(0xFF0ABEF9);
                select_city_item_name.setText("   "+city_name);
                select_city_flag.setVisibility(View.VISIBLE);
            }else {
                select_city_flag.setVisibility(View.INVISIBLE);
                select_city_item_name.setTextColor(0xFF535353);
                select_city_item_name.setText("   "+city_name);
            }
        }
        return v;
    }
}
