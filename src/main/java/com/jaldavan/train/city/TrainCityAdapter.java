/*
 * Supplies the holders for the city list. createItemViewHolder makes a one-line city row for each
 * body item, while HistoryHolder and HotHolder are header holders that show a titled grid of
 * cities. Each holder passes a click to the inherited onItemClickListener with the chosen city and
 * its index within that holder's own list. The header holders own their city lists, which the list
 * fragment fills right after construction. Their grid adapters keep that same list instance, so a
 * later notify shows whatever was added.
 */
package com.jaldavan.train.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.city.BaseCityAdapter;
import com.jaldavan.city.BaseCityViewHolder;
import com.jaldavan.city.CityGridAdapter;
import com.jaldavan.city.CityModelWrapper;

import java.util.ArrayList;
import java.util.List;

public class TrainCityAdapter extends BaseCityAdapter<TrainCity> {
    @NonNull
    @Override
    public BaseCityViewHolder<TrainCity> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every body row inflates item_linear_city.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linear_city, parent, false);
        return new NomalHolder(view);
    }

    public static class HistoryHolder extends BaseCityViewHolder<TrainCity> {
        @Bind(R.id.tv_head_title)
        protected TextView tvGridTitle;
        @Bind(R.id.grid_city)
        GridView gridCity;

        /**
         * This list starts empty and is filled through getCityModels after the holder is built.
         * The grid adapter reads this same list instance.
         */
        private List<CityModelWrapper<TrainCity>> cityModels = new ArrayList<>();

        public List<CityModelWrapper<TrainCity>> getCityModels() {
            return cityModels;
        }

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 14 dp of side padding and 17 dp on top, converted to pixels for the current display.
            int padding = DisplayUtil.dp2px(context, 14);
            tvGridTitle.setText("历史");
            int top = DisplayUtil.dp2px(context, 17);
            tvGridTitle.setPadding(padding, top, padding, 0);
            cityAdapter = new CityGridAdapter<>(context, cityModels, gridCity);
            gridCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the grid position. It indexes cityModels directly because the grid
                    // adapter was built on that list.
                    CityModelWrapper<TrainCity> cityModel1 = cityModels.get(i);
                    onItemClickListener.onSelect(cityModel1.getCityModel(), i);
                }
            });
            gridCity.setAdapter(cityAdapter);
        }

        private CityGridAdapter<TrainCity> cityAdapter;

        public void refresh() {
            cityAdapter.notifyDataSetChanged();
        }

        @Override
        protected void bindItem(List<CityModelWrapper<TrainCity>> cityModels, int position) {
            // The arguments are ignored. The grid redraws only from the holder's own cityModels.
            refresh();
        }
    }

    public static class HotHolder extends BaseCityViewHolder<TrainCity> {
        @Bind(R.id.tv_head_title)
        protected TextView tvGridTitle;
        @Bind(R.id.grid_city)
        GridView gridCity;

        private List<CityModelWrapper<TrainCity>> cityModels = new ArrayList<>();

        public List<CityModelWrapper<TrainCity>> getCityModels() {
            return cityModels;
        }

        public HotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            int padding = DisplayUtil.dp2px(context, 14);
            // The sides use the same 14 dp as the history header, but the top uses only 7 dp.
            int top = DisplayUtil.dp2px(context, 7);
            tvGridTitle.setPadding(padding, top, padding, 0);
            tvGridTitle.setText("热门城市");
            cityAdapter = new CityGridAdapter<>(context, cityModels, gridCity);
            gridCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid index maps straight into this holder's cityModels, and that index
                    // is also what onSelect receives.
                    CityModelWrapper<TrainCity> cityModel1 = cityModels.get(i);
                    onItemClickListener.onSelect(cityModel1.getCityModel(), i);
                }
            });
            gridCity.setAdapter(cityAdapter);


        }

        private CityGridAdapter<TrainCity> cityAdapter;

        @Override
        protected void bindItem(List<CityModelWrapper<TrainCity>> cityModels, int position) {
            // The incoming list and position are not used. Only the grid's own data is redrawn.
            cityAdapter.notifyDataSetChanged();
        }
    }

    public static class NomalHolder extends BaseCityViewHolder<TrainCity> {
        @Bind(R.id.tv_cityname)
        TextView tvCityName;
        @Bind(R.id.view_line)
        View viewLine;

        public NomalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        protected void bindItem(final List<CityModelWrapper<TrainCity>> cityModels, final int position) {
            // The position is kept as the view's tag and read back on click, so the callback
            // reports the index from the most recent bind.
            itemView.setTag(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityModelWrapper<TrainCity> cityModel1 = cityModels.get((Integer) view.getTag());
                    onItemClickListener.onSelect(cityModel1.getCityModel(), (Integer) view.getTag());
                }
            });
            TrainCity cityModel = cityModels.get(position).getCityModel();
            tvCityName.setText(cityModel.getCityName());

            // Hides the divider only under the last row. With 5 cities, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE. Both states are set because holders are reused.
            if (position == cityModels.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
