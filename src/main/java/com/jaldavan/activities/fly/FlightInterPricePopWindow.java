/*
 * Shows a popup price breakdown for a flight order: adult fares, child fares, an optional service
 * fee, optional insurance, and a payable total less any coupon. The constructor binds views in
 * initView, then initDate computes every figure from the passenger list and the product's adult
 * and child ticket and tax prices. Each setter for coupon, insurance fee or service fee stores its
 * value and reruns initDate, so the display is rebuilt from scratch each time rather than patched.
 * Tapping submit calls the listener's onClickPay and then dismisses; tapping the price area only
 * dismisses.
 */
package com.jaldavan.activities.fly;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightCabinListBean;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.entity.flight.FlightProductInfo;
import com.jaldavan.utils.ClickDebounced;
import com.jaldavan.utils.ClickDebounceUtils;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.widget.NoScrollListView;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-width, content-height popup that also acts as the click listener for its own submit and
 * price-area views.
 */
public class FlightInterPricePopWindow extends PopupWindow implements View.OnClickListener {
    private View parent;
    private Context mCtx;
    private View viewPriceClick;
    private PayClickListener flightPopPayImpi;
    private TextView tx_order_price;
    private ImageView img_order_down;
    private TextView tx_order_coupon;
    private TextView tx_couponPrice;
    private RelativeLayout rela_service_ship;
    private RelativeLayout rela_return_ship;
    private TextView tx_flight_goBillPrice;
    private TextView tx_flight_goBillType;
    private RelativeLayout rela_hkzhx;
    private TextView tx_flight_goJjryPrice;
    private TextView tx_servicePrice;
    private TextView tx_serviceNum;
    private NoScrollListView lst_pop;
    private RelativeLayout rela_hkywx;
    private RelativeLayout rela_insure_ship;
    private TextView tx_flight_allprice;
    private TextView tvSubmitOrder;
    private TextView tx_flight_goShipType;
    private View rela_coupon_ship;
    private TextView tx_pay;
    private TextView tx_flight_goJjry;
    private TextView tx_flight_returnBillType;
    private TextView tx_flight_returnJjry;
    private TextView tx_flight_returnBillPrice;
    private TextView tx_flight_returnShipType;
    private TextView tx_flight_returnJjryPrice;
    private TextView tx_insurePrice;
    private RelativeLayout rela_go_ship;
    private TextView tx_flight_goPeoNum;
    private TextView tx_flight_returnPeoNum;
    private Coupon coupon;
    /**
     * Per-passenger fees kept as decimal strings; both stay null until their setters run, and
     * initDate parses them with Float.parseFloat, so a non-empty value must be numeric.
     */
    private String insureFee;
    private String serviceFee;
    private InSurePopAdapter inSureAdapter;
    private ArrayList<Integer> insureList = new ArrayList<Integer>();
    private List<InsureBean> insureBeanList = new ArrayList<>();
    private FlightCabinListBean flightCabinListBean;
    /**
     * Total passenger count, recomputed by each initDate call and used to multiply the per-person
     * service and insurance fees.
     */
    private int num = 0;

    private List<FlightTransPeopleBean> passengerList;
    /**
     * Adult and child counts, reset to zero and recounted on every initDate so repeated setter
     * calls never accumulate.
     */
    int adultNum;
    int childNum;
    FlightProductInfo flightProductInfo;


    public FlightInterPricePopWindow(Context mCtx, PayClickListener flightPopPayImpi, FlightProductInfo flightProductInfo, List<FlightTransPeopleBean> passengerList) {
        this.mCtx = mCtx;
        this.flightPopPayImpi = flightPopPayImpi;
        this.flightProductInfo = flightProductInfo;
        this.passengerList = passengerList;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // initView must run first because initDate writes into the views it binds; at this point
        // coupon and both fees are still null, so the first pass hides the service and insurance
        // rows and subtracts nothing.
        initView();
        initDate();
    }

    /**
     * Transparent oval used as the popup background; together with setOutsideTouchable it lets a
     * touch outside the popup dismiss it.
     */
    private Drawable getDrawable() {
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
        return sd;
    }

