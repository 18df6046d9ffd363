/*
 * Builds and shows a full-width popup that breaks down the charges for changing a flight ticket
 * (change fee, upgrade difference, insurance and fare rows) and shows the resulting total. Each
 * constructor stores its arguments in fields and then calls initView. initView inflates
 * pop_flight_change_price, binds the views and calls initData, which must run after that binding
 * because it reads and writes those views directly. initData fills either the round-trip go/back
 * rows from ChangeInfo or the single old/new rows, builds the total from getTotol and oldAddMoney,
 * and picks the price bar from outLine. getAllMoney reads that state afterwards, and
 * setChangeFeeFlagAndText reruns initData.
 */
package com.jaldavan.activities.order.flyorder;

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

import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

/**
 * @功能描述 : 退改签弹窗
 */
public class FlightEndorseExitPopNew extends PopupWindow {

    private Context mCtx;
    private LinearLayout linear_button;
    private TextView tx_pay, tx_order_price, tx_order_price_left, tx_flight_goShipType;
    private RelativeLayout rela_order_pay;
    private ImageView iv_close;
    //改签费，\改票补差费，保险费
    private String changePrice, upCabinPrice, personNum, insurePrice, servicePrice;
    private TextView tx_flight_goBillPrice, tx_flight_changePrice, tx_flight_insurePrice;
    private TextView tx_refund_and_change_bill_tip;
    private TextView tx_old_flight, tx_new_flight, tx_old_price, tx_new_price, tv_all_money;
    private boolean isAll = false;
    /**
     * Fare adjustment built by initData from the fare rows it shows. It is reset to empty at the
     * start of each run and later passed with getTotol to add2 for the displayed total.
     */
    private String oldAddMoney = "";
    private float allMoney = 0.0F;
    private int type = 0;
    private LinearLayout ll_two_show;
    private TextView tv_go_old_name, tv_go_old_price, tv_go_new_name, tv_go_new_price, tv_back_old_name, tv_back_old_price, tv_back_new_name, tv_back_new_price, tv_go, tv_back;

    private TextView tx_flight_insure;
    private RelativeLayout rela_flight_orderPrice, rela_flight_orderPrice_left;
    /**
     * Subtotal from initData: the change amount plus insurePrice, plus the single-trip new fare
     * times personNum when that row is enabled. The price views and getAllMoney combine it with
     * oldAddMoney.
     */
    private String getTotol;

    private int status;
    private int outLine;

    /**
     * When non-empty on entry to initData, this is used as the change amount as given; otherwise
     * initData computes one and stores it here.
     */
    private String allChangePrice;


    private int changeFeeFlag; // 0-显示手续费文案；其他-显示计算后的金额
    private String changeFeeText;


    private String addPriceName, addPricePrice, newPriceName, newPricePrice;
    private int priceDisplayType;//1-隐藏新航班；2-显示新航班

    private ChangeInfo changeInfo;//往返的退改签：
    private int oldPriceDisplayType;
    private int oldPriceDisplayType2;
    private int newPriceDisplayType;
    private int newPriceDisplayType2;


