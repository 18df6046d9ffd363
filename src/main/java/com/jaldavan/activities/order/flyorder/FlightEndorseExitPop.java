/*
 * Builds a full-width popup that breaks down the cost of changing a flight ticket (upgrade fee,
 * fare difference, insurance and optional old and new price rows) and shows a total, or a fee text
 * instead of amounts. Both constructors copy their arguments into fields and then call initView,
 * which inflates the layout and binds the views; initView then calls initData, which reads those
 * fields to fill and show or hide the views. setChangeFeeFlagAndText changes two fields and runs
 * initData again on the same views, so any field initData writes carries over into the next run.
 */
package com.jaldavan.activities.order.flyorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

public class FlightEndorseExitPop extends PopupWindow {

    private Context mCtx;

    /**
     * Prices and personNum are kept as strings; initData combines them through BigDecimalUtils and
     * joins them directly into display text.
     */
    private String servicePrice, changePrice, upCabinPrice, personNum, insurePrice, allChangePrice, changeFeeText, addPriceName, addPricePrice, newPriceName, newPricePrice;

    private TextView tx_flight_goBillPrice, tx_flight_changePrice,
            tx_flight_insurePrice, tx_pay;

    private TextView tx_order_price, tx_order_price_left, tx_old_flight, tx_new_flight, tx_old_price, tx_new_price,
            tx_flight_goShipType, tx_refund_and_change_bill_tip;
    private RelativeLayout rela_order_pay, rela_flight_orderPrice, rela_flight_orderPrice_left;
    private LinearLayout linear_button;

    /**
     * 0 makes initData show changeFeeText in place of the fare difference and the total; any other
     * value shows the computed total.
     */
    private int changeFeeFlag;
    /**
     * Only the value 2 adds newPricePrice times personNum to the total.
     */
    private int priceDisplayType;
    /**
     * outLine 2 selects the rela_flight_orderPrice total row; any other value shows the pay row
     * and the left-hand total. status 4 clears the text of tx_flight_goShipType.
     */
    private int outLine, status;

    /**
     * @param upCabinPrice    升舱价格
     * @param changePrice     票差价
     * @param insurePrice     保险价格
     * @param changeFeeText   退改签文案
     */
    public FlightEndorseExitPop(Context context, String changePrice, String upCabinPrice,
                                String personNum, String insurePrice, int outLine,
                                int changeFeeFlag, String changeFeeText,
                                String addPriceName, String addPricePrice,
                                String newPriceName, String newPricePrice,
                                int priceDisplayType) {
        // allChangePrice starts empty, so initData builds the total from the individual prices
        // instead of using a given one.
        this.mCtx = context;
        this.changePrice = changePrice;
        this.upCabinPrice = upCabinPrice;
        this.personNum = personNum;
        this.insurePrice = insurePrice;
        this.outLine = outLine;
        this.allChangePrice = "";
        this.changeFeeFlag = changeFeeFlag;
        this.changeFeeText = changeFeeText;
        this.addPriceName = addPriceName;
        this.addPricePrice = addPricePrice;
        this.newPriceName = newPriceName;
        this.newPricePrice = newPricePrice;
        this.priceDisplayType = priceDisplayType;
        status = 0;
        // The popup is sized here because the layout is inflated with no parent, so its root
        // layout parameters are not applied.
        super.setHeight(LayoutParams.WRAP_CONTENT);
        super.setWidth(LayoutParams.MATCH_PARENT);
        // Called last, after every field is set, because initData reads them all.
        FlightEndorseExitPop.this.initView();
    }

    /**
     * @param upCabinPrice 升舱价格
     * @param changePrice  票差价
     */
    public FlightEndorseExitPop(Context context, String changePrice, String upCabinPrice,
                                String personNum, String insurePrice, int outLine, String allChangePrice, int status) {
        // changeFeeFlag and priceDisplayType keep their default 0 and the name and text fields
        // stay null, so initData takes the changeFeeFlag == 0 branches until
        // setChangeFeeFlagAndText supplies a flag and text.
        this.mCtx = context;
        this.changePrice = changePrice;
        this.upCabinPrice = upCabinPrice;
        this.personNum = personNum;
        this.insurePrice = insurePrice;
        this.outLine = outLine;
        this.allChangePrice = allChangePrice;
        this.status = status;
        super.setHeight(LayoutParams.WRAP_CONTENT);
        super.setWidth(LayoutParams.MATCH_PARENT);
        FlightEndorseExitPop.this.initView();
    }

