/*
 * Builds a full-width popup that breaks an order's cost into ticket, JjryPrice, per-leg service,
 * insurance and upgrade amounts, then shows what remains after the exit amount is taken off.
 * Either constructor stores the price strings, sizes the popup and calls initView. initView
 * inflates the layout, binds every view and then calls initData, so initData can only run once the
 * views are bound. Most setters store a value and re-run initData to refresh the display.
 * goServerMoney, backServerMone and exitAllPrice are recomputed on each pass, and getAllShowMoney
 * reads the latest exitAllPrice.
 */
package com.jaldavan.activities.order.flyorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.ticketdialog.TicketDialogs;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

import java.util.List;

public class FlightOrderExitPopNew extends PopupWindow {

    private TextView tx_flight_buy_all_price, tx_flight_goBillPrice, tx_flight_goJjryPrice, tx_flight_exitBillPrice, tx_flight_exitprice, tx_flight_allBillPeoNum,
            tx_back_all_money, tx_flight_goPeoNum, tx_order_price, tx_order_price_left, tx_flight_exitShipType, tx_flight_returnBillType, tx_refund_and_change_bill_tip, tx_up_price;
    private TextView tx_go_name, tx_go_price, tx_back_name, tx_back_price, tx_up_free;
    private RelativeLayout rela_order_pay, layout_centure, layout_left;
    private TextView tx_pay, tx_back_name2, tx_back_price2, tx_go_name2, tx_go_price2;
    private LinearLayout linear_button;

    /**
     * Amounts are held as strings and combined with BigDecimalUtils helpers; only the upgrade-fee
     * check parses one to a float.
     */
    private String insureSalePrice;
    private String ticketPrice;
    private String JjryPrice;
    private String exitPrice;
    private String personNum;
    private String addServerName;
    private String addServerPrice;
    private List<ChangeInfo> changeInfoList;
    private Context mCtx;
    private String allFlyPrice;
    /**
     * A value of 4 clears the two refund-type labels in initData; any other value leaves the text
     * from the layout.
     */
    private int status;

    /**
     * 2 hides the pay row and the left block and shows the centre block; 0 and 1 keep the pay row.
     */
    private int outLine;


    private String allExitPrice;
    private TextView tx_server, tx_server_price;
    /**
     * Running totals of the old service prices times personNum for the outbound and return legs,
     * plus the order total minus the exit amount; the legs start at "0" so add2 always has a base.
     */
    private String goServerMoney = "0", backServerMone = "0", exitAllPrice = "";
    /**
     * Zero, the default until setGuestPayFeeFlagAndText is called, makes every amount view show
     * guestPayFeeText instead of computed numbers.
     */
    private int GuestPayFeeFlag;
    private String guestPayFeeText;
    /**
     * Defaults to "0", and the second constructor never overrides it, so popups built that way
     * hide the upgrade-fee rows.
     */
    private String guestPayUpgradeFee = "0";
    /**
     * Only stored and returned; no rendering reads it.
     */
    private String upTotal = "0";