    /**
     * Full form: all fare-row, display-flag and fee-text inputs are supplied, allChangePrice
     * starts empty so initData computes the change amount, and status is 0.
     */
    public FlightEndorseExitPopNew(Context mCtx, int type, String changePrice, String upCabinPrice, String personNum, String insurePrice, int outLine, int changeFeeFlag, String changeFeeText, String addPriceName, String addPricePrice, String newPriceName, String newPricePrice, int priceDisplayType, boolean isAll, ChangeInfo changeInfo, int oldPriceDisplayType, int oldPriceDisplayType2, int newPriceDisplayType, int newPriceDisplayType2) {
        this.mCtx = mCtx;
        this.changePrice = changePrice;
        this.upCabinPrice = upCabinPrice;
        this.personNum = personNum;
        this.insurePrice = insurePrice;
        this.outLine = outLine;
        this.type = type;
        this.isAll = isAll;
        this.changeInfo = changeInfo;
        this.allChangePrice = "";
        this.changeFeeFlag = changeFeeFlag;
        this.changeFeeText = changeFeeText;
        this.addPriceName = addPriceName;
        this.addPricePrice = addPricePrice;
        this.newPriceName = newPriceName;
        this.newPricePrice = newPricePrice;
        this.priceDisplayType = priceDisplayType;
        this.oldPriceDisplayType = oldPriceDisplayType;
        this.oldPriceDisplayType2 = oldPriceDisplayType2;
        this.newPriceDisplayType = newPriceDisplayType;
        this.newPriceDisplayType2 = newPriceDisplayType2;
        this.status = 0;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    // 传入已算好的改签总价
    public FlightEndorseExitPopNew(boolean isAll, Context mCtx, String changePrice, String upCabinPrice, String personNum, String insurePrice, int outLine, String allChangePrice, int status) {
        // type, changeFeeFlag, priceDisplayType and the display-type ints stay 0, and the
        // name/price strings stay null. With isAll false both single fare rows therefore hide, and
        // changeFeeFlag 0 sends the fee and total views down the changeFeeText path.
        this.isAll = isAll;
        this.mCtx = mCtx;
        this.changePrice = changePrice;
        this.upCabinPrice = upCabinPrice;
        this.personNum = personNum;
        this.insurePrice = insurePrice;
        this.outLine = outLine;
        this.allChangePrice = allChangePrice;
        // An empty ChangeInfo is created so that the round-trip branch of initData has an object
        // to read when isAll is true.
        this.changeInfo = new ChangeInfo();
        this.status = status;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * Transparent oval used as the popup background, so the inflated layout's own styling is what
     * shows while the window still has a background drawable.
     */
    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    /**
     * Recomputes every label, visibility and total from the current fields; the views must already
     * have been bound in initView.
     */
    private void initData() {
        // Reset so that a rerun from setChangeFeeFlagAndText starts from empty instead of counting
        // the fare rows a second time.
        oldAddMoney = "";
        // Round trip: the single old/new rows give way to ll_two_show, whose go and back rows are
        // filled from changeInfo.
        if (isAll) {
            tx_new_flight.setVisibility(View.GONE);
            tx_new_price.setVisibility(View.GONE);
            tx_old_flight.setVisibility(View.GONE);
            tx_old_price.setVisibility(View.GONE);
            ll_two_show.setVisibility(View.VISIBLE);
            if (changeInfo.getGoOldName() != null && !changeInfo.getGoOldName().isEmpty()) {
                if (type == 1) {
                    tv_go_old_name.setText("" + changeInfo.getGoOldName() + ")");
                } else {
                    tv_go_old_name.setText(changeInfo.getGoOldName());
                }
                tv_go_old_price.setText("" + changeInfo.getGoOldPrice() + "" + personNum + "");
                // An old fare row shows only when both its name and its price are non-empty. Only
                // then is its price times personNum sent through subtract2 into oldAddMoney.
                if (changeInfo.getGoOldPrice() != null && !changeInfo.getGoOldPrice().isEmpty()) {
                    tv_go_old_name.setVisibility(View.VISIBLE);
                    tv_go_old_price.setVisibility(View.VISIBLE);
                    oldAddMoney = BigDecimalUtils.subtract2(oldAddMoney, BigDecimalUtils.multiply2(changeInfo.getGoOldPrice(), personNum));
                } else {
                    tv_go_old_name.setVisibility(View.GONE);
                    tv_go_old_price.setVisibility(View.GONE);
                }
            } else {
                tv_go_old_name.setVisibility(View.GONE);
                tv_go_old_price.setVisibility(View.GONE);
            }

            if (changeInfo.getGoNewName() != null && !changeInfo.getGoNewName().isEmpty()) {
                if (type == 1) {
                    tv_go_new_name.setText("" + changeInfo.getGoNewName() + ")");
                } else {
                    tv_go_new_name.setText(changeInfo.getGoNewName());
                }
                tv_go_new_price.setText("" + changeInfo.getGoNewPrice() + "" + personNum + "");
                // The go new-fare row follows oldPriceDisplayType2. A value of 1 hides it, and 2
                // shows it when the price is non-empty, adding price times personNum into
                // oldAddMoney via add2. Any other value leaves its visibility as it was.
                if (oldPriceDisplayType2 == 1) {
                    tv_go_new_name.setVisibility(View.GONE);
                    tv_go_new_price.setVisibility(View.GONE);
                } else if (oldPriceDisplayType2 == 2) {
                    if (changeInfo.getGoNewPrice() != null && !changeInfo.getGoNewPrice().isEmpty()) {
                        tv_go_new_name.setVisibility(View.VISIBLE);
                        tv_go_new_price.setVisibility(View.VISIBLE);
                        oldAddMoney = BigDecimalUtils.add2(oldAddMoney, BigDecimalUtils.multiply2(changeInfo.getGoNewPrice(), personNum));
                    } else {
                        tv_go_new_name.setVisibility(View.GONE);
                        tv_go_new_price.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_go_new_name.setVisibility(View.GONE);
                tv_go_new_price.setVisibility(View.GONE);
            }
            // For type 1 the go heading keeps its layout visibility when either go row is visible
            // and is hidden otherwise; for every other type it is hidden. It is never set back to
            // visible here.
            if (type == 1) {
                if (tv_go_old_name.getVisibility() == View.VISIBLE || tv_go_new_name.getVisibility() == View.VISIBLE) {

                } else {
                    tv_go.setVisibility(View.GONE);
                }
            } else {
                tv_go.setVisibility(View.GONE);

            }

            if (changeInfo.getBackOldName() != null && !changeInfo.getBackOldName().isEmpty()) {
                if (type == 1) {
                    tv_back_old_name.setText("" + changeInfo.getBackOldName() + ")");
                } else {
                    tv_back_old_name.setText(changeInfo.getBackOldName());
                }
                tv_back_old_price.setText("" + changeInfo.getBackOldPrice() + "" + personNum + "");
                if (changeInfo.getBackOldPrice() != null && !changeInfo.getBackOldPrice().isEmpty()) {
                    tv_back_old_name.setVisibility(View.VISIBLE);
                    tv_back_old_price.setVisibility(View.VISIBLE);
                    oldAddMoney = BigDecimalUtils.subtract2(oldAddMoney, BigDecimalUtils.multiply2(changeInfo.getBackOldPrice(), personNum));
                } else {
                    tv_back_old_name.setVisibility(View.GONE);
                    tv_back_old_price.setVisibility(View.GONE);
                }
            } else {
                tv_back_old_name.setVisibility(View.GONE);
                tv_back_old_price.setVisibility(View.GONE);
            }

            if (changeInfo.getBackNewName() != null && !changeInfo.getBackNewName().isEmpty()) {
                if (type == 1) {
                    tv_back_new_name.setText("" + changeInfo.getBackNewName() + ")");
                } else {
                    tv_back_new_name.setText(changeInfo.getBackNewName());
                }
                tv_back_new_price.setText("" + changeInfo.getBackNewPrice() + "" + personNum + "");
                // The back new-fare row follows newPriceDisplayType2 under the same 1/2 rules as
                // the go row.
                if (newPriceDisplayType2 == 1) {
                    tv_back_new_name.setVisibility(View.GONE);
                    tv_back_new_price.setVisibility(View.GONE);
                } else if (newPriceDisplayType2 == 2) {
                    if (changeInfo.getBackNewPrice() != null && !changeInfo.getBackNewPrice().isEmpty()) {
                        tv_back_new_name.setVisibility(View.VISIBLE);
                        tv_back_new_price.setVisibility(View.VISIBLE);
                        oldAddMoney = BigDecimalUtils.add2(oldAddMoney, BigDecimalUtils.multiply2(changeInfo.getBackNewPrice(), personNum));
                    } else {
                        tv_back_new_name.setVisibility(View.GONE);
                        tv_back_new_price.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_back_new_name.setVisibility(View.GONE);
                tv_back_new_price.setVisibility(View.GONE);
            }
            // Same heading rule as tv_go, applied to the back rows.
            if (type == 1) {
                if (tv_back_old_name.getVisibility() == View.VISIBLE || tv_back_new_name.getVisibility() == View.VISIBLE) {

                } else {
                    tv_back.setVisibility(View.GONE);
                }
            } else {
                tv_back.setVisibility(View.GONE);

            }

        } else {
            ll_two_show.setVisibility(View.GONE);

            // Single trip: the old fare row shows when addPriceName is non-empty, and a non-empty
            // addPricePrice times personNum goes through subtract2 into oldAddMoney.
            if (addPriceName != null && !"".equals(addPriceName)) {
                tx_old_flight.setVisibility(View.VISIBLE);
                tx_old_price.setVisibility(View.VISIBLE);
                if (type == 1) {
                    tx_old_flight.setText("" + addPriceName + ")");
                } else {
                    tx_old_flight.setText(addPriceName);
                }
                tx_old_price.setText("" + addPricePrice + "" + personNum + "");
                if (!addPricePrice.isEmpty()) {
                    oldAddMoney = BigDecimalUtils.subtract2(oldAddMoney, BigDecimalUtils.multiply2(addPricePrice, personNum));
                }


            } else {
                tx_old_flight.setVisibility(View.GONE);
                tx_old_price.setVisibility(View.GONE);
            }
            // The new fare's price is not put into oldAddMoney here; it is counted into getTotol
            // further down, and only when priceDisplayType is 2.
            if (newPriceName != null && !"".equals(newPriceName)) {
                tx_new_flight.setVisibility(View.VISIBLE);
                tx_new_price.setVisibility(View.VISIBLE);
                if (type == 1) {
                    tx_new_flight.setText("" + newPriceName + ")");
                } else {
                    tx_new_flight.setText(newPriceName);
                }
                tx_new_price.setText("" + newPricePrice + "" + personNum + "");
            } else {
                tx_new_flight.setVisibility(View.GONE);
                tx_new_price.setVisibility(View.GONE);
            }
            // priceDisplayType overrides the name check. A value of 1 always hides the new row,
            // and 2 forces it visible unless type is 2, in which case the row keeps the visibility
            // set from newPriceName. Example: priceDisplayType 2, type 1 and an empty newPriceName
            // give a visible new row whose name text this call never sets.
            if (priceDisplayType == 1) {
                tx_new_flight.setVisibility(View.GONE);
                tx_new_price.setVisibility(View.GONE);
            } else if (priceDisplayType == 2) {
                if (type != 2) {
                    tx_new_flight.setVisibility(View.VISIBLE);
                    tx_new_price.setVisibility(View.VISIBLE);
                }
            }
        }
        tx_flight_insurePrice.setText("" + insurePrice);

        // Only the exact string 0 hides the insurance rows; any other value, including null, shows
        // them.
        if ("0".equals(insurePrice)) {
            tx_flight_insurePrice.setVisibility(View.GONE);
            tx_flight_insure.setVisibility(View.GONE);

        } else {
            tx_flight_insurePrice.setVisibility(View.VISIBLE);
            tx_flight_insure.setVisibility(View.VISIBLE);
        }


        // Status 4 clears tx_flight_goShipType; other statuses leave its text as it was.
        if (status == 4) {
            tx_flight_goShipType.setText("");
        }


        String tempChangePrice;

        // A caller-supplied allChangePrice is used as the change amount as given, and this branch
        // also hides linear_button and the bill tip.
        if (StringUtils.isNotEmpty(allChangePrice)) {
            tempChangePrice = allChangePrice;
            tx_flight_goBillPrice.setText("" + upCabinPrice + "" + personNum + "");
            tx_flight_changePrice.setText("" + changePrice + "" + personNum + "");
            linear_button.setVisibility(View.GONE);
            tx_refund_and_change_bill_tip.setVisibility(View.GONE);
        } else {
            tempChangePrice = BigDecimalUtils.multiply2(BigDecimalUtils.add2(changePrice, upCabinPrice), personNum);//(改签费+升舱费)*人数
            // Storing the computed value makes allChangePrice non-empty, so any later initData run
            // takes the branch above and hides linear_button and the tip.
            allChangePrice = tempChangePrice;
            tx_flight_goBillPrice.setText("" + upCabinPrice + "" + personNum + "");
            tx_flight_changePrice.setText("" + changePrice + "" + personNum + "");
        }

        // changeFeeFlag 0 replaces the per-person change price with changeFeeText in a fixed
        // color. The same flag later replaces every total with changeFeeText.
        if (changeFeeFlag == 0) {
            tx_flight_changePrice.setText(changeFeeText);
            tx_flight_changePrice.setTextColor(ContextCompat.getColor(mCtx, R.color.C333333));
        }


        getTotol = BigDecimalUtils.add2(tempChangePrice, insurePrice);// 改签费，\改票补差费，保险费
        // In round-trip mode the new fares were already added into oldAddMoney, so only single
        // mode adds the new fare here, and only when priceDisplayType is 2.
        if (!isAll) {

            if (priceDisplayType == 2 && !newPricePrice.isEmpty()) {

                getTotol = BigDecimalUtils.add2(getTotol, BigDecimalUtils.multiply2(newPricePrice, personNum));

            }

        }

        /*底部订单总价*/
        rela_order_pay.setVisibility(View.VISIBLE);
        rela_flight_orderPrice.setVisibility(View.GONE);
        rela_flight_orderPrice_left.setVisibility(View.VISIBLE);
        tx_pay.setText("");
        // outLine selects the price bar. A value of 2 hides rela_order_pay and shows the
        // right-hand price block instead of the left one; 1 and any other value keep the pay bar
        // with the left block.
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
            tv_all_money.setText(changeFeeText);
        } else {

            // The displayed total is add2(getTotol, oldAddMoney), written to both price views with
            // changeFeeText as the span's second argument and to tv_all_money. getAllMoney returns
            // the same expression.
            TicketDialogs.applySpanText(tx_order_price, "" + BigDecimalUtils.add2(getTotol, oldAddMoney), "" + changeFeeText + "");
            TicketDialogs.applySpanText(tx_order_price_left, "" + BigDecimalUtils.add2(getTotol, oldAddMoney), "" + changeFeeText + "");
            tv_all_money.setText("" + BigDecimalUtils.add2(getTotol, oldAddMoney));
        }

        // Each run reassigns the listener, so reruns replace it rather than stacking.
        linear_button.setOnClickListener(view -> dismiss());
    }

    /**
     * Window settings come first, then the layout is inflated and each view is looked up; initData
     * runs last because it writes to those views.
     */
    private void initView() {
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(getDrawable());
        // Focusable together with outside-touchable lets a tap outside the window dismiss it,
        // alongside iv_close and linear_button.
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
        tx_pay = view.findViewById(R.id.tx_pay);
        linear_button = view.findViewById(R.id.linear_button);
        tx_old_flight = view.findViewById(R.id.tx_old_flight);
        tx_new_flight = view.findViewById(R.id.tx_new_flight);
        tx_old_price = view.findViewById(R.id.tx_old_price);
        tx_new_price = view.findViewById(R.id.tx_new_price);

        tx_flight_goShipType = view.findViewById(R.id.tx_flight_goShipType);
        iv_close = view.findViewById(R.id.iv_close);
        tv_all_money = view.findViewById(R.id.tv_all_money);
        rela_flight_orderPrice = view.findViewById(R.id.rela_flight_orderPrice);
        rela_flight_orderPrice_left = view.findViewById(R.id.rela_flight_orderPrice_left);

        tv_go = view.findViewById(R.id.tv_go);
        tv_back = view.findViewById(R.id.tv_back);
        tx_flight_insure = view.findViewById(R.id.tx_flight_insure);

        ll_two_show = view.findViewById(R.id.ll_two_show);
        tv_go_old_name = view.findViewById(R.id.tv_go_old_name);
        tv_go_old_price = view.findViewById(R.id.tv_go_old_price);
        tv_go_new_name = view.findViewById(R.id.tv_go_new_name);
        tv_go_new_price = view.findViewById(R.id.tv_go_new_price);
        tv_back_old_name = view.findViewById(R.id.tv_back_old_name);
        tv_back_old_price = view.findViewById(R.id.tv_back_old_price);
        tv_back_new_name = view.findViewById(R.id.tv_back_new_name);
        tv_back_new_price = view.findViewById(R.id.tv_back_new_price);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        initData();


    }

    /**
     * Returns changeFeeText when changeFeeFlag is 0, otherwise the add2(getTotol, oldAddMoney)
     * value shown in the popup, as left by the last initData run.
     */
    public String getAllMoney() {
        if (changeFeeFlag == 0) {
            return changeFeeText;
        } else {
            return BigDecimalUtils.add2(getTotol, oldAddMoney);
        }
    }

    /**
     * Replaces the fee flag and text and reruns initData so the labels and totals follow. Because
     * allChangePrice was filled on the first run, the rerun uses the stored change amount.
     */
    public void setChangeFeeFlagAndText(int changeFeeFlag, String changeFeeText) {
        this.changeFeeFlag = changeFeeFlag;
        this.changeFeeText = changeFeeText;
        initData();
    }
}
