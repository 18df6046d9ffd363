/*
 * Binds flight city search rows to a RecyclerView, choosing a top-level or a child layout from
 * each model's type and labelling every row as a city or an airport from its codeType. The base
 * adapter supplies the item list, the context and the selection listener. This class turns the
 * model type into a view type and inflates the matching holder. On bind it wires a click that
 * reports the model and its position, then fills the holder.
 */
package com.jaldavan.flight.city;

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

public class FlightSearchCityAdapter extends BaseSearchClityAdapter<FlightCitySearchModel, RecyclerView.ViewHolder> {

    public FlightSearchCityAdapter(Context context, CityPage.OnCitySelectListener<FlightCitySearchModel> onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type, GROUP or CHILD, is returned unchanged, so onCreateViewHolder must
        // recognise exactly these two values.
        return getItems().get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case FlightCitySearchModel.GROUP:
                View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_city_search_group, parent, false);
                holder = new FlightCitySearchGroupHolder(groupView);
                break;
            case FlightCitySearchModel.CHILD:
                View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_city_search_child, parent, false);
                holder = new FlightCitySearchChildHolder(childView);
                break;
            default:
                // Any other type means a model was built without GROUP or CHILD; failing here
                // keeps such a row from being shown with an unrelated holder.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, FlightCitySearchModel model, int position) {
        // The listener captures the position of this bind and is replaced on each rebind, so a
        // recycled view reports the row it was last bound to.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onSelect(model, position));
        // The casts rely on onCreateViewHolder having built the holder for this same view type.
        switch (getItemViewType(position)) {
            case FlightCitySearchModel.GROUP:
                ((FlightCitySearchGroupHolder) holder).bind(model, position);
                break;
            case FlightCitySearchModel.CHILD:
                ((FlightCitySearchChildHolder) holder).bind(model, position);
                break;
        }

    }

    public static class FlightCitySearchGroupHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView textView;

        public FlightCitySearchGroupHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_group_tag);
            textView = itemView.findViewById(R.id.tv_group_text);
        }

        public void bind(FlightCitySearchModel model, int position) {
            // codeType 1 gets the city label; any other value, including the airport value 2, gets
            // the airport label.
            tagView.setText(1 == model.getCodeType() ? "城市" : "机场");
            textView.setText(model.getText());
        }
    }

    public static class FlightCitySearchChildHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView textView;

        public FlightCitySearchChildHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_child_tag);
            textView = itemView.findViewById(R.id.tv_child_text);
        }

        public void bind(FlightCitySearchModel model, int position) {
            tagView.setText(1 == model.getCodeType() ? "城市" : "机场");
            textView.setText(model.getText());
        }
    }
}