    private void initDate() {
        rela_return_ship.setVisibility(View.GONE);
        num = passengerList.size();
        adultNum = 0;
        childNum = 0;
        // Passengers whose isChild is true are counted as children; all others count as adults.
        for (int i = 0; i < passengerList.size(); i++) {
            if (passengerList.get(i).isChild()) childNum++;
            else adultNum++;
        }
        // The row bound to the rela_return_ship id carries the child fare here and is shown only
        // when at least one child is present.
        if (childNum > 0) {
            rela_return_ship.setVisibility(View.VISIBLE);
            tx_flight_returnBillPrice.setText("¥" + flightProductInfo.getChildTicketPrice());
            tx_flight_returnJjryPrice.setText("¥" + flightProductInfo.getChildTaxPrice());
            tx_flight_returnPeoNum.setText("x" + childNum + "人");
        } else {
            rela_return_ship.setVisibility(View.GONE);
        }

        tx_flight_goBillPrice.setText("¥" + flightProductInfo.getAdultTicketPrice());
        tx_flight_goJjryPrice.setText("¥" + flightProductInfo.getAdultTaxPrice());
        tx_flight_goPeoNum.setText("x" + adultNum + "人");

        // The service row appears only for a non-empty fee above zero, so a fee of "0" hides it;
        // the quantity shown is every passenger, adults and children alike.
        if (StringUtils.isNotEmpty(serviceFee) && Float.parseFloat(serviceFee) > 0) {
            rela_service_ship.setVisibility(View.VISIBLE);
            tx_servicePrice.setText("¥" + serviceFee);
            tx_serviceNum.setText("X" + num + "人");
        } else {
            rela_service_ship.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(insureFee) && Float.parseFloat(insureFee) > 0) {
            rela_insure_ship.setVisibility(View.VISIBLE);
            // Insurance is shown as the fee times all passengers, for example 3 passengers and
            // "30" give 90.
            tx_insurePrice.setText("¥" + BigDecimalUtils.multiply2(num + "", insureFee));
        } else {
            rela_insure_ship.setVisibility(View.GONE);
        }

        // Per-group flight cost is (ticket + tax) times head count; for example adult 1000 + 200
        // with 2 adults gives 2400, child 750 + 100 with 1 child gives 850.
        String adultOnePeoPrice = BigDecimalUtils.add2(flightProductInfo.getAdultTicketPrice(), flightProductInfo.getAdultTaxPrice());
        String adultPeoprice = BigDecimalUtils.multiply2(adultNum + "", adultOnePeoPrice);

        String childOnePeoPrice = BigDecimalUtils.add2(flightProductInfo.getChildTicketPrice(), flightProductInfo.getChildTaxPrice());
        String childPeoPrice = BigDecimalUtils.multiply2(childNum + "", childOnePeoPrice);
        String bean_flightPrice;
        bean_flightPrice = BigDecimalUtils.add2(childPeoPrice, adultPeoprice);
        // This line shows the flight-only sum, 3250 in the running example, before fees and
        // coupon.
        tx_flight_allprice.setText("¥" + bean_flightPrice);//总


        // A null fee contributes "0" instead of being multiplied.
        String bean_servicePrice = serviceFee != null ? BigDecimalUtils.multiply2(num + "", serviceFee) : "0";
        String bean_insurePriceNum = insureFee != null ? BigDecimalUtils.multiply2(num + "", insureFee) : "0";

        String total_servicePrice = BigDecimalUtils.add2(bean_servicePrice, bean_insurePriceNum);

        // Payable total is flight sum plus service and insurance; continuing the example with
        // service "50" and insurance "30" for 3 passengers gives 3250 + 150 + 90 = 3490, and a
        // coupon of face value 100 brings it to 3390.
        String value = BigDecimalUtils.add2(total_servicePrice, bean_flightPrice);
        if (coupon != null) {
            value = BigDecimalUtils.subtract2(value, coupon.getFaceValue());
        }
        // The payable figure is passed through NumberUtils.formatPrice for display.
        tx_order_price.setText("¥" + NumberUtils.formatPrice(value));
    }


    /**
     * List adapter over insureBeanList that shows one insurance product per row with its name,
     * unit price and passenger count.
     */
    private class InSurePopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return insureBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return insureBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated only when no recycled view is offered; the ViewHolder stored as
            // the tag avoids repeating the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_flight_pop_insure, null);
                viewHolder.tx_service = (TextView) convertView.findViewById(R.id.tx_service);
                viewHolder.tx_servicePrice = (TextView) convertView.findViewById(R.id.tx_servicePrice);
                viewHolder.tx_serviceNum = (TextView) convertView.findViewById(R.id.tx_serviceNum);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            InsureBean bean = insureBeanList.get(position);
            viewHolder.tx_service.setText(bean.getInsuranceName() + "");
            viewHolder.tx_servicePrice.setText("¥" + bean.getInsurancePrice());
            // Quantity uses the full passenger list size, matching the num used for the insurance
            // total.
            viewHolder.tx_serviceNum.setText("X" + passengerList.size() + "人");

