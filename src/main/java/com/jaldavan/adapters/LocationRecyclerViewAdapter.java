/*
 * Shows address suggestions in a RecyclerView and reports taps by position. Each row shows a title
 * and an address, or the city when the address is empty. The adapter itself is the click listener
 * for every row. onBindViewHolder stores the row's position as the tag of the desc view, and
 * onClick reads that tag back and passes it with the tapped view to ItemClickListener.
 */
package com.jaldavan.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.util.activities.DiDi_End_Address;

import java.util.List;

public class LocationRecyclerViewAdapter extends RecyclerView.Adapter<LocationRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {
    private ItemClickListener itemClickListener;
    private List<DiDi_End_Address> addresses;

    public LocationRecyclerViewAdapter(List<DiDi_End_Address> addresses, ItemClickListener itemClickListener) {
        this.addresses = addresses;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LocationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_list_item, parent, false);
        return new LocationRecyclerViewAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(LocationRecyclerViewAdapter.ViewHolder holder, int position) {
        // One shared listener, the adapter, serves all rows. The row is told apart by the tag set
        // below.
        holder.itemView.setOnClickListener(this);
        DiDi_End_Address item = addresses.get(position);
        holder.titleView.setText(item.getTitle());//地址名称
        String add = item.getAddress();
        if (!TextUtils.isEmpty(add)) {
            holder.addressView.setText(add);
        } else {//当地址为空 就显示 城市名称
            // An empty or null city leaves the text blank, so stale text from a recycled row is
            // overwritten.
            holder.addressView.setText(TextUtils.isEmpty(item.getCity()) ? "" : item.getCity());
        }
        // The position is re-tagged on every bind, so a recycled row reports its current position.
        holder.addressView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // addresses must not be null, since its size is read directly.
        return addresses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView addressView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.label);
            addressView = (TextView) itemView.findViewById(R.id.desc);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored. The view passed in is the row's itemView, so the
        // desc view and its position tag are looked up inside it.
        if (itemClickListener != null) {
            View v = view.findViewById(R.id.desc);
            itemClickListener.onItemClick(view, (int) v.getTag());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
}
