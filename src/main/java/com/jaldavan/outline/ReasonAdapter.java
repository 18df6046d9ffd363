/*
 * Shows a list of reason records, one row per record, and marks the rows whose positions appear in
 * a selection list. The adapter keeps the caller's own list objects, not copies. The caller
 * changes them in place and then calls notifyDataSetChanged, and getView reads both lists again on
 * every bind.
 */
package com.jaldavan.outline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.OutLineBean;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private List<OutLineBean> outLines;
    private List<Integer> selectedPositions;
    private Context context;

    public ReasonAdapter(Context context, List<OutLineBean> outLines,
                         List<Integer> selectedPositions) {
        this.context = context;
        this.outLines = outLines;
        this.selectedPositions = selectedPositions;

    }

    public List<OutLineBean> getOutLines() {
        return outLines;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return outLines.size();
    }

    @Override
    public Object getItem(int i) {
        return outLines.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated once and its child views are kept in a
        // holder on the view's tag; a recycled row reuses that holder instead of searching again.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_out_line, null);
            holder.reasonText = (TextView) view.findViewById(R.id.tx_outLine);
            holder.checkIcon = (ImageView) view.findViewById(R.id.img_check);
            holder.dividerLine = view.findViewById(R.id.divider_line);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        OutLineBean bean = outLines.get(position);
        try {
            holder.reasonText.setText(bean.getReason());
            // Both branches set the icon and the colour because a recycled row still shows the
            // state of the position it last displayed.
            if (selectedPositions.contains(position)) {
                holder.checkIcon.setImageResource(R.drawable.circle_checked_icon);
                holder.reasonText.setTextColor(view.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
            } else {
                holder.checkIcon.setImageResource(R.drawable.circle_nochecked_icon);
                holder.reasonText.setTextColor(view.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
            }
            // Only the final row hides its divider: with three reasons, position 2 equals
            // getCount() - 1 and gets GONE, while rows 0 and 1 stay VISIBLE.
            if (position == (getCount() - 1)) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {

        TextView reasonText;
        ImageView checkIcon;
        View dividerLine;
    }
}
