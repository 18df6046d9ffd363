/*
 * Builds one hotel card per ViewPager page from a list of HotelDetailInfo. instantiateItem
 * inflates a fresh item_hotel_list view for each page, fills it through bindItemView and adds it
 * to the container, and destroyItem removes it again. Because getItemPosition reports every page
 * as gone, notifyDataSetChanged makes the pager rebuild all pages, so list changes are picked up
 * by rebinding.
 */
package com.jaldavan.hotel.adapter;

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
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

import java.util.List;

/**
 * 酒店搜索结果带 ViewPager 页面的适配器
 */
public class HotelForViewPagerAdapter extends PagerAdapter{

	private List<HotelDetailInfo> hotelList;

	private Context context;

	public HotelForViewPagerAdapter(Context context, List<HotelDetailInfo> details) {
		hotelList = details;
		this.context = context;
	}

	/***********************与界面绑定**************************/

	public void bindItemView(View view, int position) {

		// The hotel is read by position, so position must lie within hotelList.
		final HotelDetailInfo hotel = hotelList.get(position);

        TextView tx_hotelListItemY = view.findViewById(R.id.tx_hotelListItemY);
        TextView tx_hotelListItemQi = view.findViewById(R.id.tx_hotelListItemQi);
				
		ImageView img_hotelListItem = (ImageView) view.findViewById(R.id.img_hotelListItem);
		TextView tx_hotelListItemName = view.findViewById(R.id.tx_hotelListItemName);
		TextView tx_hotelListItemType = view.findViewById(R.id.tx_hotelListItemType);
		TextView tx_hotelListItemDistance = view.findViewById(R.id.tx_hotelListItemDistance);
		final TextView tx_hotelListItemPrice = view.findViewById(R.id.tx_hotelListItemPrice);
		TextView tx_hotel_limit = view.findViewById(R.id.tx_hotel_limit);
		TextView tx_hotel_business = view.findViewById(R.id.tx_hotel_business);

        //酒店标签列表
        LinearLayout layout_hotel_tag = view.findViewById(R.id.layout_hotel_tag);
        //酒店特色标签
		TextView tx_support = view.findViewById(R.id.tx_support);

		//分数
		TextView tx_star_0 = view.findViewById(R.id.tx_star_0);
		ImageView img_star_1 = view.findViewById(R.id.img_star_1);
		ImageView img_star_2 = view.findViewById(R.id.img_star_2);
		ImageView img_star_3 = view.findViewById(R.id.img_star_3);
		ImageView img_star_4 = view.findViewById(R.id.img_star_4);
		ImageView img_star_5 = view.findViewById(R.id.img_star_5);
		TextView tx_totle_score = view.findViewById(R.id.tx_totle_score);
		TextView tx_fen = view.findViewById(R.id.tx_fen);

		tx_hotelListItemName.setText(hotel.getHotelName());
		// All five stars are hidden before the try block, so a rating that fails to parse leaves
		// none of them visible.
		img_star_1.setVisibility(View.GONE);
		img_star_2.setVisibility(View.GONE);
		img_star_3.setVisibility(View.GONE);
		img_star_4.setVisibility(View.GONE);
		img_star_5.setVisibility(View.GONE);
		//设置星级分数
		try {
			String socreTitle = hotel.getSocreTitle();
			if (TextUtils.isEmpty(socreTitle)){
				tx_star_0.setText("");
			}else {
				tx_star_0.setText(socreTitle+"  ");
			}
			//星星类型
			int resId;
			// Category 1 selects one star icon and every other value selects the other; the chosen
			// icon is used for all visible stars.
			if (hotel.getStarCategory() == 1){
				resId = R.drawable.hotel_contry_start_icon;
			}else {
				resId = R.drawable.hotel_start_icon;
			}
			//星级
			String starlevel = hotel.getStarRating();
			if (!TextUtils.isEmpty(starlevel)){
                // The fractional part is cut off before parsing, so "4.5" becomes 4 and stars one
                // to four are shown; 0 or a negative value shows none.
                if (starlevel.contains(".")){
                    starlevel=starlevel.substring(0, starlevel.indexOf("."));
                }
				int level = Integer.parseInt(starlevel);
				if (level > 0){
					img_star_1.setVisibility(View.VISIBLE);
					img_star_1.setImageResource(resId);
				}
				if (level > 1){
					img_star_2.setVisibility(View.VISIBLE);
					img_star_2.setImageResource(resId);
				}
				if (level > 2){
					img_star_3.setVisibility(View.VISIBLE);
					img_star_3.setImageResource(resId);
				}
				if (level > 3){
					img_star_4.setVisibility(View.VISIBLE);
					img_star_4.setImageResource(resId);
				}
				if (level > 4){
					img_star_5.setVisibility(View.VISIBLE);
					img_star_5.setImageResource(resId);
				}
			}
			// A score shows only when it parses to 4 or more. For example, "4.3" is shown through
			// formatOneDecimal with the unit label, while "3.9" leaves both texts empty.
			if (StringUtils.isNotEmpty(hotel.getTotalScore()) && Float.parseFloat(hotel.getTotalScore()) != 0 && Float.parseFloat(hotel.getTotalScore()) >= 4){
				tx_totle_score.setText(BigDecimalUtils.formatOneDecimal(hotel.getTotalScore()));
				tx_fen.setText("分  ");
			}else {
				tx_totle_score.setText("");
				tx_fen.setText("");
			}


		} catch (Exception e) {
			// A failed parse of the rating or score ends the try block here; printing the stack
			// trace is the only effect, and binding continues below.
			e.printStackTrace();
		}

		//酒店类别，如：经济型
		if (StringUtils.isNotEmpty(hotel.getBookingInfo())){
			tx_hotelListItemType.setText(hotel.getBookingInfo());
		}else {
			tx_hotelListItemType.setText("");
		}


		//特色标签
		if (StringUtils.isNotEmpty(hotel.getShowLable())){
			tx_support.setVisibility(View.VISIBLE);
			tx_support.setText(hotel.getShowLable());
		}else {
			tx_support.setVisibility(View.GONE);
		}

		// When a POI name exists, it fills the distance view and the business district follows
		// after a separator. Otherwise the distance view is cleared and the address goes into the
		// business view.
		String poiName = hotel.getPoiName();//周边关键词
		if (!TextUtils.isEmpty(poiName)){
			tx_hotelListItemDistance.setText(poiName);
			String area = hotel.getBusinessDistrict();//商圈
			if (!TextUtils.isEmpty(area)){
				tx_hotel_business.setText("  |  "+area);
			}else {
				tx_hotel_business.setText("");
			}
		}else {
			tx_hotelListItemDistance.setText("");
			String address = hotel.getAddress();
			tx_hotel_business.setText(TextUtils.isEmpty(address) ? "" : address);
		}


        //价格为空时隐藏￥，“起”
        String bestPrice = hotel.getBestPrice();
        // A null, empty or 0 price hides the currency and "qi" labels. INVISIBLE keeps their space
        // so the price text does not shift.
        if (!TextUtils.isEmpty(bestPrice) && Float.parseFloat(bestPrice) != 0){
            // A non-empty bestPrice has to parse as a float, since this check sits outside the try
            // block.
            tx_hotelListItemY.setVisibility(View.VISIBLE);
            tx_hotelListItemQi.setVisibility(View.VISIBLE);

			tx_hotelListItemPrice.setText(bestPrice);

        }else {
            tx_hotelListItemY.setVisibility(View.INVISIBLE);
            tx_hotelListItemQi.setVisibility(View.INVISIBLE);

			tx_hotelListItemPrice.setText("暂无报价");

        }
		//标签
		layout_hotel_tag.removeAllViews();
		// Old tags are removed first so a rebound view does not keep another hotel's tags; one tag
		// view is inflated per attribute, in list order.
		if (hotel.getAttributes() != null){
			for(int i=0; i<hotel.getAttributes().size(); i++){
				View childAt = LayoutInflater.from(context).inflate(R.layout.include_hotel_tag, null);
				TextView tx_hotel_tag = childAt.findViewById(R.id.tx_hotel_tag);
				tx_hotel_tag.setText(hotel.getAttributes().get(i).getTitle());
				layout_hotel_tag.addView(childAt);
			}
		}

		// This block runs after the POI block and sets tx_hotel_business again in every case, so
		// its result is what shows. With a district, the separator prefix is added only when
		// distance parses to a non-zero value. Without one, the address shows only when distance
		// is empty or zero, and otherwise the text stays empty.
		if(StringUtils.isNotEmpty(hotel.getBusinessDistrict())){
			if (StringUtils.isEmpty(hotel.getDistance()) || Float.parseFloat(hotel.getDistance()) == 0){
				tx_hotel_business.setText(hotel.getBusinessDistrict());
			}else {
                tx_hotel_business.setText("  |  "+hotel.getBusinessDistrict());
			}
		}else{
			tx_hotel_business.setText("");
			if (StringUtils.isEmpty(hotel.getDistance()) || Float.parseFloat(hotel.getDistance()) == 0){
				tx_hotel_business.setText(hotel.getAddress());
			}
		}

		//限时优惠
		tx_hotel_limit.setVisibility(View.GONE);


		// Glide shows the same no-picture drawable while loading and when loading fails.
		Glide.with(context).load(hotel.getThumbImageUrl()).placeholder(R.drawable.img_no_room_pic).error(R.drawable.img_no_room_pic).into(img_hotelListItem);
    }


	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate each page on notifyDataSetChanged
		// instead of keeping the existing views.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		final int pos=position;
		// The view is inflated without attaching, so the addView below is its only insertion. The
		// view itself is returned as the page key, which isViewFromObject compares by identity.
		View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_list, container,false);
		bindItemView(view, pos);

		container.addView(view);
		return view;
	}
	
	@Override  
	public int getCount() {
		return hotelList.size();
	}
	
	@Override  
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override  
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	
	/************************对外方法*******************************/
	
	public void onHotelSelected(HotelDetailInfo hotel) {
	}
	
}
