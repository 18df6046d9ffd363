/*
 * Shows each extra order value as a row pairing its display name with its value, in list order.
 * Row views are recycled through a holder kept in the view's tag, so the view lookups happen once
 * per inflated row.
 */
package com.jaldavan.bookingapproval.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean.ApprovalInformations;

import java.util.List;

public class ProjectInfoAdapter extends BaseAdapter {

    private List<ApprovalInformations.OrderExtraValDisDto> extraValues;
    public ProjectInfoAdapter(List<ApprovalInformations.OrderExtraValDisDto> extraValues) {
        this.extraValues = extraValues;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving no rows.
        return extraValues == null?0:extraValues.size();
    }

    @Override
    public Object getItem(int position) {
        return extraValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectInfoHolder holder = null;
        View itemView = null;
        if (convertView == null){
            holder = new ProjectInfoHolder();
            // The inflater comes from the parent's context because this adapter keeps no context
            // of its own. The title and content views are found by ids from library R classes, so
            // the item layout must declare those ids.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_info,null);
            holder.title = itemView.findViewById(androidx.media.R.id.title);
            holder.content = itemView.findViewById(com.squareup.timessquare.R.id.content);
            itemView.setTag(holder);
        }else {
            holder = (ProjectInfoHolder) convertView.getTag();
            itemView = convertView;
        }

        holder.title.setText(extraValues.get(position).getDisName());
        holder.content.setText(extraValues.get(position).getColValue());
        return itemView;
    }

    public static class ProjectInfoHolder {
        TextView title;
        TextView content;
    }
}
