/*
 * Renders a booking approval's fee lines as rows of two text views, reusing row views through a
 * holder stored in each view's tag. The row count leaves out the list's last entry.
 */
package com.jaldavan.bookingapproval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean.ApprovalInformations.PriceInfo;

import java.util.List;

public class FeeDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PriceInfo> priceInfos;

    public FeeDetailAdapter(List<PriceInfo> priceInfos, Context context) {
        this.context = context;
        this.priceInfos = priceInfos;
    }

    @Override
    public int getCount() {
        // Subtracting one keeps the final PriceInfo from being shown: three entries give two rows
        // (positions 0 and 1). A null list gives zero rows.
        return priceInfos != null ? priceInfos.size() - 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return priceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first time a row is built, it is inflated and its two text views are looked up once
        // and cached in a holder. Recycled views get that holder back from their tag.
        FeeDetailHolder holder = null;
        View itemView = null;
        if (convertView == null) {
            holder = new FeeDetailHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_fee_detail, null);
            holder.tagView = itemView.findViewById(R.id.tx_tag);
            holder.valueView = itemView.findViewById(R.id.tx_value);
            itemView.setTag(holder);
        } else {
            holder = (FeeDetailHolder) convertView.getTag();
            itemView = convertView;
        }

        PriceInfo priceInfo = priceInfos.get(position);
        // Only entries whose getIsTotal() is 0 show their name and price; other rows are cleared.
        if (priceInfo.getIsTotal() == 0) {
            holder.tagView.setText(priceInfo.getName());
            // Concatenating with an empty string turns the numeric price into text for setText.
            holder.valueView.setText("" + priceInfo.getPriceValue());
        } else {
            holder.tagView.setText("");
            holder.valueView.setText("");
        }

        return itemView;
    }

    class FeeDetailHolder {
        TextView tagView;
        TextView valueView;
    }
}
