/*
 * Shows a list of option strings with one index marked as selected. getView recycles rows through
 * a tagged ViewHolder and sets the text. The row at selectedIndex shows the marker layout and blue
 * text; every other row hides the marker and uses black text.
 */
package com.jaldavan.adapters.flight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;

import java.util.List;

public class FlightPaixuInterAdapter extends BaseAdapter {

    private List<String> items;
    /**
     * An index outside the list, such as -1, leaves every row unmarked.
     */
    private int selectedIndex;
    private Context context;

    public FlightPaixuInterAdapter(List<String> items, int selectedIndex, Context context) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.context = context;
    }


    /**
     * Only stores the index; rows change after notifyDataSetChanged makes getView run again.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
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
            convertView = LinearLayout.inflate(context, R.layout.item_flight_paixu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.paixu.setText(items.get(position));
        // Both branches set visibility and colour, so a recycled row never keeps a previous
        // selection marker.
        if (position == selectedIndex) {
            holder.layoutSelect.setVisibility(View.VISIBLE);
            holder.paixu.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
        } else {
            holder.layoutSelect.setVisibility(View.GONE);
            holder.paixu.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        }
        return convertView;
    }

     static class ViewHolder {
        @Bind(R.id.paixu)
        TextView paixu;
        @Bind(R.id.layout_select)
        LinearLayout layoutSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
