/*
 * Shows hotel search results in a list: getView inflates or recycles a row, and the static
 * HotelItemHolder caches that row's views and fills them from one HotelDetailInfo on every bind.
 * Because rows are recycled, bind hides all star icons first and sets or hides most other views
 * explicitly, so the previous hotel's values do not leak through. The hotel list is held by
 * reference and addHotels appends to it in place for paging. The click listener handed to the
 * constructor is attached only to the work-coin label.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.ext.TextExtKt;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelMessage;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.workcoin.widget.WorkCoinLabelView;
import datetime.util.StringUtils;

import java.util.List;

public class HotelListAdapter extends BaseAdapter {

    private Context context;
    private List<HotelDetailInfo> hotels;
    private HotelMessage message;
    private View.OnClickListener itemClickListener;

    /**
     * Leaves every field null, so getCount throws a NullPointerException until setHotels supplies
     * a list, and getView needs a context that only the other constructor sets.
     */
    public HotelListAdapter() {
    }

    public HotelListAdapter(Context context, List<HotelDetailInfo> hotels,
                            View.OnClickListener itemClickListener) {
        this.context = context;
        this.hotels = hotels;
        this.itemClickListener = itemClickListener;
    }

    public List<HotelDetailInfo> getHotels() {
        return hotels;
    }

    /**
     * Appends to the list object given to the constructor or setHotels, so that list must be
     * mutable; the widget shows the new rows only after notifyDataSetChanged.
     */
    public void addHotels(List<HotelDetailInfo> list) {
        hotels.addAll(list);
    }

    public void setHotels(List<HotelDetailInfo> hotels) {
        this.hotels = hotels;
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int i) {
        return hotels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order, not the hotel.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotelItemHolder itemHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_query_list, null);
            itemHolder = new HotelItemHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (HotelItemHolder) view.getTag();
        }

        // Binding runs for fresh and recycled rows alike, which lets bind overwrite whatever the
        // previous hotel left in the row.
        itemHolder.bind(context, hotels.get(i), itemClickListener);

        return view;
    }

    /**
     * Caches one row's views, found once in the constructor, for as long as the row is recycled.
     */
    public static class HotelItemHolder {
        TextView nameText;
        ImageView star1View;
        ImageView star2View;
        ImageView star3View;
        ImageView star4View;
        ImageView star5View;
        TextView starZeroText;
        TextView typeText;
        TextView distanceText;
        TextView priceText;
        TextView startPriceTag;
        TextView priceLabel;
        TextView directTagView;
        TextView brandTagView;
        ImageView hotelImageView;
        TextView supportText;
        TextView totalScoreText;
        TextView scoreUnitText;

        WorkCoinLabelView workCoinLabelView;

        public HotelItemHolder(View itemView) {
            workCoinLabelView = itemView.findViewById(R.id.lable_view_work_coins);
            priceLabel = itemView.findViewById(R.id.tx_hotelListItemY);
            directTagView = itemView.findViewById(R.id.tv_direct_tag);
            brandTagView = itemView.findViewById(R.id.tv_brand_tag);
            startPriceTag = itemView.findViewById(R.id.tx_hotelListItemQi);
            hotelImageView = itemView.findViewById(R.id.img_hotelListItem);
            hotelImageView = itemView.findViewById(R.id.img_hotelListItem);
            nameText = itemView.findViewById(R.id.tx_hotelListItemName);
            typeText = itemView.findViewById(R.id.tx_hotelListItemType);
            distanceText = itemView.findViewById(R.id.tx_hotelListItemDistance);
            priceText = itemView.findViewById(R.id.tx_hotelListItemPrice);
            supportText = itemView.findViewById(R.id.tx_support);
            starZeroText = itemView.findViewById(R.id.tx_star_0);
            star1View = itemView.findViewById(R.id.img_star_1);
            star2View = itemView.findViewById(R.id.img_star_2);
            star3View = itemView.findViewById(R.id.img_star_3);
            star4View = itemView.findViewById(R.id.img_star_4);
            star5View = itemView.findViewById(R.id.img_star_5);
            totalScoreText = itemView.findViewById(R.id.tx_totle_score);
            scoreUnitText = itemView.findViewById(R.id.tx_fen);
        }

        public void bind(Context context, HotelDetailInfo hotelInfo, View.OnClickListener itemClickListener) {

            nameText.setText(hotelInfo.getHotelName());
            // All five stars are hidden first and the rating branch below shows only the first N,
            // so a row recycled from a five-star hotel shows just three stars for a rating of 3.
            star1View.setVisibility(View.GONE);
            star2View.setVisibility(View.GONE);
            star3View.setVisibility(View.GONE);
            star4View.setVisibility(View.GONE);
            star5View.setVisibility(View.GONE);


            String workCoins = hotelInfo.getWorkCoin();
            // A null or empty work-coin value hides the label; otherwise the label gets the item
            // click listener and its text, and applyArrowIcon runs after setText.
            if (TextUtils.isEmpty(workCoins)) {
                workCoinLabelView.setVisibility(View.GONE);
            } else {
                workCoinLabelView.setOnClickListener(itemClickListener);
                workCoinLabelView.setText(workCoins);
                workCoinLabelView.applyArrowIcon();
                workCoinLabelView.setVisibility(View.VISIBLE);
            }

            // Star drawable used for every shown star; it switches to the alternate icon when
            // getStarCategory returns 1.
            int init = R.drawable.hotel_start_icon;
            String starZeroStr = hotelInfo.getSocreTitle();
            // The score title is shown with two trailing spaces to separate it from the stars;
            // empty or null hides it.
            if (TextUtils.isEmpty(starZeroStr)) {
                starZeroText.setVisibility(View.GONE);
            } else {
                starZeroText.setVisibility(View.VISIBLE);
                starZeroText.setText(starZeroStr + "  ");
            }

            // Direct types 1 and 2 pick a text color and background; any other value leaves the
            // colors the recycled row already had. Visibility comes separately from setTextOrGone
            // with the tag text.
            switch (hotelInfo.getDirectType()) {
                case 1:
                    directTagView.setTextColor(ContextCompat.getColor(context, R.color.CFF5C00));
                    directTagView.setBackgroundResource(R.drawable.shape_rectangle_cfff2e9_r2);
                    break;
                case 2:
                    directTagView.setBackgroundResource(R.drawable.shape_rectangle_ce3f1ff_r2);
                    directTagView.setTextColor(ContextCompat.getColor(context, R.color.C2A86E8));
                    break;
                default:
            }
            TextExtKt.setTextOrGone(directTagView, hotelInfo.getDirectTag());

            TextExtKt.setTextOrGone(brandTagView, hotelInfo.getBrandTag());

            // The score shows only when it is non-empty and parses to at least 4: "4.25" is shown
            // through formatOneDecimal with the unit text after it, while "3.9" or "0" hides both
            // views. A non-numeric score makes parseFloat throw.
            if (StringUtils.isNotEmpty(hotelInfo.getTotalScore()) && Float.parseFloat(hotelInfo.getTotalScore()) != 0
                    && Float.parseFloat(hotelInfo.getTotalScore()) >= 4) {
                totalScoreText.setVisibility(View.VISIBLE);
                scoreUnitText.setVisibility(View.VISIBLE);
                totalScoreText.setText(BigDecimalUtils.formatOneDecimal(hotelInfo.getTotalScore()));
                scoreUnitText.setText("分");
            } else {
                totalScoreText.setVisibility(View.GONE);
                scoreUnitText.setVisibility(View.GONE);
            }

            if (hotelInfo.getStarCategory() == 1) {
                init = R.drawable.hotel_contry_start_icon;
            }

            // The fraction is cut at the first dot before parsing, so "4.5" becomes "4" and four
            // stars show. Values above 5 show five stars, and zero or negative values show none. A
            // part before the dot that is not an integer makes parseInt throw.
            String starString = hotelInfo.getStarRating();
            if (!TextUtils.isEmpty(starString)) {

                if (starString.contains(".")) {
                    starString = starString.substring(0, starString.indexOf("."));
                }

                int star = Integer.parseInt(starString);

                if ((star != 0)) {
                    if (star > 0) {
                        star1View.setVisibility(View.VISIBLE);
                        star1View.setImageResource(init);
                    }
                    if (star > 1) {
                        star2View.setVisibility(View.VISIBLE);
                        star2View.setImageResource(init);
                    }
                    if (star > 2) {
                        star3View.setVisibility(View.VISIBLE);
                        star3View.setImageResource(init);
                    }
                    if (star > 3) {
                        star4View.setVisibility(View.VISIBLE);
                        star4View.setImageResource(init);
                    }
                    if (star > 4) {
                        star5View.setVisibility(View.VISIBLE);
                        star5View.setImageResource(init);
                    }
                }

            }


            // An empty booking info sets empty text rather than hiding the view, which still
            // clears the previous row's text.
            if (StringUtils.isNotEmpty(hotelInfo.getBookingInfo())) {
                typeText.setText(hotelInfo.getBookingInfo());
            } else {
                typeText.setText("");
            }

            if (StringUtils.isNotEmpty(hotelInfo.getShowLable())) {
                supportText.setVisibility(View.VISIBLE);
                supportText.setText(hotelInfo.getShowLable());
            } else {
                supportText.setVisibility(View.GONE);
            }

            // With both values present the line reads "poi  |  district", and with no district
            // just the poi. When the poi is empty the address is shown instead, or an empty string
            // if that is empty too.
            String distance = hotelInfo.getPoiName();
            if (!TextUtils.isEmpty(distance)) {
                StringBuilder sb = new StringBuilder();

                sb.append(distance);
                String business = hotelInfo.getBusinessDistrict();
                if (!TextUtils.isEmpty(business)) {
                    sb.append("  |  ");
                    sb.append(business);
                }

                distanceText.setText(sb.toString());
            } else {
                String address = hotelInfo.getAddress();
                distanceText.setText(TextUtils.isEmpty(address) ? "" : address);

            }

            String prices = hotelInfo.getBestPrice();
            // A null, empty or zero best price shows the no-quote message. The two labels go
            // INVISIBLE, not GONE, so they keep their space. A non-numeric price makes parseFloat
            // throw.
            if (TextUtils.isEmpty(prices) || Float.parseFloat(prices) == 0) {
                priceLabel.setVisibility(View.INVISIBLE);
                startPriceTag.setVisibility(View.INVISIBLE);
                priceText.setText("暂无报价");
            } else {
                priceLabel.setVisibility(View.VISIBLE);
                startPriceTag.setVisibility(View.VISIBLE);
                priceText.setText(prices);
            }


            // Glide shows a placeholder while loading and a separate cover image on failure. A new
            // into call on a recycled ImageView replaces its earlier request.
            Glide.with(context).load(hotelInfo.getThumbImageUrl())
                    .placeholder(R.drawable.no_hotel_img)
                    .error(R.drawable.img_hotel_error_cover)
                    .into((ImageView) hotelImageView);
        }
    }

}
