/*
 * Lays out hotel search options as a four-column grid split into sections. Each HotelSearchItem
 * gives a full-width title row followed by getShowNums() rows of four cells, with blank cells
 * padding a section whose options run out. getItemCount, getItemViewType and onBindViewHolder must
 * all agree on this position arithmetic, and a title fills a row only when the grid has span count
 * 4. Title clicks expand or collapse a section, open a full list activity, or clear history. Cell
 * clicks pass the chosen option to HotelSearchHistoryUtils.saveHotelSearchAndClose.
 */
package com.jaldavan.hotel.adapter;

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
    /**
     * Holds the section with id "subway", taken out of items in the constructor; its options feed
     * the subway list opened from the subHot title.
     */
    HotelSearchItem subwayItem;
    String city;
    private String keyword;


    public HotelSearchAdapter(Context context, List<HotelSearchItem> items, String city) {
        this.items = items;
        this.context = context;
        subwayItem = null;
        this.city = city;
        // Every item needs a non-null id here, and if several have id "subway" the last one wins.
        // The removal below acts on the very list the caller passed in.
        for (HotelSearchItem item : items) {
            if (item.getId().equals("subway")) {
                subwayItem = item;
            }
        }
        items.remove(subwayItem);

    }

    @Override
    public int getItemCount() {
        int sum = 0;
        for (HotelSearchItem item : items) {
            // Each section adds its title plus four cells per shown row; sections showing 2 and 1
            // rows give 9 + 5 = 14 positions.
            sum += (item.getShowNums() * 4) + 1;
        }
        return sum;
    }

    private static final int TYPE_TITLE = 18, TYPE_ITEM = 19;


    @Override
    public int getItemViewType(int position) {
        int selectpostion = 0;
        for (int i = 0; i < items.size(); i++) {
            selectpostion += items.get(i).getShowNums() * 4;
            // selectpostion counts the cells of sections 0..i, and adding i+1 titles gives the
            // next title's position; with 2 and 1 rows the titles fall at 0 and 9.
            if (position == 0 || position == selectpostion + i + 1) {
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

            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {


                    // Titles span four columns and items one each; layout managers other than a
                    // grid get no lookup.
                    return getItemViewType(position) == TYPE_TITLE ? 4 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = 0;
        int selectpostion = 0;
        int typeCount = 0;
        // find the section of this position; typeCount counts the grid cells of the sections before it
        for (int i = 0; i < items.size(); i++) {
            // selectpostion runs to the end of section i, title included, while typeCount sums the
            // cells of earlier sections; with 2 and 1 rows, position 11 lands in section 1 with
            // typeCount 8.
            selectpostion = selectpostion + items.get(i).getShowNums() * 4 + 1;
            if (position < (selectpostion)) {
                index = i;
                break;
            }
            typeCount += items.get(i).getShowNums() * 4;

        }
        // Subtracts earlier titles (index), earlier cells and this section's own title: 11 - 1 - 8
        // - 1 = 1, the second option of section 1.
        int _index = getItemViewType(position) == TYPE_ITEM ? position - index - typeCount - 1 : 0;

        if (getItemViewType(position) == TYPE_TITLE) {
            if (holder instanceof TitleViewHolder) {

                TitleViewHolder vHolder = (TitleViewHolder) holder;
                vHolder.title.setText(items.get(index).getName());
                final HotelSearchItem section = items.get(index);
                // subHot gets the open icon, which starts the subway list with the city and the
                // subway section's options.
                if (section.getId().equals("subHot")) {
                    vHolder.openIcon.setVisibility(View.VISIBLE);

                    vHolder.openIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HotelSearchSubWayListAcitivity.class);
                            intent.putExtra("city", city);
                            intent.putExtra("items", (Serializable) subwayItem.getPros());

                            context.startActivity(intent);


                        }
                    });

                } else if (items.get(index).getPros().size() > 8) {
                    // More than eight options exceed the two collapsed rows; showNums 2 is the
                    // collapsed state with a down arrow, and any other value is expanded with an
                    // up arrow.
                    vHolder.openIcon.setVisibility(View.VISIBLE);
                    if (section.getShowNums() == 2) {
                        vHolder.openIcon.setImageResource(R.drawable.down_icon);
                    } else {
                        vHolder.openIcon.setImageResource(R.drawable.up_icon);
                    }
                    final int titleIndex = index;
                    vHolder.openIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A collapsed section with under 21 options expands to size / 4 rows,
                            // rounded up: 13 options give 3 + 1 = 4 rows. With 21 or more options
                            // it opens the full list activity instead. Clicking an expanded
                            // section collapses it back to 2 rows.
                            if (section.getShowNums() == 2) {
                                if (section.getPros().size() < 21) {
                                    int xx = section.getPros().size() / 4;

                                    if (section.getPros().size() % 4 != 0) {
                                        section.setShowNums(xx + 1);
                                    } else
                                        section.setShowNums(xx);
                                    notifyDataSetChanged();

                                } else {
                                    Intent intent = new Intent(context, HotelSearchListAcitivity.class);
                                    intent.putExtra("items", (Serializable) section.getPros());
                                    intent.putExtra("categoryCode", (Serializable) section.getId());
                                    intent.putExtra("city", city);
                                    intent.putExtra("title",items.get(titleIndex).getName());
                                    context.startActivity(intent);
                                }

                            } else {
                                section.setShowNums(2);
                                notifyDataSetChanged();
                            }


                        }
                    });

                } else if (section.getId().equals("subHot")) {
                    vHolder.openIcon.setVisibility(View.VISIBLE);

                } else {
                    vHolder.openIcon.setVisibility(View.GONE);
                }
                // Hidden on every bind so a recycled title holder does not keep it; only the
                // history section shows it, in place of the open icon.
                vHolder.clearButton.setVisibility(View.GONE);
                if (section.getId().equals("history")) {
                    vHolder.openIcon.setVisibility(View.GONE);
                    vHolder.clearButton.setVisibility(View.VISIBLE);
                    vHolder.clearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelSearchHistoryUtils.clearHotelSearchHistory(context);
                            // After clearing stored history, drops the section at index 0 and
                            // redraws.
                            items.remove(0);
                            notifyDataSetChanged();
                        }
                    });

                }
                ImageUtils.loadImage(context, items.get(index).getCategoryImageUrl(), vHolder.infoIcon);
            }
        } else {
            if (holder instanceof ViewHolder) {
                // Cells past the last option stay blank: 13 options over 4 rows leave 3. A
                // collapsed section never reaches the options beyond the eighth.
                if (_index < items.get(index).getPros().size()) {

                    ViewHolder vHolder = (ViewHolder) holder;
                    vHolder.text.setText(items.get(index).getPros().get(_index).getName());
                    // Indices are captured so the click looks up the option in the list as it
                    // stands at click time.
                    final int finalIndex = index;
                    final int finalIndex1 = _index;
                    vHolder.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelSearchHistoryUtils.saveHotelSearchAndClose(context,
                                    items.get(finalIndex).getPros().get(finalIndex1), city, items.get(finalIndex).getId());


                        }
                    });
                } else {
                    ViewHolder vHolder = (ViewHolder) holder;
                    vHolder.text.setText("");
                    // A no-op listener replaces any listener a recycled holder still carries, so
                    // blank cells do nothing.
                    vHolder.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // The increment turns the zero-based index into a column count, so the fourth
                // column (3 becomes 4) hides its right divider.
                if (++_index % 4 == 0) {

                    ((ViewHolder) holder).divider.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).divider.setVisibility(View.VISIBLE);
                }
            }

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_search, parent, false));
            case TYPE_ITEM:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_search_grid_text, parent, false));
            default:
                return null;

        }


    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView openIcon;
        TextView clearButton;
        ImageView infoIcon;

        public TitleViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.text_hotel_search_title);
            openIcon = (ImageView) v.findViewById(R.id.img_open);
            clearButton = (TextView) v.findViewById(R.id.tx_clear);
            infoIcon = (ImageView) v.findViewById(R.id.img_lable_info);

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        View divider;

        public ViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.tx_grid_hotel_search);
            divider = v.findViewById(R.id.view_right);
        }
    }


}
