/*
 * A RecyclerView adapter for a city list grouped by letter. Adapter positions begin with rows from
 * registered header creators, followed by the wrapped city items, some of which are letter rows of
 * STICKINESS_TYPE. A header row's view type is its own position, and positionMap links each sticky
 * row's ordinal to its adapter position for the sticky-header logic. Subclasses build the ordinary
 * item holders, and every holder gets the shared select listener.
 */
package com.jaldavan.city;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCityAdapter<T extends ICityModel> extends RecyclerView.Adapter<BaseCityViewHolder<T>> implements StickyHeaderProvider {
    protected CityPage.OnCitySelectListener<T> onItemClickListener;
    private List<CityModelWrapper<T>> items = new ArrayList<>();
    private SparseArray<HeaderDelegateAdapter> headerFactories = new SparseArray<>();
    private Map<Integer, Integer> positionMap = new HashMap<>();

    /**
     * The keys are consecutive ordinals, because index becomes the map size after each put. With 2
     * headers and items [letter A, city, letter B], the map is {0:0, 1:1, 2:2, 3:4}.
     */
    private void buildPositionMap() {
        positionMap.clear();
        int index = 0;
        for (int i = 0; i < headerFactories.size(); i++) {
            positionMap.put(index, i);
            index = positionMap.size();
        }
        int headerSize = index;
        for (int i = 0; i < items.size(); i++) {
            CityModelWrapper<T> item = items.get(i);
            if (CityModelWrapper.STICKINESS_TYPE == item.getItemType()) {
                positionMap.put(index, i + headerSize);
                index = positionMap.size();
            }
        }
    }

    /**
     * The key equals the current count, so headers get keys 0, 1, 2 and so on. positionMap is
     * rebuilt only in setData, so headers added afterwards are missing from it until the next
     * setData call.
     */
    public void addHeaderFactory(CityViewHolderCreator<? extends BaseCityViewHolder> creator) {
        headerFactories.put(headerFactories.size(), new HeaderDelegateAdapter(creator));
    }

    /**
     * This returns null past the last header index. It is called with both adapter positions and
     * view types, since a header's view type equals its position.
     */
    public CityViewHolderCreator<?> getHeaderFactory(int position) {
        return headerFactories.get(position);
    }

    /**
     * This returns null for an ordinal that has no sticky row.
     */
    public Integer getMappedPosition(int position) {
        return positionMap.get(position);
    }

    public abstract BaseCityViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The position is an adapter position, so the header count is subtracted to index into items.
     */
    public CityModelWrapper<T> getItem(int position) {
        return items.get(position - headerFactories.size());
    }

    @Override
    public int getItemCount() {
        return headerFactories.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeaderFactory(position) != null) {
            return position;
        }
        int pos = position - headerFactories.size();
        return items.get(pos).getItemType();
    } // TODO: 这里需要检查 部分类型 与 索引位相同时 呈现一致

    public CityPage.OnCitySelectListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setData(List<CityModelWrapper<T>> items) {
        this.items = items;
        buildPositionMap();
    }

    public List<CityModelWrapper<T>> getItems() {
        return items;
    }

    @NonNull
    @Override
    public BaseCityViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCityViewHolder<T> vh;
        // The header lookup runs before the item types are checked. Letter rows share one built-in
        // layout, and every other type is built by the subclass.
        if (getHeaderFactory(viewType) != null) {
            vh = (BaseCityViewHolder<T>) getHeaderFactory(viewType).createViewHolder(parent, viewType);
        } else if (CityModelWrapper.STICKINESS_TYPE == viewType) {
            vh = new LetterCityViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_capital, parent, false));
        } else {
            vh = createItemViewHolder(parent, viewType);
        }
        // Every holder, headers included, receives the same listener.
        vh.setOnItemClickListener(onItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCityViewHolder<T> holder, int position) {
        // Header holders get the raw adapter position, and item holders get an index into items.
        // For example, with 2 headers, adapter position 5 becomes items index 3.
        int pos = (getHeaderFactory(holder.getItemViewType()) != null) ? position : position - headerFactories.size();
        holder.bindItem(getItems(), pos);
    }

    public void setOnItemClickListener(CityPage.OnCitySelectListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Here a "header" means a sticky letter row: registered header rows return false and letter
     * items return true.
     */
    @Override
    public boolean isHeader(int position) {
        if (headerFactories.get(position) != null) {
            return false;
        }
        int pos = position - headerFactories.size();
        int itemType = items.get(pos).getItemType();
        return CityModelWrapper.STICKINESS_TYPE == itemType;
    }


    /**
     * This wraps any creator so that creators of different holder types can be stored together as
     * one element type, and it forwards createViewHolder unchanged.
     */
    public static class HeaderDelegateAdapter extends CityViewHolderCreator<BaseCityViewHolder<?>> {
        private CityViewHolderCreator<? extends BaseCityViewHolder<?>> delegate;

        public HeaderDelegateAdapter(CityViewHolderCreator<? extends BaseCityViewHolder<?>> delegate) {
            this.delegate = delegate;
        }

        @Override
        protected BaseCityViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
            return delegate.createViewHolder(parent, viewType);
        }
    }

    /**
     * Shows the letter of the wrapped item at the given index. Its TextView is filled by the
     * generated ButterKnife binder.
     */
    public static class LetterCityViewHolder<T extends ICityModel> extends BaseCityViewHolder<T> {
        @Bind(R.id.tv_city_capital)
        TextView tvCityCapital;

        public LetterCityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindItem(List<CityModelWrapper<T>> items, int position) {
            tvCityCapital.setText(items.get(position).getLetter());
        }

    }
}
