/*
 * Wraps a price-and-pay bar that already sits in an Activity's layout: the constructor looks up
 * its views by id once and sets the arrow's visibility from type, and the setters then change
 * text, visibility or the pay click listener on those cached views.
 */
package com.jaldavan.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jaldavan.activities.R;

public class PriceButtonView {
	/**
	 * A type equal to this hides the arrow; any other value shows it.
	 */
	public  static int NO_OPEN=2;
	Activity context;
	int type;
	LinearLayout linear_button;
	@Bind(R.id.img_order_down)
	ImageView imgOrderDown;
	TextView txOrderPrice;
	@Bind(R.id.tx_price_title)
	TextView txPriceTitle;
	RelativeLayout rela_order_pay;
	TextView txPay;
	@Bind(R.id.view_center)
	View viewCenter;
	public PriceButtonView(Activity context){
		// Type 0 is not NO_OPEN, so the arrow stays visible.
		this(context, 0);
	}
	public void setOrderPriceText(String text){
		// Prefixes a yen sign and a space, so "12.50" shows as "¥ 12.50".
		txOrderPrice.setText("\u00a5 "+text);
	}
	public void setPriceTitleText(String text){
		txPriceTitle.setText(text);
	}
	public void click(View.OnClickListener listener){
		txPay.setOnClickListener(listener);
	}
	public void setGone(){
		linear_button.setVisibility(View.GONE);
	}
	public void setPayGone(){
		rela_order_pay.setVisibility(View.GONE);
	}
	public void setPayText(String text){
		txPay.setText(text);
	}
	public PriceButtonView(Activity context, int type){
		this.context=context;
		this.type=type;
		// The layout must already be set on the Activity, or these lookups return null and later
		// calls throw.
		linear_button=(LinearLayout)context.findViewById(R.id.linear_button);
		imgOrderDown=(ImageView)context.findViewById(R.id.img_order_down);
		txOrderPrice=(TextView)context.findViewById(R.id.tx_order_price);
		txPriceTitle=(TextView)context.findViewById(R.id.tx_price_title);
		rela_order_pay=(RelativeLayout)context.findViewById(R.id.rela_order_pay);
		txPay=(TextView)context.findViewById(R.id.tx_pay);
		if (type==NO_OPEN){
			// INVISIBLE keeps the arrow's space in the layout, unlike GONE.
			imgOrderDown.setVisibility(View.INVISIBLE);
		}else{
			imgOrderDown.setVisibility(View.VISIBLE);
		}
	}
}