    /**
     * Leaves allFlyPrice and allExitPrice empty and status 0, so initData hides the refund tip and
     * the button bar. guestPayUpgradeFee must parse as a float because initData calls
     * Float.parseFloat on it.
     */
    public FlightOrderExitPopNew(String insureSalePrice, String ticketPrice, String jjryPrice, String exitPrice, String personNum, List<ChangeInfo> changeInfoList, Context mCtx, String guestPayUpgradeFee) {
        super();
        this.insureSalePrice = insureSalePrice;
        this.ticketPrice = ticketPrice;
        this.JjryPrice = jjryPrice;
        this.exitPrice = exitPrice;
        this.personNum = personNum;
        this.addServerName = addServerName;
        this.addServerPrice = addServerPrice;
        this.changeInfoList = changeInfoList;
        this.mCtx = mCtx;
        this.allFlyPrice = "";
        this.status = 0;
        this.allExitPrice = "";
        this.guestPayUpgradeFee = guestPayUpgradeFee;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * A non-empty allExitPrice keeps the refund tip and the button bar visible, and status 4
     * clears the refund-type labels; guestPayUpgradeFee stays at its "0" default.
     */
    public FlightOrderExitPopNew(String insureSalePrice, List<ChangeInfo> changeInfoList, String ticketPrice, String addServerName, String jjryPrice, String exitPrice, String personNum, Context mCtx, String allFlyPrice, String allExitPrice, int status) {
        super();

        this.insureSalePrice = insureSalePrice;
        this.changeInfoList = changeInfoList;
        this.ticketPrice = ticketPrice;
        this.JjryPrice = jjryPrice;
        this.exitPrice = exitPrice;
        this.personNum = personNum;
        this.mCtx = mCtx;
        this.allExitPrice = allExitPrice;
        this.allFlyPrice = allFlyPrice;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.status = status;
        initView();
    }


    /**
     * A transparent oval gives the popup a non-null background, which PopupWindow relies on for
     * outside-touch dismissal on older platform versions.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        int color = mCtx.getResources().getColor(android.R.color.transparent);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * Focusable and outside-touchable together let a tap outside the popup or the back key close
     * it.
     */
    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);

        View rootView = LayoutInflater.from(mCtx).inflate(R.layout.pop_flight_exit_price, null);
        rootView.getMeasuredHeight();

        setContentView(rootView);

        // Every view is bound here before initData runs, because initData writes to all of them
        // without checking for null.
        tx_flight_buy_all_price = (TextView) rootView.findViewById(R.id.tx_flight_buy_all_price);
        tx_flight_goBillPrice = (TextView) rootView.findViewById(R.id.tx_flight_goBillPrice);
        tx_flight_goJjryPrice = (TextView) rootView.findViewById(R.id.tx_flight_goJjryPrice);
        tx_flight_exitBillPrice = (TextView) rootView.findViewById(R.id.tx_flight_exitBillPrice);
        tx_flight_exitprice = (TextView) rootView.findViewById(R.id.tx_flight_exitprice);
        tx_refund_and_change_bill_tip = (TextView) rootView.findViewById(R.id.tv_refund_and_change_bill_tip);
        tx_back_all_money = (TextView) rootView.findViewById(R.id.tx_back_all_money);
        tx_flight_allBillPeoNum = (TextView) rootView.findViewById(R.id.tx_flight_allBillPeoNum);
        tx_flight_goPeoNum = (TextView) rootView.findViewById(R.id.tx_flight_goPeoNum);
        tx_order_price = (TextView) rootView.findViewById(R.id.tx_order_price);
        linear_button = (LinearLayout) rootView.findViewById(R.id.linear_button);
        tx_order_price_left = (TextView) rootView.findViewById(R.id.tx_order_price_left);
        tx_flight_exitShipType = (TextView) rootView.findViewById(R.id.tx_flight_exitShipType);
        tx_flight_returnBillType = (TextView) rootView.findViewById(R.id.tx_flight_returnBillType);
        rela_order_pay = (RelativeLayout) rootView.findViewById(R.id.rela_order_pay);
        tx_pay = (TextView) rootView.findViewById(R.id.tx_pay);
        layout_centure = (RelativeLayout) rootView.findViewById(R.id.layout_centure);
        layout_left = (RelativeLayout) rootView.findViewById(R.id.layout_left);

        tx_server = (TextView) rootView.findViewById(R.id.tx_server);
        tx_server_price = (TextView) rootView.findViewById(R.id.tx_server_price);
        tx_up_free = (TextView) rootView.findViewById(R.id.tx_up_free);
        tx_up_price = (TextView) rootView.findViewById(R.id.tx_up_price);
        tx_back_name = (TextView) rootView.findViewById(R.id.tx_back_name);
        tx_back_price = (TextView) rootView.findViewById(R.id.tx_back_price);
        tx_go_name = (TextView) rootView.findViewById(R.id.tx_go_name);
        tx_go_price = (TextView) rootView.findViewById(R.id.tx_go_price);
        // The close icon only dismisses the popup and resets no state.
        rootView.findViewById(R.id.iv_flight_baoxian_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        initData();
    }

