/*
 * Supplies the view holders for a city list of FlightCity items. Two grid holders, hot and
 * history, each keep their own wrapper list. Callers fill that list through getCityWrappers, and a
 * rebind or refresh then pushes it into the grid's CityGridAdapter. The row holder shows one
 * city's display name, with a divider under every row except the last. Every holder reports clicks
 * through the inherited onItemClickListener, passing the city model and its position.
 */
package com.jaldavan.flight.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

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

/**
 * City list adapter. createItemViewHolder only ever builds NomalHolder rows; HotHolder and
 * HistoryHolder are created elsewhere.
 */
public class FlightCityAdapter extends BaseCityAdapter<FlightCity> {

  @Override
  public BaseCityViewHolder<FlightCity> createItemViewHolder(ViewGroup parent, int viewType) {
    // Inflates with attachToRoot false, so parent supplies the layout params but the list attaches
    // the row itself.
    return new NomalHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linear_city, parent, false));
  }

  public static class HotHolder extends BaseCityViewHolder<FlightCity> {

    @Bind(R.id.tv_head_title)
    protected TextView tvGridTitle;

    @Bind(R.id.grid_city)
    GridView gridCity;

    /**
     * Handed to cityGridAdapter, and the click handler indexes it by grid position, so its order
     * must match what the grid shows.
     */
    private List<CityModelWrapper<FlightCity>> cityWrappers;

    private CityGridAdapter<FlightCity> cityGridAdapter;

    public HotHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      cityWrappers = new ArrayList<>();
      Context context = itemView.getContext();
      // Pads the title 14dp on the left and right and 7dp on top, with no bottom padding.
      int left = DisplayUtil.dip2px(context, 14);
      int top = DisplayUtil.dip2px(context, 7);
      tvGridTitle.setPadding(left, top, left, 0);
      tvGridTitle.setText("热门城市");
      cityGridAdapter = new CityGridAdapter<FlightCity>(context, cityWrappers, gridCity);
      gridCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The grid's click position selects the wrapper at the same index, and the listener
          // receives the unwrapped city.
          CityModelWrapper<FlightCity> cityWrapper = cityWrappers.get(position);
          onItemClickListener.onSelect(cityWrapper.getCityModel(), position);
        }
      });
      gridCity.setAdapter(cityGridAdapter);
    }

    public List<CityModelWrapper<FlightCity>> getCityWrappers() {
      return cityWrappers;
    }

    /**
     * Ignores dataList and position. The grid's contents come only from cityWrappers, so callers
     * must fill that list before this runs.
     */
    @Override
    protected void bindItem(List<CityModelWrapper<FlightCity>> dataList, int position) {
      cityGridAdapter.notifyDataSetChanged();
    }
  }

  public static class HistoryHolder extends BaseCityViewHolder<FlightCity> {

    @Bind(R.id.tv_head_title)
    protected TextView tvGridTitle;

    @Bind(R.id.grid_city)
    GridView gridCity;

    private List<CityModelWrapper<FlightCity>> cityWrappers;

    private CityGridAdapter<FlightCity> cityGridAdapter;

    public HistoryHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      cityWrappers = new ArrayList<>();
      // Same layout as the hot grid except for a 17dp top padding.
      int left = DisplayUtil.dip2px(context, 14);
      tvGridTitle.setText("历史");
      int top = DisplayUtil.dip2px(context, 17);
      tvGridTitle.setPadding(left, top, left, 0);
      cityGridAdapter = new CityGridAdapter<FlightCity>(context, cityWrappers, gridCity);
      gridCity.setOnItemClickListener((parent, view, position, id) -> {
        CityModelWrapper<FlightCity> cityWrapper = cityWrappers.get(position);
        onItemClickListener.onSelect(cityWrapper.getCityModel(), position);
      });
      gridCity.setAdapter(cityGridAdapter);
    }

    public List<CityModelWrapper<FlightCity>> getCityWrappers() {
      return cityWrappers;
    }

    /**
     * Lets a caller redraw the grid after editing getCityWrappers without waiting for a rebind.
     */
    public void refresh() {
      cityGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindItem(List<CityModelWrapper<FlightCity>> dataList, int position) {
      refresh();
    }
  }

  public static class NomalHolder extends BaseCityViewHolder<FlightCity> {

    @Bind(R.id.tv_city_name)
    TextView tvCityName;

    @Bind(R.id.view_line)
    View viewLine;

    public NomalHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(List<CityModelWrapper<FlightCity>> cityModelWrappers, int position) {
      // The tag stores the position at bind time, so the listener reads the row's current index
      // when the view is reused.
      itemView.setTag(position);
      itemView.setOnClickListener(v -> {
        onItemClickListener.onSelect(cityModelWrappers.get((Integer) v.getTag()).getCityModel(),
            (Integer) v.getTag());
      });
      FlightCity flightCity = cityModelWrappers.get(position).getCityModel();
      tvCityName.setText(flightCity.getDisplayCityName());
      // For example, in a 5-row list only index 4 hides the divider. Reused views turn it back on
      // in the else branch.
      if (position == cityModelWrappers.size() - 1) {
        viewLine.setVisibility(View.GONE);
      } else {
        viewLine.setVisibility(View.VISIBLE);
      }
    }
  }
}
