/*
 * Shows an itemized hotel price breakdown in a full-width popup window. The constructor first
 * calls initViews, which inflates the layout and assigns the view fields, and only then writes the
 * caller's values into those views, so that order has to stay. Optional rows for insurance,
 * service fee, express fee, tax and coupon are each shown or hidden from their own argument. The
 * per-night rows come from a HotelNightAdapter built on the same nights list and roomCount.
 * setCoupon and setPersonInfo update single rows afterwards.
 */
package com.jaldavan.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.hotel.HotelNightAdapter;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.widget.NoScrollListView;

import datetime.util.StringUtils;

import java.util.List;
import java.util.Map;

public class HotelPricePopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	private View contentView;				//弹出窗的整个view
	RelativeLayout priceLayout;
	TextView hotelNameText,priceValueText,personInfoText;		//酒店名称、价格
	ImageView insureIconView;
	RelativeLayout expressLayout,couponLayout,insureLayout;		//快递费、优惠券、保险布局
	TextView servicePriceText,couponNumText,insurePriceText,insureText,fixPriceText;
	NoScrollListView dateListView;
	TextView expressPriceText,serviceNumText,fixNumText,roomPriceText,serviceLabel,insureLabel,hintText;
	TextView couponPriceText,nightsText,goPeopleNumText;
	RelativeLayout orderPriceLayout,serviceLayout,spareLayout,extraLayout;
	LinearLayout priceDetailLayout;
	private RelativeLayout taxLayout;
	View spacerView,dividerView;
	private int popHeight;
	float offset = 0;

	public HotelPricePopup(Context context,String hotelName,String price,double avgPriceNoTax,
			double avgTaxAmount,String serPrice,String fixPrice,String roomCount,String roomPrice,
			int expressPrice,double insureAvgPriceNoTax, String insurePriceName,final List<Map<String,String>> nights
			,boolean hotelCreditFlag,View.OnClickListener payClick) {

		this.context = context;

		// Width fills the parent and height follows the content; the root layout params are
		// dropped because initViews inflates without a parent.
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		initViews();
		setupListeners();

		hotelNameText.setText(hotelName);
		// Any non-zero insureAvgPriceNoTax shows the insurance row, compared exactly as a double;
		// the amount is BigDecimalUtils.multiply2 of that price and roomCount.
		if(insureAvgPriceNoTax!=0){
			insureLayout.setVisibility(View.VISIBLE);
			insurePriceText.setText("¥"+BigDecimalUtils.multiply2(insureAvgPriceNoTax+"",roomCount));
			insureText.setText(insurePriceName);
		}else{
			insureLayout.setVisibility(View.GONE);
		}
		// Example: price "300" and roomCount "2" give "¥300x2间"; the service and fixed rows use
		// the same pattern.
		priceValueText.setText("¥"+price+"x"+roomCount+"间");

		goPeopleNumText.setText("x"+roomCount+"间");
		// With the flag set, the service row and divider are hidden; otherwise only the row is
		// made visible and the divider keeps its layout visibility.
		if(hotelCreditFlag){
			serviceLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}else{
			serviceNumText.setText("¥"+serPrice+"x"+roomCount+"间");
			serviceLayout.setVisibility(View.VISIBLE);
		}
		fixNumText.setText("¥"+fixPrice+"x"+roomCount+"间");
		// 0 hides the express row; any other value, such as 15, shows "¥15".
		if(expressPrice==0){
			expressLayout.setVisibility(View.GONE);
		}else{
			expressLayout.setVisibility(View.VISIBLE);
			expressPriceText.setText("¥"+expressPrice);
		}
		// This field is bound to the total price view and shows roomPrice.
		roomPriceText.setText(roomPrice);
		//增专税
		if(avgTaxAmount > 1){
			// The tax row appears only when avgTaxAmount is strictly above 1. The label and the
			// amount both start from subtract2(avgTaxAmount, "1"), and "%s%%" prints the value
			// followed by a literal percent sign.
			taxLayout.setVisibility(View.VISIBLE);
			taxPointText.setText(String.format("增专税总额(约房价x%s%%)", NumberUtils.format(BigDecimalUtils.multiply2(
					BigDecimalUtils.subtract2(String.valueOf(avgTaxAmount), "1"),String.valueOf(100)))));
			// The amount is multiply2 of that difference and avgPriceNoTax, then multiplyRounded
			// with roomCount.
			String taxValue = BigDecimalUtils.multiplyRounded(roomCount,
					BigDecimalUtils.multiply2(BigDecimalUtils.subtract2(String.valueOf(avgTaxAmount), "1"),
							String.valueOf(avgPriceNoTax)));
			taxText.setText("¥" + taxValue);
		}else{
			taxLayout.setVisibility(View.GONE);
		}
		payButton.setOnClickListener(payClick);

		// The coupon row starts hidden; only a later setCoupon with a non-empty value shows it.
		couponLayout.setVisibility(View.GONE);
		nightList = nights;
		dateListView.setAdapter(new HotelNightAdapter(context,nights,roomCount));
	}

	private void initViews() {
		// Focus lets the popup receive the back key. A non-null background together with
		// setOutsideTouchable lets an outside touch dismiss it on platform versions that need a
		// background for that.
		setFocusable(true);
		setTouchable(true);
		setBackgroundDrawable(createTransparentBackground());

		setOutsideTouchable(true);
		contentView = LayoutInflater.from(context).inflate(R.layout.pop_hotel_price, null);

		hotelNameText = (TextView) contentView.findViewById(R.id.tx_hotel_name_pop);
		priceValueText = (TextView) contentView.findViewById(R.id.tx_hotel_price_pop_value);
		personInfoText = contentView.findViewById(R.id.tx_text_info_person);
		servicePriceText = (TextView) contentView.findViewById(R.id.tx_hotel_service_Price);
		couponNumText = (TextView) contentView.findViewById(R.id.tx_hotel_coupon_num);
		insurePriceText = (TextView) contentView.findViewById(R.id.tx_hotel_insure_Price);
		insureText = (TextView) contentView.findViewById(R.id.tx_hotel_insure);
		dateListView = (NoScrollListView) contentView.findViewById(R.id.lst_hotel_date_price);
		fixPriceText = (TextView) contentView.findViewById(R.id.tx_fix_hotel_price);
		expressLayout = (RelativeLayout) contentView.findViewById(R.id.rela_express_hotel_pop);
		couponLayout = (RelativeLayout) contentView.findViewById(R.id.rela_coupon_hotel_pop);
		insureLayout = (RelativeLayout) contentView.findViewById(R.id.rela_insure_hotel_pop);
		payButton = (TextView) contentView.findViewById(R.id.pay);
		orderPriceLayout = (RelativeLayout) contentView.findViewById(R.id.rela_flight_orderPrice);
		serviceNumText = (TextView) contentView.findViewById(R.id.tx_hotel_service_num);
		fixNumText = (TextView) contentView.findViewById(R.id.tx_fix_hotel_num);
		roomPriceText = (TextView) contentView.findViewById(R.id.tx_hotel_total_price);
		expressPriceText = (TextView) contentView.findViewById(R.id.tx_hotel_express_Price);
		couponPriceText = (TextView) contentView.findViewById(R.id.tx_hotel_coupon_Price);
		goPeopleNumText = (TextView) contentView.findViewById(R.id.tx_hotel_price_goPeoNum);
		serviceLayout = (RelativeLayout) contentView.findViewById(R.id.rela_service_hotel_pop);
		taxLayout = (RelativeLayout) contentView.findViewById(R.id.rela_hotel_tax);
		taxPointText = (TextView) contentView.findViewById(R.id.tx_hotel_tax_point);
		taxText = (TextView) contentView.findViewById(R.id.tx_hotel_tax);
		dividerView = contentView.findViewById(R.id.divide_line);

		// Tapping the order-price row closes the popup.
		orderPriceLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		contentView.getMeasuredHeight();
		setContentView(contentView);
	}

	public List<Map<String, String>> getNightList() {
		return nightList;
	}

	private List<Map<String,String>> nightList;

	/**
	 * personInfoText is checked because findViewById returns null when the layout lacks that id.
	 */
	public void setPersonInfo(String info){
		if (personInfoText != null){
			personInfoText.setText(info);
		}
	}

	/**
	 * Only the field changes; the adapter keeps the list from the constructor, so the shown night
	 * rows stay the same.
	 */
	public void setNightList(List<Map<String,String>> list){
		nightList = list;
	}

	/**
	 * The paint is transparent, so the oval draws nothing; the drawable only gives the popup a
	 * non-null background.
	 */
	private Drawable createTransparentBackground() {
		ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.getPaint().setColor(context.getResources().getColor(android.R.color.transparent));
		return shapeDrawable;
	}

	/**
	 * When StringUtils.isEmpty(cou) holds, the coupon row is hidden. Otherwise the amount is shown with a minus
	 * sign as a discount.
	 */
	public void setCoupon(String cou) {
		if (StringUtils.isEmpty(cou)){
			couponLayout.setVisibility(View.GONE);
		}else{
			couponLayout.setVisibility(View.VISIBLE);
			couponNumText.setText("-¥"+cou);
		}
	}

	private void setupListeners() {
	}

	TextView payButton;
	private TextView taxPointText, taxText;
	@Override
	public void onClick(View v) {
	}
}