            return convertView;
        }

        private class ViewHolder {
            TextView tx_service;
            TextView tx_servicePrice;
            TextView tx_serviceNum;
        }
    }


    /**
     * Makes the popup focusable and dismissible by outside touches, inflates its layout, and looks
     * up every view that initDate and onClick depend on.
     */
    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
        parent = LayoutInflater.from(mCtx).inflate(R.layout
                .pop_flight_inter_price, null);
        parent.getMeasuredHeight();
        setContentView(parent);

        rela_coupon_ship = parent.findViewById(R.id.rela_coupon_ship);
        rela_insure_ship = parent.findViewById(R.id.rela_insure_ship);
        rela_service_ship = parent.findViewById(R.id.rela_service_ship);

        tx_couponPrice = parent.findViewById(R.id.tx_couponPrice);
        tx_insurePrice = parent.findViewById(R.id.tx_insurePrice);
        tx_flight_allprice = parent.findViewById(R.id.tx_flight_allprice);

        tvSubmitOrder = parent.findViewById(R.id.tv_submit_order);
        // Submit and the price-click area both route to this class's onClick, which tells them
        // apart by view id.
        tvSubmitOrder.setOnClickListener(this);

        rela_go_ship = parent.findViewById(R.id.rela_go_ship);
        rela_return_ship = parent.findViewById(R.id.rela_return_ship);
        tx_flight_goShipType = parent.findViewById(R.id.tx_flight_goShipType);
        tx_flight_goBillType = parent.findViewById(R.id.tx_flight_goBillType);
        tx_flight_goBillPrice = parent.findViewById(R.id.tx_flight_goBillPrice);
        tx_flight_goJjry = parent.findViewById(R.id.tx_flight_goJjry);
        tx_flight_goJjryPrice = parent.findViewById(R.id.tx_flight_goJjryPrice);
        tx_flight_goPeoNum = parent.findViewById(R.id.tx_flight_goPeoNum);
        tx_flight_returnShipType = parent.findViewById(R.id.tx_flight_returnShipType);
        tx_flight_returnBillType = parent.findViewById(R.id.tx_flight_returnBillType);
        tx_flight_returnBillPrice = parent.findViewById(R.id.tx_flight_returnBillPrice);
        tx_flight_returnJjry = parent.findViewById(R.id.tx_flight_returnJjry);
        tx_flight_returnJjryPrice = parent.findViewById(R.id.tx_flight_returnJjryPrice);
        tx_flight_returnPeoNum = parent.findViewById(R.id.tx_flight_returnPeoNum);
        tx_servicePrice = parent.findViewById(R.id.tx_servicePrice);
        tx_serviceNum = parent.findViewById(R.id.tx_serviceNum);
        viewPriceClick = parent.findViewById(R.id.view_price_click);

        tx_pay = parent.findViewById(R.id.tx_pay);

        tx_order_price = parent.findViewById(R.id.tv_order_total_price);
        img_order_down = parent.findViewById(R.id.img_order_down);
        tx_order_coupon = parent.findViewById(R.id.tv_order_coupon);
        lst_pop = parent.findViewById(R.id.lst_pop);

        viewPriceClick.setOnClickListener(this);
    }


    /**
     * Returns whatever was last passed to setCoupon, or null if none was set.
     */
    public Coupon getCoupon() {
        return coupon;
    }

    @ClickDebounced
    @Override
    public void onClick(View v) {
        // Repeated taps caught by the debounce check are dropped before any action runs.
        if (ClickDebounceUtils.isClickDebounced(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit_order:
                // The pay callback is invoked before the popup is dismissed.
                flightPopPayImpi.onClickPay();
                dismiss();
                break;
            case R.id.view_price_click:
                dismiss();
                break;
        }
    }

    /**
     * Setting or clearing the coupon immediately recomputes all displayed prices.
     */
    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
        initDate();
    }

    /**
     * A new insurance fee re-shows or hides the insurance row and updates the total.
     */
    public void setInsureFee(String insureFee) {
        this.insureFee = insureFee;
        initDate();
    }

    /**
     * A new service fee re-shows or hides the service row and updates the total.
     */
    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
        initDate();
    }

}