    /**
     * Recomputes the totals and visibility from the current fields. It runs once from initView and
     * again from most setters, so it must cope with the views already holding values from an
     * earlier pass.
     */
    private void initData() {

        // With one change entry, each leg's old-service row shows only when that leg has a name,
        // and its money is the old price times personNum. A null list throws here. An empty list
        // matches neither branch, so goServerMoney and backServerMone keep their values from the
        // last pass.
        if (changeInfoList.size() == 1) {
            tx_back_name.setVisibility(View.GONE);
            tx_back_price.setVisibility(View.GONE);
            tx_go_name.setVisibility(View.GONE);
            tx_go_price.setVisibility(View.GONE);
            if (changeInfoList.get(0).getGoOldName() == null || changeInfoList.get(0).getGoOldName().isEmpty()) {
                tx_go_name.setVisibility(View.GONE);
                tx_go_price.setVisibility(View.GONE);
                goServerMoney = "0";
            } else {
                // For example, an old price of 30 with personNum 2 gives goServerMoney 60.
                goServerMoney = BigDecimalUtils.multiply2(changeInfoList.get(0).getGoOldPrice(), personNum);
                tx_go_name.setVisibility(View.VISIBLE);
                tx_go_price.setVisibility(View.VISIBLE);
                tx_go_name.setText(changeInfoList.get(0).getGoOldName());
                tx_go_price.setText("" + changeInfoList.get(0).getGoOldPrice() + "" + personNum + ""
                );
            }
            if (changeInfoList.get(0).getBackOldName() == null || changeInfoList.get(0).getBackOldName().isEmpty()) {
                tx_back_name.setVisibility(View.GONE);
                tx_back_price.setVisibility(View.GONE);
                backServerMone = "0";
            } else {
                backServerMone = BigDecimalUtils.multiply2(changeInfoList.get(0).getBackOldPrice(), personNum);
                tx_back_name.setVisibility(View.VISIBLE);
                tx_back_price.setVisibility(View.VISIBLE);
                tx_back_name.setText(changeInfoList.get(0).getBackOldName());
                tx_back_price.setText("" + changeInfoList.get(0).getBackOldPrice() + "" + personNum + ""
                );
            }

        } else if (changeInfoList.size() > 1) {
            goServerMoney = "0";
            backServerMone = "0";
            tx_back_name.setVisibility(View.GONE);
            tx_back_price.setVisibility(View.GONE);
            tx_go_name.setVisibility(View.GONE);
            tx_go_price.setVisibility(View.GONE);
            for (int i = 0; i < changeInfoList.size(); i++) {
                if (changeInfoList.get(i).getGoOldName() == null || changeInfoList.get(i).getGoOldName().isEmpty()) {

                } else {
                    goServerMoney = BigDecimalUtils.add2(goServerMoney, BigDecimalUtils.multiply2(changeInfoList.get(i).getGoOldPrice(), personNum));
                    tx_go_name.setVisibility(View.VISIBLE);
                    tx_go_price.setVisibility(View.VISIBLE);
                    tx_go_name.setText("" + changeInfoList.get(i).getGoOldName());
                    tx_go_price.setText("" + changeInfoList.get(i).getGoOldPrice() + "" + personNum + ""
                    );
                }
                if (changeInfoList.get(i).getBackOldName() == null || changeInfoList.get(i).getBackOldName().isEmpty()) {

                } else {
                    backServerMone = BigDecimalUtils.add2(backServerMone, BigDecimalUtils.multiply2(changeInfoList.get(i).getBackOldPrice(), personNum));
                    tx_back_name.setVisibility(View.VISIBLE);
                    tx_back_price.setVisibility(View.VISIBLE);
                    tx_back_name.setText("" + changeInfoList.get(i).getBackOldName());
                    tx_back_price.setText("" + changeInfoList.get(i).getBackOldPrice() + "" + personNum + ""
                    );
                }
            }
        }

        // Float.parseFloat throws on null or non-numeric text. "0", "0.0" and "0.00" all count as
        // zero and hide the upgrade rows.
        if (Float.parseFloat(guestPayUpgradeFee) == 0) {
            tx_up_free.setVisibility(View.GONE);
            tx_up_price.setVisibility(View.GONE);
        } else {
            tx_up_free.setVisibility(View.VISIBLE);
            tx_up_price.setVisibility(View.VISIBLE);
            tx_up_price.setText("" + guestPayUpgradeFee);
        }
        String allMoney = "0.0";
        if (StringUtils.isEmpty(allFlyPrice)) {
            // Total = (ticketPrice + JjryPrice) × personNum + (goServerMoney + backServerMone) +
            // insureSalePrice, so insurance is added once rather than per person. For example,
            // ticket 500, Jjry 50, 2 persons, service 60 + 0 and insurance 20 give 550 × 2 + 60 +
            // 20 = 1180.
            allMoney = BigDecimalUtils.add2(BigDecimalUtils.add2(BigDecimalUtils.multiply2(BigDecimalUtils.add2(ticketPrice, JjryPrice), personNum), BigDecimalUtils.add2(goServerMoney, backServerMone)), insureSalePrice);

        } else {
            allMoney = BigDecimalUtils.add2(BigDecimalUtils.add2(BigDecimalUtils.multiply2(BigDecimalUtils.add2(ticketPrice, JjryPrice), personNum), BigDecimalUtils.add2(goServerMoney, backServerMone)), insureSalePrice);
        }
        // exitAllPrice is the total minus exitPrice × personNum in both branches, e.g. 1180 − 100
        // × 2 = 980. An empty allExitPrice only decides whether the refund tip and button bar are
        // hidden. Nothing later sets them visible again, so they stay hidden on later passes.
        if (StringUtils.isEmpty(allExitPrice)) {
            exitAllPrice = BigDecimalUtils.subtract2(allMoney, BigDecimalUtils.multiply2(exitPrice, personNum));
            tx_refund_and_change_bill_tip.setVisibility(View.GONE);
            linear_button.setVisibility(View.GONE);
        } else {
            exitAllPrice = BigDecimalUtils.subtract2(allMoney, BigDecimalUtils.multiply2(exitPrice, personNum));
        }
        if (status == 4) {
            tx_flight_exitShipType.setText("");
            tx_flight_returnBillType.setText("");
        }
        tx_flight_buy_all_price.setText("" + allMoney);
        // The shown ticket price subtracts the upgrade fee, e.g. 500 − 30 = 470, while allMoney
        // above uses the full ticketPrice.
        tx_flight_goBillPrice.setText("" + BigDecimalUtils.subtract2(ticketPrice, guestPayUpgradeFee));
        tx_flight_goJjryPrice.setText("" + JjryPrice);
        String allBackMoeny = BigDecimalUtils.multiply2(exitPrice, personNum);
        // Flag 0 puts guestPayFeeText, or a blank when it is null or empty, into all five amount
        // views; any other flag shows the computed numbers.
        if (GuestPayFeeFlag == 0) {
            String tvText = "";
            if (!TextUtils.isEmpty(guestPayFeeText)) {
                tvText = guestPayFeeText;
            }

            tx_flight_exitBillPrice.setText(tvText);
            tx_flight_exitprice.setText(tvText);
            tx_order_price.setText(tvText);
            tx_order_price_left.setText(tvText);
            tx_back_all_money.setText(tvText);

        } else {
            String tvText = "";
            tx_back_all_money.setText(allBackMoeny + "");

            if (!TextUtils.isEmpty(guestPayFeeText)) {
                // The closing parenthesis is appended only when there is text, so an empty
                // guestPayFeeText passes a blank suffix to applySpanText.
                tvText = guestPayFeeText + ")";
            }

            tx_flight_exitprice.setText(exitPrice + "" + personNum + "");
            tx_flight_exitBillPrice.setText(exitAllPrice + "");
            TicketDialogs.applySpanText(tx_order_price, exitAllPrice+"", tvText);
            TicketDialogs.applySpanText(tx_order_price_left, exitAllPrice+"",tvText);

        }

        tx_server_price.setText("" + insureSalePrice);
        tx_flight_allBillPeoNum.setText("" + personNum + "");
        tx_flight_goPeoNum.setText("" + personNum + "");
        // The default pay layout is restored on every pass, so a later setOutLine can switch it
        // either way.
        rela_order_pay.setVisibility(View.VISIBLE);
        layout_left.setVisibility(View.VISIBLE);
        layout_centure.setVisibility(View.GONE);
        tx_pay.setText("");
        if (outLine == 1) {
            tx_pay.setText("");
        } else if (outLine == 2) {
            rela_order_pay.setVisibility(View.GONE);
            layout_left.setVisibility(View.GONE);
            layout_centure.setVisibility(View.VISIBLE);
        }
        // The listener is registered again on each pass, and the new one replaces the previous
        // one.
        linear_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the exact string "0" hides the service rows; "0.00" or null leaves them visible.
        if ("0".equals(insureSalePrice)) {
            tx_server.setVisibility(View.GONE);
            tx_server_price.setVisibility(View.GONE);
        } else {
            tx_server.setVisibility(View.VISIBLE);
            tx_server_price.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns the total less the exit amount, as computed by the latest initData pass.
     */
    public String getAllShowMoney() {
        return exitAllPrice;
    }


    public List<ChangeInfo> getChangeInfoList() {
        return changeInfoList;
    }

    public String getExitPrice() {
        return exitPrice;
    }

    public String getGuestPayUpgradeFee() {
        return guestPayUpgradeFee;
    }

    public String getInsureSalePrice() {
        return insureSalePrice;
    }

    public String getJjryPrice() {
        return JjryPrice;
    }

    public String getPersonNum() {
        return personNum;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getUpTotal() {
        return upTotal;
    }

    /**
     * The leg service totals are rebuilt from the new list only when it is non-empty.
     */
    public void setChangeInfoList(List<ChangeInfo> changeInfoList) {
        this.changeInfoList = changeInfoList;
        initData();
    }

    public void setExitPrice(String exitPrice) {
        this.exitPrice = exitPrice;
        initData();
    }


    public void setGuestPayFeeFlagAndText(int GuestPayFeeFlag, String guestPayFeeText) {
        this.GuestPayFeeFlag = GuestPayFeeFlag;
        this.guestPayFeeText = guestPayFeeText;
        initData();
    }

    /**
     * This setter does not re-render. The new fee shows only after the next setter that calls
     * initData.
     */
    public void setGuestPayUpgradeFee(String guestPayUpgradeFee) {
        this.guestPayUpgradeFee = guestPayUpgradeFee;
    }

    public void setInsureSalePrice(String insureSalePrice) {
        this.insureSalePrice = insureSalePrice;
        initData();
    }

    public void setJjryPrice(String jjryPrice) {
        JjryPrice = jjryPrice;
        initData();
    }

    public void setOutLine(int outLine) {
        this.outLine = outLine;
        initData();
    }


    public void setPersonNum(String personNum) {
        this.personNum = personNum;
        initData();
    }


    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
        initData();
    }

    public void setUpTotal(String upTotal) {
        this.upTotal = upTotal;
    }


}