    /**
     * Uses a transparent oval as the background so the popup draws no frame of its own; it exists
     * only to give the popup a non-null background.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mCtx.getResources().getColor(
                android.R.color.transparent));
        return drawable;
    }


    /**
     * 数据处理
     */
    private void initData() {
        // The old price row shows only when addPriceName is neither null nor empty; otherwise both
        // of its views are removed from the layout.
        if (addPriceName != null && !"".equals(addPriceName)) {
            tx_old_flight.setVisibility(View.VISIBLE);
            tx_old_price.setVisibility(View.VISIBLE);
            tx_old_flight.setText(addPriceName + ")");
            tx_old_price.setText(addPricePrice + "" + personNum);
        } else {
            tx_old_flight.setVisibility(View.GONE);
            tx_old_price.setVisibility(View.GONE);
        }

        if (newPriceName == null || "".equals(newPriceName)) {
            //隐藏
            tx_new_flight.setVisibility(View.GONE);
            tx_new_price.setVisibility(View.GONE);
        } else {
            //展示
            tx_new_flight.setVisibility(View.VISIBLE);
            tx_new_price.setVisibility(View.VISIBLE);
            tx_new_flight.setText(newPriceName + ")");
            tx_new_price.setText(newPricePrice + "" + personNum);
        }

        //保险价格
        tx_flight_insurePrice.setText(insurePrice + "");
        if (status == 4) {
            tx_flight_goShipType.setText("");
        }
        String sumPrice;

        // A given total is shown as is, with the upgrade fee and fare difference listed without
        // the passenger count, the close button and tip hidden and the cabin-type row shown.
        if (StringUtils.isNotEmpty(allChangePrice)) {
            sumPrice = allChangePrice;
            // 升舱费和票差分开显示
            tx_flight_goBillPrice.setText(upCabinPrice + "");
            //票差价
            tx_flight_changePrice.setText(changePrice + "");
            linear_button.setVisibility(View.GONE);
            tx_refund_and_change_bill_tip.setVisibility(View.GONE);
            tx_flight_goShipType.setVisibility(View.VISIBLE);
        } else {
            // The fare difference and the upgrade fee are combined with add2, and that result is
            // passed to multiply2 with personNum.
            sumPrice = BigDecimalUtils.multiply2(BigDecimalUtils.add2(changePrice, upCabinPrice), personNum);
            // Stored before insurance and the new price are added. A later run of initData then
            // takes the first branch with this value and adds those amounts to it again only once.
            allChangePrice = sumPrice;
            tx_flight_goShipType.setVisibility(View.GONE);
            tx_flight_goBillPrice.setText(upCabinPrice + "" + personNum);
            tx_flight_changePrice.setText(changePrice + "" + personNum);
        }

        //退改签文案显示
        if (changeFeeFlag == 0) {
            tx_flight_changePrice.setText(changeFeeText);
            tx_flight_changePrice.setTextColor(ContextCompat.getColor(mCtx, R.color.CFF6E00));
        }

        sumPrice = BigDecimalUtils.add2(sumPrice, insurePrice);
        if (priceDisplayType == 2) {
            sumPrice = BigDecimalUtils.add2(sumPrice, BigDecimalUtils.multiply2(newPricePrice, personNum));
        }
        // These visibilities are the default for every outLine value other than 2, and they are
        // reset on each run so that a rerun starts from the same state.
        rela_order_pay.setVisibility(View.VISIBLE);
        rela_flight_orderPrice.setVisibility(View.GONE);
        rela_flight_orderPrice_left.setVisibility(View.VISIBLE);
        tx_pay.setText("");
        if (outLine == 1) {
            tx_pay.setText("");
        } else if (outLine == 2) {
            rela_order_pay.setVisibility(View.GONE);
            rela_flight_orderPrice.setVisibility(View.VISIBLE);
            rela_flight_orderPrice_left.setVisibility(View.GONE);
        }
        if (changeFeeFlag == 0) {
            tx_order_price.getPaint().setFakeBoldText(true);
            tx_order_price_left.getPaint().setFakeBoldText(true);
            tx_order_price.setText(changeFeeText);
            tx_order_price_left.setText(changeFeeText);

        } else {
            // The total and changeFeeText are passed to TicketDialogs.applySpanText for both total
            // views, so both show the same content whichever row is visible.
            TicketDialogs.applySpanText(tx_order_price, sumPrice + "", changeFeeText + "");
            TicketDialogs.applySpanText(tx_order_price_left, sumPrice + "", changeFeeText + "");
        }
        // Set again on each run. The new listener replaces the old one, so closing still happens
        // once per click.
        linear_button.setOnClickListener(view -> dismiss());
    }


    private void initView() {
        // Focus and outside touches let the popup close when the user taps outside it, and older
        // platform versions do this only when a background drawable is set.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(getDrawable());
        this.setOutsideTouchable(true);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.pop_flight_change_price, null);
        this.setContentView(view);
        tx_flight_goBillPrice = view.findViewById(R.id.tx_flight_goBillPrice);
        tx_flight_changePrice = view.findViewById(R.id.tx_flight_changePrice);
        tx_flight_insurePrice = view.findViewById(R.id.tx_flight_insurePrice);
        tx_refund_and_change_bill_tip = view.findViewById(R.id.tv_refund_and_change_bill_tip);

        tx_order_price = view.findViewById(R.id.tx_order_price);
        tx_order_price_left = view.findViewById(R.id.tx_order_price_left);

        rela_order_pay = view.findViewById(R.id.rela_order_pay);
        tx_pay = (TextView) view.findViewById(R.id.tx_pay);
        linear_button = view.findViewById(R.id.linear_button);

        tx_old_flight = view.findViewById(R.id.tx_old_flight);
        tx_new_flight = view.findViewById(R.id.tx_new_flight);
        tx_old_price = view.findViewById(R.id.tx_old_price);
        tx_new_price = view.findViewById(R.id.tx_new_price);

        tx_flight_goShipType = view.findViewById(R.id.tx_flight_goShipType);

        rela_flight_orderPrice = view.findViewById(R.id.rela_flight_orderPrice);
        rela_flight_orderPrice_left = view.findViewById(R.id.rela_flight_orderPrice_left);
        /**方法最后调用*/
        initData();
    }

    /**
     * Reruns initData on the views already bound. Because the first run stored the computed total
     * in allChangePrice, this run normally takes the given-total branch, which hides linear_button
     * and the tip.
     */
    public void setChangeFeeFlagAndText(int changeFeeFlag, String changeFeeText) {
        this.changeFeeFlag = changeFeeFlag;
        this.changeFeeText = changeFeeText;
        initData();
    }
}
