/*
 * Lays out hotel search categories in a RecyclerView grid as one flat run of positions: each
 * category takes one title row followed by getShowNums() rows of four cells, and each cell shows
 * one entry of getPros() or is left blank past the end. getItemCount, getItemViewType and
 * onBindViewHolder each rebuild that same shape from showNums, and the span lookup makes a title
 * fill a whole row of four. Title rows carry the category controls for expanding or collapsing the
 * grid, opening a fuller list screen, or clearing history. Tapping a cell passes the entry to
 * HotelSearchHistoryUtils.
 */
package com.jaldavan.adapters.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.hotel.HotelSearchListAcitivity;
import com.jaldavan.hotel.HotelSearchSubWayListAcitivity;
import com.jaldavan.utils.HotelSearchHistoryUtils;
import com.jaldavan.utils.ImageUtils;

import java.io.Serializable;
import java.util.List;

public class HotelSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HotelSearchItem> items;
    private Context context;
    String city;
    /**
     * The category with id "subway". The constructor takes it out of the grid but keeps it, so the
     * "subHot" title can pass its entries to the subway list screen; it stays null when no
     * category matches.
     */
    HotelSearchItem subwayItem;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 18;
    private static final int TYPE_ITEM = 19;
    private String categoryTag;

    public HotelSearchAdapter(Context context, List<HotelSearchItem> items, String city) {
        this.items = items;
        this.context = context;
        subwayItem = null;
        this.city = city;
        // If several categories have the id "subway", the last one wins.
        for (HotelSearchItem hotelSearchItem : items) {
            if (hotelSearchItem.getId().equals("subway")) {
                subwayItem = hotelSearchItem;
            }
        }
        // Removes the category from the very list passed in, so the caller's list loses it as
        // well.
        items.remove(subwayItem);
    }

    @Override
    public int getItemCount() {
        // Each category adds one title plus four cells per shown row; for example, showNums of 2
        // and 3 give (8+1)+(12+1) = 22 positions.
        int count = 0;
        for (HotelSearchItem hotelSearchItem : items) {
            count += hotelSearchItem.getShowNums() * 4 + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the first title. After category i, the next title sits at all earlier
        // cells plus i+1 earlier titles. With showNums of 2 and 3, the titles land at 0 and 8+0+1
        // = 9.
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            count += items.get(i).getShowNums() * 4;
            if (position == 0||position == count + i + 1) {
                return TYPE_TITLE;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A title takes four spans, so it fills a whole row above its four-per-row
                    // cells.
                    return getItemViewType(position) == TYPE_TITLE ? 4 : 1;
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // p ends as the category holding the position, s as the number of cells in the categories
        // before it, and y as the end of that category's block. With showNums 2,3, position 12
        // gives y=9 and s=8 at i=0, then y=22 and p=1, so index = 12-1-8-1 = 2: the third cell of
        // the second category.
        int p =0;
        int s=0;
        int y = 0;
        for ( int i=0;i<items.size();i++) {
            y += items.get(i).getShowNums() * 4 + 1;
            if (position < y) {
                p = i;
                break;
            }
            s += items.get(i).getShowNums() * 4;
        }
        // index of the cell within its category's grid
        int index = 0;
        if (getItemViewType(position) == TYPE_ITEM ){
            index = position - p - s - 1;
        }
        if (getItemViewType(position) == TYPE_TITLE) {
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder holder1 = (TitleViewHolder) holder;
                holder1.titleText.setText(items.get(p).getName());
                final HotelSearchItem item = items.get(p);
                // The "subHot" title always shows the open icon, which launches the subway list
                // screen with the entries of the removed subway category.
                if (item.getId().equals("subHot")) {
                    holder1.openIcon.setVisibility(View.VISIBLE);
                    holder1.openIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, HotelSearchSubWayListAcitivity.class);
                            intent.putExtra("city", city);
                            intent.putExtra("items", (Serializable) subwayItem.getPros());
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // More than 8 entries means more than two rows. showNums 2 is the collapsed
                    // state, shown with the down icon; any other value shows the up icon.
                    if (items.get(p).getPros().size() > 8) {
                        holder1.openIcon.setVisibility(View.VISIBLE);

                        if (item.getShowNums() == 2)
                            holder1.openIcon.setImageResource(R.drawable.down_icon);
                        else holder1.openIcon.setImageResource(R.drawable.up_icon);
                        final int finalP = p;
                        holder1.openIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (item.getShowNums() == 2) {
                                    // With fewer than 21 entries the grid grows in place to
                                    // ceil(size/4) rows; for example, 13 entries gives 13/4 = 3
                                    // with remainder 1, so 4 rows. With 21 or more entries it
                                    // opens HotelSearchListAcitivity with all entries, the
                                    // category id, the city and the title instead.
                                    if (item.getPros().size() < 21) {
                                        int num = item.getPros().size() / 4;
                                        if (item.getPros().size() % 4 != 0) item.setShowNums(++num);
                                        else item.setShowNums(num);
                                        // Changing showNums shifts every later position, so the
                                        // whole adapter is refreshed.
                                        notifyDataSetChanged();
                                    } else {
                                        Intent intent = new Intent(context, HotelSearchListAcitivity.class);
                                        intent.putExtra("items", (Serializable) item.getPros());
                                        intent.putExtra("categoryCode", (Serializable) item.getId());
                                        intent.putExtra("city", city);
                                        intent.putExtra("title", items.get(finalP).getName());
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // Collapses back to two rows of four.
                                    item.setShowNums(2);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else if (item.getId().equals("subHot")) {
                        holder1.openIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder1.openIcon.setVisibility(View.GONE);
                    }
                }
                // Runs after the open-icon logic, so the history title always hides the open icon
                // and shows the clear button instead.
                if (item.getId().equals("history")){
                    holder1.openIcon.setVisibility(View.GONE);
                    holder1.clearText.setVisibility(View.VISIBLE);
                    holder1.clearText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HotelSearchHistoryUtils.clearHotelSearchHistory(context);
                            // Removes whatever category is at index 0 after clearing the stored
                            // history, then refreshes, since every position shifts.
                            items.remove(0);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder1.clearText.setVisibility(View.GONE);
                }
                // Each title loads its category image into infoIcon.
                ImageUtils.loadImage(context, items.get(p).getCategoryImageUrl(), holder1.infoIcon);
            }
        } else {
            if (holder instanceof ViewHolder) {
                // Cells past the end of the entries are blanked and given a do-nothing listener,
                // so a recycled cell keeps neither old text nor an old click action.
                if (index < items.get(p).getPros().size()) {
                    ((ViewHolder) holder).gridText.setText(items.get(p).getPros().get(index).getName());
                    final int finalP1 = p;
                    final int finalPosition = index;
                    ((ViewHolder) holder).gridText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the tapped entry, the city and its category id to
                            // HotelSearchHistoryUtils.saveHotelSearchAndClose.
                            HotelSearchHistoryUtils.saveHotelSearchAndClose(context, items.get(finalP1).getPros().get(finalPosition), city, items.get(finalP1).getId());
                        }
                    });
                } else {
                    ((ViewHolder) holder).gridText.setText("");
                    ((ViewHolder) holder).gridText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                // Hides the right divider on the last cell of each row; for example, index 3 gives
                // (3+1)%4 = 0.
                if ((index + 1) % 4 == 0) {
                    ((ViewHolder) holder).rightView.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).rightView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hotel_search_grid_text, parent, false));
            case TYPE_TITLE:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hotel_search, parent, false));
            default:
                return null;
        }
    }


    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView clearText;
        ImageView openIcon;
        ImageView infoIcon;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_hotel_search_title);
            openIcon = itemView.findViewById(R.id.img_open);
            clearText = itemView.findViewById(R.id.tx_clear);
            infoIcon = itemView.findViewById(R.id.img_lable_info);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gridText;
        View rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            gridText = itemView.findViewById(R.id.tx_grid_hotel_search);
            rightView = itemView.findViewById(R.id.view_right);
        }
    }
}
