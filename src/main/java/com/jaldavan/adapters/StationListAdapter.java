/*
 * Shows stations from a list of maps in rows whose layout the caller supplies. Each row puts the
 * map's "title" into a text view and picks a checked or unchecked box image from whether "tag"
 * equals the string "1". For station type 3, a suffix character is appended to the name.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.R;

import java.util.List;
import java.util.Map;

/**
 * 站列表显示
 *
 */
public class StationListAdapter extends BaseAdapter {
    private int layoutResId;
    private Context context;
    private List<? extends java.util.Map<String, ?>> items;
    private LayoutInflater inflater;
    private TextView titleView;
    private ImageView stateImageView;
    private int stationType;

    public StationListAdapter(Context context, List<java.util.Map<String, Object>> items, int layoutResId, int stationType) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stationType     =stationType;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so both view lookups below run on every call.
        // titleView and stateImageView are fields overwritten each time and refer only to the row
        // bound last.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        try {
            titleView = (TextView) convertView
                    .findViewById(R.id.title);
            stateImageView = (ImageView) convertView
                    .findViewById(com.jaldavan.activities.R.id.state_img);
            Map map = items.get(position);
            // A map without "title" makes toString throw; the catch below prints the error and
            // returns the row unfilled.
            String stationName = map.get("title").toString();
            if(stationType == 3){
                stationName += "站";
            }
            titleView.setText(stationName);
            // "1".equals compares against the stored object, so null, an Integer 1 or any other
            // value counts as unchecked.
            if ("1".equals(map.get("tag"))) {
                Drawable checked = context.getResources().getDrawable(
                        com.jaldavan.activities.R.drawable.ticking_checked);
                stateImageView.setBackgroundDrawable(checked);
            } else {
                Drawable nocheck = context.getResources().getDrawable(
                        com.jaldavan.activities.R.drawable.choice_box_noclick);
                stateImageView.setBackgroundDrawable(nocheck);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
