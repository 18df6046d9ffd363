/*
 * Supplies ViewPager pages, one per HotelDetailInfo, each an inflated hotel list card.
 * instantiateItem inflates the card, fills it through bindItemView and adds it to the container;
 * destroyItem removes it again. bindItemView sets the name, star icons, score, room description,
 * label, location text, price, attribute tags and a thumbnail that Glide loads with a fallback
 * image. The details list is the data shared by all of these, and its size drives getCount.
 */
package com.jaldavan.adapters.hotel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

import java.util.List;

public class HotelForViewPagerAdapter extends PagerAdapter {

    private List<HotelDetailInfo> details;
    private Context context;

    public HotelForViewPagerAdapter(Context context, List<HotelDetailInfo> details) {
        this.details = details;
        this.context = context;
    }

    /**
     * Each page's key object is the inflated view that instantiateItem returns, so an identity
     * comparison matches them.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so changed
     * details are bound into fresh views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void onHotelDetailChanged(HotelDetailInfo hotelDetailInfo) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated against the container to get its layout params but not attached; addView below
        // attaches it once binding is done.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_list,container,false);
        bindItemView(view,position);
        container.addView(view);
        return view;
    }

    /**
     * Fills the page for details.get(position), so position must be a valid index. Parse failures
     * in the rating block are caught and printed, but the distance and price parses further down
     * are not, so a non-numeric value there throws out of this method.
     */
    public void bindItemView(View layout,int position){
        final HotelDetailInfo hotelDetailInfo = details.get(position);
        final TextView txHotelListItemY = layout.findViewById(R.id.tx_hotelListItemY);
        final TextView txHotelListItemQi = layout.findViewById(R.id.tx_hotelListItemQi);
        final ImageView imgHotelListItem = layout.findViewById(R.id.img_hotelListItem);
        final TextView txHotelListItemName = layout.findViewById(R.id.tx_hotelListItemName);
        final TextView txHotelListItemType = layout.findViewById(R.id.tx_hotelListItemType);
        final TextView txHotelListItemDistance = layout.findViewById(R.id.tx_hotelListItemDistance);
        final TextView txHotelListItemPrice = layout.findViewById(R.id.tx_hotelListItemPrice);
        final TextView txHotelLimit = layout.findViewById(R.id.tx_hotel_limit);
        final TextView txHotelBusiness = layout.findViewById(R.id.tx_hotel_business);
        final LinearLayout hotelTagLayout = layout.findViewById(R.id.layout_hotel_tag);
        final TextView txSupport = layout.findViewById(R.id.tx_support);
        final TextView txStar0 = layout.findViewById(R.id.tx_star_0);
        final ImageView imgStar1 = layout.findViewById(R.id.img_star_1);
        final ImageView imgStar2 = layout.findViewById(R.id.img_star_2);
        final ImageView imgStar3 = layout.findViewById(R.id.img_star_3);
        final ImageView imgStar4 = layout.findViewById(R.id.img_star_4);
        final ImageView imgStar5  = layout.findViewById(R.id.img_star_5);
        final TextView txToatlScore = layout.findViewById(R.id.tx_totle_score);
        final TextView txFen = layout.findViewById(R.id.tx_fen);


        {

            txHotelListItemName.setText(hotelDetailInfo.getHotelName());

            // All five stars start hidden; only those below the parsed rating are shown again.
            imgStar1.setVisibility(View.GONE);
            imgStar2.setVisibility(View.GONE);
            imgStar3.setVisibility(View.GONE);
            imgStar4.setVisibility(View.GONE);
            imgStar5.setVisibility(View.GONE);

            try {
                //酒店评级
                String socreTitle = hotelDetailInfo.getSocreTitle();
                // An empty title clears the text; otherwise two trailing spaces are appended as
                // spacing.
                if(TextUtils.isEmpty(socreTitle)){
                    txStar0.setText("");
                }else{
                    txStar0.setText(socreTitle+"  ");
                }

                //设置星级的图标背景
                int imgRid = R.drawable.hotel_start_icon;
                // Star category 1 picks the alternative star drawable; any other value keeps the
                // default one.
                if(hotelDetailInfo.getStarCategory()==1){
                    imgRid = R.drawable.hotel_contry_start_icon;
                }

                String stone;
                int nStart;
                String start_rating = hotelDetailInfo.getStarRating();
                if(!TextUtils.isEmpty(start_rating)){
                    // Only the integer part counts: "4.5" becomes "4", nStart is 4, and stars one
                    // to four become visible. A value such as "abc" throws NumberFormatException,
                    // which the catch below handles, and the score lines are then skipped.
                    if(start_rating.contains(".")){
                        stone = start_rating.substring(0, start_rating.indexOf("."));
                    }else {
                        stone=start_rating;
                    }
                    nStart = Integer.parseInt(stone);
                    if(nStart>0){
                        imgStar1.setVisibility(View.VISIBLE);
                        imgStar1.setImageResource(imgRid);
                    }
                    if(nStart>1){
                        imgStar2.setVisibility(View.VISIBLE);
                        imgStar2.setImageResource(imgRid);
                    }
                    if(nStart>2){
                        imgStar3.setVisibility(View.VISIBLE);
                        imgStar3.setImageResource(imgRid);
                    }
                    if(nStart>3){
                        imgStar4.setVisibility(View.VISIBLE);
                        imgStar4.setImageResource(imgRid);
                    }
                    if(nStart>4){
                        imgStar5.setVisibility(View.VISIBLE);
                        imgStar5.setImageResource(imgRid);
                    }
                }

                // The score shows only when it parses to at least 4: "4.6" is formatted to one
                // decimal with the 分 suffix, while "3.9", "0" or an empty value clears both views.
                if(StringUtils.isNotEmpty(hotelDetailInfo.getTotalScore())&&Float.parseFloat((hotelDetailInfo.getTotalScore()))!=0
                        &&Float.parseFloat((hotelDetailInfo.getTotalScore())) >= 4){
                    txToatlScore.setText(BigDecimalUtils.formatOneDecimal(hotelDetailInfo.getTotalScore()));
                    txFen.setText("分  ");
                }else{
                    txToatlScore.setText("");
                    txFen.setText("");
                }

            } catch (Exception e) {
                // Any failure in this block is printed, and binding goes on with the rest of the
                // page. Views the block had not yet set keep their earlier text.
                e.printStackTrace();
            }

            //房型描述
            if(StringUtils.isNotEmpty(hotelDetailInfo.getBookingInfo())) {
                txHotelListItemType.setText(hotelDetailInfo.getBookingInfo());
            }else{
                txHotelListItemType.setText("");
            }
            // With no label the view is set to GONE, so it takes no space in the layout.
            if(StringUtils.isNotEmpty(hotelDetailInfo.getShowLable())) {
                txSupport.setVisibility(View.VISIBLE);
                txSupport.setText(hotelDetailInfo.getShowLable());
            }else{
                txSupport.setVisibility(View.GONE);
            }

            // With a POI name, the distance view shows that name and the business view shows the
            // district after a separator. Without one, the distance view is cleared and the
            // business view gets the address or an empty string.
            String _poiName = hotelDetailInfo.getPoiName();
            if (!TextUtils.isEmpty(_poiName)) {
                //设置名称
                txHotelListItemDistance.setText(_poiName);
                //设置地址
                String _business = hotelDetailInfo.getBusinessDistrict();
                if (!TextUtils.isEmpty(_business)) {
                    txHotelBusiness.setText("  |  " + _business);
                } else {
                    txHotelBusiness.setText("");
                }
            } else {
                //先设置为空
                txHotelListItemDistance.setText("");
                String _address = hotelDetailInfo.getAddress();
                if (TextUtils.isEmpty(_address)) {
                    _address = "";
                    txHotelBusiness.setText(_address);
                } else {
                    txHotelBusiness.setText(_address);
                }
            }

            //最低金额
            String bestPrice = hotelDetailInfo.getBestPrice();
            // bestPrice must be null, empty or numeric, because this parse is outside the try. Null,
            // empty or "0" shows 暂无报价. INVISIBLE keeps the currency and 起 labels' space so the row
            // does not shift.
            if(!TextUtils.isEmpty(bestPrice)&&Float.parseFloat(bestPrice)!=0){
                txHotelListItemY.setVisibility(View.VISIBLE);
                txHotelListItemQi.setVisibility(View.VISIBLE);
                txHotelListItemPrice.setText(bestPrice);
            }else{
                txHotelListItemY.setVisibility(View.INVISIBLE);
                txHotelListItemQi.setVisibility(View.INVISIBLE);
                txHotelListItemPrice.setText("暂无报价");
            }
        }
        // Clears tags from any earlier bind, then inflates one include_hotel_tag view per
        // attribute, each showing that attribute's title.
        hotelTagLayout.removeAllViews();
        if (hotelDetailInfo.getAttributes() != null) {
            for (int j = 0; j < hotelDetailInfo.getAttributes().size(); j++) {

                View tagView = LayoutInflater.from(context).inflate(R.layout.include_hotel_tag, null);
                TextView txHotelTag = (TextView) tagView.findViewById(R.id.tx_hotel_tag);
                txHotelTag.setText(hotelDetailInfo.getAttributes().get(j).getTitle());
                hotelTagLayout.addView(tagView);
            }
        }

        {
            // This block runs after the POI block and sets txHotelBusiness in every branch, so its
            // text is what stays. Example: district "X" with distance "1.2" gives "  |  X", and
            // with distance "0" gives "X". With no district, the view shows the address only when
            // the distance is empty or zero. Distance is parsed outside any try, so it must be
            // empty or numeric.
            if (StringUtils.isNotEmpty(hotelDetailInfo.getBusinessDistrict())) {
                //位置信息
                if (!StringUtils.isEmpty(hotelDetailInfo.getDistance()) &&
                        Float.parseFloat(hotelDetailInfo.getDistance()) != 0) {
                    txHotelBusiness.setText("  |  " + hotelDetailInfo.getBusinessDistrict());
                } else {
                    txHotelBusiness.setText(hotelDetailInfo.getBusinessDistrict());
                }

            } else {

                txHotelBusiness.setText("");
                if (StringUtils.isEmpty(hotelDetailInfo.getDistance()) ||
                        Float.parseFloat(hotelDetailInfo.getDistance()) == 0) {
                    txHotelBusiness.setText(hotelDetailInfo.getAddress());
                }
            }

        }
        //限时折扣
        txHotelLimit.setVisibility(View.GONE);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(hotelDetailInfo.getThumbImageUrl())
                .placeholder(R.drawable.img_no_room_pic))
                .error(R.drawable.img_no_room_pic))
                .into(imgHotelListItem);
    }
}
