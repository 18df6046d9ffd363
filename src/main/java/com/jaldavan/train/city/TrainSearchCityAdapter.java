/*
 * Binds train city search results into a RecyclerView. Each row is inflated from the linear city
 * layout and shows the city's name. The divider is hidden on the last row. Taps go to the select
 * listener handed in through the constructor, which the base adapter keeps as onItemClickListener.
 */
package com.jaldavan.train.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.city.BaseSearchClityAdapter;
import com.jaldavan.city.CityPage;

/**
 * 动车城市搜索结果Adapter
 *
 */
public class TrainSearchCityAdapter extends BaseSearchClityAdapter<TrainCity, TrainSearchCityAdapter.TrainSearchCityHolder> {

    public TrainSearchCityAdapter(Context context, CityPage.OnCitySelectListener<TrainCity> onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    protected void bindItem(TrainSearchCityHolder holder, final TrainCity item, final int position) {

        // The listener reports the item and position captured at this bind, so a recycled row that
        // now shows another city reports the new one.
        holder.itemView.setOnClickListener(v -> {
            this.onItemClickListener.onSelect(item, position);
        });

        // Both branches set the visibility because holders are reused. With 5 results, only
        // position 4 hides its divider, and a reused holder that was last before shows its divider
        // again.
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(item.getCityName());
    }

    public static class TrainSearchCityHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View dividerView;

        public TrainSearchCityHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_city);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }

    @NonNull
    @Override
    public TrainSearchCityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linear_city, parent, false);
        return new TrainSearchCityHolder(view);
    }
}
