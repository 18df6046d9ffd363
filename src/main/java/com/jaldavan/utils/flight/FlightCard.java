/*
 * Binds one flight's data onto an existing domestic flight row view, and offers static helpers
 * that open refund-and-change bill pages or fetch international change rules. The constructor
 * looks up the child views once through initViews. setWorkCoinLabel and setWorkCoinTip only take
 * effect if called before bindFlightDetail, which reads those fields while drawing the savings
 * block. bindFlightDetail writes times, airports, the date line, the flight message, violation
 * info and stop info. For a flight with stops it attaches a click handler that requests stop-city
 * details from the server and shows them in a dialog.
 */
package com.jaldavan.utils.flight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightShipDialog;
import com.jaldavan.activities.fly.FlightStopDialog;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.workcoin.widget.WorkCoinLabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import datetime.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightCard {
    /**
     * Row view that every lookup in initViews runs against, so it must be assigned before
     * initViews runs, as the constructor does.
     */
    View rootView;
    /**
     * Used for colour resources while binding, and later by the stop-click listener for its
     * progress dialog, request and result dialog.
     */
    Context context;

    private TextView tvGoTime, tvUseTime, tvArriveTime, tvGoAirStation, tvArriveStation, tvDate;
    private TextView tvMsg, tvSiteType;
    private TextView tvCity, tvUseDay;
    private TextView tvOutlineName, tvOutlineReason, tvOutlineLeaveMoney;
    private TextView tvAllPrice;
    private TextView tvWorkCoinTip;
    private TextView tvOutlineLeaveMoneyRight;
    private RelativeLayout relaStop;
    private TextView tvTag;
    private TextView tvShareFlight, tvStopCity;
    /**
     * Set through setWorkCoinLabel and shown only when bindFlightDetail gets a positive saving and
     * this text is not empty.
     */
    private String workCoinLabel;
    private LinearLayout layoutOutline, layoutShareFlight;
    private WorkCoinLabelView workCoinLabelView;
    private String workCoinTip;

    /**
     * Child views are looked up at once, so the passed view must already hold the flight row
     * layout with every id used in initViews.
     */
    public FlightCard(View view, Context context) {
        this.rootView = view;
        this.context = context;
        initViews();
    }

    // 航班基础信息
    public void bindFlight(FlightParam flight, int tripType) {
        // Delegates with no price and a zero saving, so neither the price label nor the savings
        // block is touched by this call.
        bindFlightDetail(flight, null, 0D, tripType);
    }

    public void setWorkCoinLabel(String workCoinLabel) {
        this.workCoinLabel = workCoinLabel;
    }

    public void setWorkCoinTip(String workCoinTip) {
        this.workCoinTip = workCoinTip;
    }

    // 绑定航班Item信息
    public void bindFlightDetail(final FlightParam flight, String flightPrice, double FreeAmount, int tripType) {
        // Hidden first so a reused row drops an old tag; tripType 2 shows the outbound mark, 3 the
        // return mark, and any other value leaves it hidden.
        tvTag.setVisibility(View.GONE);
        if (2 == tripType) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("去");
        }
        if (3 == tripType) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("返");
        }

        // The work-coin label, tip and right-hand savings text are only made visible in this
        // method and never hidden by it.
        if (FreeAmount > 0) {
            if (!TextUtils.isEmpty(workCoinLabel)) {
                workCoinLabelView.setVisibility(View.VISIBLE);
                workCoinLabelView.setText(workCoinLabel);
            }
            if (!TextUtils.isEmpty(workCoinTip)) {
                tvWorkCoinTip.setText(workCoinTip);
                tvWorkCoinTip.setVisibility(View.VISIBLE);
            }

            tvOutlineLeaveMoneyRight.setVisibility(View.VISIBLE);
            // The prefix before the amount is five characters, so the span starting at index 4
            // colours the currency sign and the number; a saving of 120 gives 可节省：¥120.0 with
            // ¥120.0 in yellow.
            String 可节省 = "可节省：¥" + FreeAmount;

            SpannableStringBuilder builder = new SpannableStringBuilder(可节省);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.tx_yellow));

            builder.setSpan(foregroundColorSpan, 4, 可节省.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOutlineLeaveMoneyRight.setText(builder);
        }
        // Day offset from the departure date to the arrival date, taken from the part before the
        // space in each time string; any parse failure leaves it 0, so no offset is shown.
        int addDay = 0;
        try {
            addDay = DateUtils.daysBetween(flight.getFlightListBean().getDepTimeStr().split(" ")[0],
                    flight.getFlightListBean().getArrTimeStr().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A flight leaving one day and landing the next gives addDay 1 and the label +1天.
        if (addDay > 0) {
            tvUseDay.setVisibility(View.VISIBLE);
            tvUseDay.setText(" +" + addDay + "天");
        } else {
            tvUseDay.setText("");
        }

        // The value held here is minutes, since the second difference is divided by 60; for
        // example 9000 seconds becomes 150 before being formatted as hours and minutes.
        int second = (int) (DateUtils.diffSeconds(flight.getFlightListBean().getDepTimeStr(), flight.getFlightListBean().getArrTimeStr()) / 60);
        String hour = DateUtils.formatHoursMinutes(Double.valueOf(second));
        tvUseTime.setText(hour);
        // Index 1 of the split is the time part after the space; this is outside any try block, so
        // a time string without a space throws out of the method.
        tvGoTime.setText(flight.getFlightListBean().getDepTimeStr().split(" ")[1]);
        tvArriveTime.setText(flight.getFlightListBean().getArrTimeStr().split(" ")[1]);
        // A non-null terminal is appended straight after the airport name with no separator.
        if (flight.getFlightListBean().getDepTerm() == null) {
            tvGoAirStation.setText(flight.getFlightListBean().getDepAirportName());
        } else {
            tvGoAirStation.setText(
                    flight.getFlightListBean().getDepAirportName() + flight
                            .getFlightListBean().getDepTerm());
        }
        if (flight.getFlightListBean().getArrTerm() == null) {
            tvArriveStation.setText(flight.getFlightListBean().getArrAirportName());
        } else {
            tvArriveStation.setText(flight.getFlightListBean().getArrAirportName()
                    + flight.getFlightListBean().getArrTerm());
        }
        // An empty stop list leaves whatever text the label already had.
        if (StringUtils.isNotEmpty(flight.getFlightListBean().getStopCitys())) {
            tvStopCity.setText(flight.getFlightListBean().getStopCitys());
        }

        // A null price leaves the total-price label untouched.
        if (flightPrice != null) {
            tvAllPrice.setVisibility(View.VISIBLE);
            tvAllPrice.setText("¥" + flightPrice);
        }
        // The violation block appears only when an approver exists and its violation text is not
        // empty; otherwise the whole block is hidden.
        if (flight.getApprover() != null
                && StringUtils.isNotEmpty(flight.getApprover().getMisdeedsTypesText())) {

            tvOutlineName.setText("违 规 项：" + flight.getApprover().getMisdeedsTypesText());
            tvOutlineReason
                    .setText(
                            "违规原因：" + flight.getApprover().getCustomViolationReason());
            layoutOutline.setVisibility(View.VISIBLE);
            if (flight.getApprover().getLeaveMoney() != 0) {
                tvOutlineLeaveMoney.setVisibility(View.VISIBLE);
                // This prefix has spaces between the characters and is seven characters long, so
                // the span from index 6 colours the currency sign and the amount.
                String 可节省 = "可 节 省：¥" + flight.getApprover().getLeaveMoney();
                SpannableStringBuilder builder = new SpannableStringBuilder(可节省);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tx_yellow));
                builder.setSpan(foregroundColorSpan, 6, 可节省.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvOutlineLeaveMoney.setText(builder);
            } else {
                tvOutlineLeaveMoney.setVisibility(View.GONE);
            }
        } else {
            layoutOutline.setVisibility(View.GONE);
        }
        // Any failure while building the date line, such as a missing cabin or price bean, is
        // caught so the rest of the binding still runs.
        try {
            String date = DateUtils.reformatDate("MM月dd日", flight.getFlightListBean().getDepTimeStr().split(" ")[0], "yyyy-MM-dd");
            String weekDay = DateUtils.dayLabel(flight.getFlightListBean().getDepTimeStr().split(" ")[0]);
            String dateText = date + " " + weekDay + " " +
                    flight.getFlightListBean().getDepCity() + "-" +
                    flight.getFlightListBean().getArrCity();
            // When a saving is shown, the route part is dropped and only the date and weekday
            // remain.
            if (FreeAmount > 0) {
                dateText = date + " " + weekDay;
            }
            // With a cabin name, the name and the ticket discount are appended with 折; cabin C
            // with discount 7 adds C7折.
            String dateLine = StringUtils.isNotEmpty(flight.getFightCabinListBean().getCabinName()) ? (dateText + " " + flight.getFightCabinListBean().getCabinName()
                    + flight.getFightCabinListBean().getFlightPriceBean().getTicketDiscount() + "折") : dateText;
            tvDate.setText(dateLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hasFood = "";
        // The meal part is left out when getIsNotHaveMeal returns 2; any other value shows 有餐食 or
        // 无餐食 from getHaveMeal.
        if (flight.getFlightListBean().getIsNotHaveMeal() != 2) {
            hasFood = " | " + (flight.getFlightListBean().getHaveMeal() ? "有餐食" : "无餐食");
        }
        String flightName = flight.getFlightListBean().getCompanyName() + flight.getFlightListBean().getFlightNumber();
        // A non-empty shared flight number marks the flight name with 共享.
        if (StringUtils.isNotEmpty(flight.getFlightListBean().getShareFlightNumber())) {
            flightName += " 共享";
        }
        // Message parts are joined with " | ": flight name, then aircraft type if present, then
        // the meal part.
        String msg = StringUtils.isNotEmpty(flight.getFlightListBean().getAircraftType()) ? flightName + " | " + flight.getFlightListBean().getAircraftType() : flightName;
        msg += hasFood;
        // The cabin and discount go into the message only when there is no aircraft type.
        if (StringUtils.isEmpty(flight.getFlightListBean().getAircraftType())
                && StringUtils.isNotEmpty(flight.getFightCabinListBean().getCabinName())) {
            msg += " | " + flight.getFightCabinListBean().getCabinName()
                    + flight.getFightCabinListBean().getFlightPriceBean().getTicketDiscount() + "折";
        }

        // The highlight starts at the length of company name plus flight number, which is where "
        // 共享" begins, and spans its three characters (the space and two characters) in blue.
        if (msg.contains("共享")) {
            layoutShareFlight.setVisibility(View.VISIBLE);
            tvShareFlight.setText(flight.getFlightListBean().getShareCompanyName() +
                    flight.getFlightListBean().getShareFlightNumber());
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            int pos = (flight.getFlightListBean().getCompanyName() +
                    flight.getFlightListBean().getFlightNumber()).length();

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    context.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
            builder.setSpan(foregroundColorSpan, pos, pos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMsg.setText(builder);
        } else {
            layoutShareFlight.setVisibility(View.GONE);
            tvMsg.setText(msg);
        }
        // A flight counts as having stops when it has stop city text or a stop count above zero.
        if ((flight.getFlightListBean().getStopCitys() != null
                && flight.getFlightListBean().getStopCitys().length() > 0)
                || flight.getFlightListBean().getStopNumber() > 0) {
            tvSiteType.setVisibility(View.VISIBLE);
            if (flight.getFlightListBean().getStopName() != null
                    && !flight.getFlightListBean().getStopName().isEmpty()) {
                tvSiteType.setText(flight.getFlightListBean().getStopName());
            } else {
                tvSiteType.setText("经停");
            }
            // The listener captures this flight and is replaced on every bind, so a reused row
            // always queries the flight it currently shows.
            relaStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("UserID", Constant.userID);
                    map.put("UserToken", Constant.userToken);
                    map.put("AppVersion", Constant.APICODE);
                    // Only the date part of the departure time is sent.
                    map.put("Date", flight.getFlightListBean().getDepTimeStr().split(" ")[0]);
                    // The shared flight number is queried in place of the flight's own number when
                    // one is present.
                    if (StringUtils.isNotEmpty(flight.getFlightListBean().getShareFlightNumber())) {
                        map.put("FlightNumber", flight.getFlightListBean().getShareFlightNumber());
                    } else {
                        map.put("FlightNumber", flight.getFlightListBean().getFlightNumber());
                    }
                    // Each of the three callbacks dismisses this dialog before doing anything
                    // else.
                    final ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setMessage("正在查询经停城市");
                    dialog.show();
                    HttpRequestUtils.requestByAction(context, GetLoadUrl.FLY_STOP_CITY, map, new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onFail(String code, String msg, String detail) {
                            dialog.dismiss();
                            DialogUtils.showErrorMessage(context, msg);
                        }

                        @Override
                        public void onFailVolleyError(String msg) {
                            dialog.dismiss();
                            DialogUtils.showErrorMessage(context, msg);
                        }

                        @Override
                        public void onSuccess(String data, int code) {
                            dialog.dismiss();
                            try {
                                JSONObject json = new JSONObject(data);
                                // Only the first entry of Items is read; a missing or empty array
                                // raises JSONException, which is printed, and no dialog is shown.
                                String DepartureTime = json.getJSONArray("Items").getJSONObject(0).getString("DepartureTime");
                                String ArriveTime = json.getJSONArray("Items").getJSONObject(0).getString("ArriveTime");
                                String CityName = json.getJSONArray("Items").getJSONObject(0).getString("CityName");
                                FlightStopDialog.startFlightStop(context, CityName, DepartureTime, ArriveTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        } else {
            // The label is hidden and relaStop loses its stop-details listener.
            tvSiteType.setVisibility(View.GONE);
            relaStop.setOnClickListener(null);
        }
    }

    /**
     * Each lookup is cast to the widget type the layout is expected to use; a different type there
     * throws ClassCastException.
     */
    private void initViews() {
        tvGoTime = (TextView) rootView.findViewById(R.id.tx_flight_goTime);
        tvGoAirStation = (TextView) rootView.findViewById(R.id.tx_flight_goAirStation);
        tvArriveStation = (TextView) rootView.findViewById(R.id.tx_flight_arriveStation);
        tvDate = (TextView) rootView.findViewById(R.id.tx_flight_date);
        tvMsg = (TextView) rootView.findViewById(R.id.tx_flight_msg);
        tvSiteType = (TextView) rootView.findViewById(R.id.tx_flight_siteType);
        relaStop = (RelativeLayout) rootView.findViewById(R.id.rela_flight_stop);
        tvArriveTime = (TextView) rootView.findViewById(R.id.tx_flight_arriveTime);
        tvCity = (TextView) rootView.findViewById(R.id.tx_flight_city);
        tvUseDay = (TextView) rootView.findViewById(R.id.tx_flight_useDay);
        tvOutlineName = (TextView) rootView.findViewById(R.id.tx_flight_outline_name);
        tvOutlineReason = (TextView) rootView.findViewById(R.id.tx_flight_outline_reason);
        tvOutlineLeaveMoney = (TextView) rootView.findViewById(R.id.tx_flight_outline_leave_money);
        layoutOutline = (LinearLayout) rootView.findViewById(R.id.linear_flight_outline);
        tvAllPrice = (TextView) rootView.findViewById(R.id.tx_flight_allprice);
        tvOutlineLeaveMoneyRight = (TextView) rootView.findViewById(R.id.tx_flight_outline_leave_money_right);
        workCoinLabelView = (WorkCoinLabelView) rootView.findViewById(R.id.work_coins_label_view);
        tvWorkCoinTip = (TextView) rootView.findViewById(R.id.tv_work_coin_tip);

        tvTag = (TextView) rootView.findViewById(R.id.tx_flight_tag);
        tvUseTime = (TextView) rootView.findViewById(R.id.tx_flight_use_time);
        layoutShareFlight = (LinearLayout) rootView.findViewById(R.id.layout_share_flight);
        tvShareFlight = (TextView) rootView.findViewById(R.id.tx_share_flight);
        tvStopCity = (TextView) rootView.findViewById(R.id.tx_flight_stop_city);
    }

    /**
     * 打开退改签明细单
     *
     * @param activity
     * @param legGuid
     * @param OrderGuid
     */
    public static void openRefundBill(Activity activity, String legGuid, String OrderGuid) {
        // The single leg id is wrapped in a list so GsonUtils serialises it as a JSON array for
        // the LegGuids parameter.
        List<String> legGuids = new ArrayList<>();
        legGuids.add(legGuid);
        String url = Uri.parse(GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL).buildUpon()
                .appendQueryParameter("OrderGuid", OrderGuid)
                .appendQueryParameter("LegGuids", GsonUtils.toJson(legGuids))
                .appendQueryParameter("App", "1").toString();
        Intent intent = new Intent(activity, WebViewDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Builds the same bill URL as openRefundBill from the leg's own id and adds ShowType as a
     * decimal string.
     */
    public static void openRefundBillByLeg(Activity activity, FlightEndorseInfo.FlightLeg leg, String OrderGuid, int showType) {
        List<String> legGuids = new ArrayList<>();
        legGuids.add(leg.getPK_Guid());
        String url = Uri.parse(GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL).buildUpon()
                .appendQueryParameter("OrderGuid", OrderGuid)
                .appendQueryParameter("LegGuids", GsonUtils.toJson(legGuids))
                .appendQueryParameter("App", "1").appendQueryParameter("ShowType", "" + showType).toString();

        Intent intent = new Intent(activity, WebViewDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 打开退改签明细单
     *
     * @param activity
     * @param CabinPriceId
     */
    public static void openCabinPriceBill(Activity activity, String CabinPriceId) {
        // Opens the bill by cabin price id alone, without order or leg parameters.
        String url = Uri.parse(GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL).buildUpon()
                .appendQueryParameter("App", "1").appendQueryParameter("CabinPriceId", CabinPriceId).toString();
        Intent intent = new Intent(activity, WebViewDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 国际退改签信息
     *
     * @param activity
     */
    public static void openInterChangeInfo(final Activity activity, final String productKey, final String price, final String cabin) {

        // Fetches change rules for the product key; on success the raw response is passed with
        // price, cabin and an international flag to FlightShipDialog, while both failure callbacks
        // only close the progress dialog, with no message.
        Map<String, Object> params = new HashMap<>();
        params.put("ProductKey", productKey);
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载退改签信息");
        dialog.show();

        HttpRequestUtils.requestByAction(activity, GetLoadUrl.Flight_GET_INTER_CHANGE_INFO, params, new HttpRequestUtils.RequestCallback() {

            @Override
            public void onSuccess(String data, int code) {
                Intent intent = new Intent(activity, FlightShipDialog.class);
                dialog.dismiss();
                intent.putExtra("price", price);
                intent.putExtra("cabin", cabin);
                intent.putExtra("international_flight", true);
                intent.putExtra("dataObj", data);
                activity.startActivity(intent);
            }

            @Override
            public void onFail(String code, String msg, String detail) {
                dialog.dismiss();
            }

            @Override
            public void onFailVolleyError(String msg) {
                dialog.dismiss();
            }
        });

    }
}
