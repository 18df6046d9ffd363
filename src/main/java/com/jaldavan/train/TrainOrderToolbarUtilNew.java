/*
 * Fills one train order trip card with times, stations, duration, gate and ticket numbers, and
 * wires the buttons that start a refund or a reschedule. populateOrderToolbar takes a ViewHolder
 * already bound to the card layout and sets visibility from the order's refund and reschedule
 * flags. It installs a passenger list whose rows toggle a choose flag, then attaches button
 * listeners that read those flags. The reschedule and refund listeners first check the chosen
 * passengers locally, then ask the server through ApiClient whether the action may go ahead, and
 * only then open the next screen. Filling a card also writes the order id into the application's
 * shared info manager and can leave the latest reschedule confirmation dialog in a static field.
 */
package com.jaldavan.train;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.order.trainorder.TrainOrderExitActivity;
import com.jaldavan.activities.train.PassengersTableActivity;
import com.jaldavan.adapters.order.TrainOrderAdapter2;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.NoScrollListViewNew;
import com.jaldavan.activities.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills a train order trip card and handles its refund and reschedule actions.
 */
public class TrainOrderToolbarUtilNew {

    /**
     * Holds only the most recently built reschedule confirmation dialog. Each dialog's button
     * listeners dismiss the dialog they were built with, not whatever this field holds later.
     */
    private static Dialog rescheduleDialog;

    /**
     * These are values for the mode argument. Only MODE_TAG_CHANGE changes anything in this class,
     * by showing the tag-change banner; mode is also passed on to the passenger adapter.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_TAG_CHANGE = 2;

    /**
     * Binds a new ViewHolder to view and then fills it. A caller that already holds a bound
     * ViewHolder can call populateOrderToolbar directly and skip the view lookups.
     */
    public static void initOrderToolbar(final Context context, View view, TrainOrderDetailBean.OrderTrips order, int mode, String uuid, int ticketMode) {
        ViewHolder holder = new ViewHolder(view);
        populateOrderToolbar(holder, context, view, order, mode, uuid, ticketMode);
    }

    /**
     * The order guid goes into the application-wide info manager first, so any code that reads it
     * later sees the last card filled. The listeners created below capture context, order, uuid
     * and the adapter, so each acts on the objects given when the card was filled.
     */
    public static void populateOrderToolbar(ViewHolder holder, Context context, View view, TrainOrderDetailBean.OrderTrips order, int mode, String uuid, int ticketMode) {
        NimApplication.getInstance().infoManager.setOrderGuid(uuid);
        TrainOrderDetailBean.Trips trips = order.getTrip();

        // The action bar appears when at least one of the two actions is allowed. Each button
        // inside it is then shown or hidden by its own flag.
        if (order.isCanRefund() || order.isCanReschedule()) {
            holder.relaExit.setVisibility(View.VISIBLE);
        } else {
            holder.relaExit.setVisibility(View.GONE);
        }
        if (order.isCanRefund()) {
            holder.txExit.setVisibility(View.VISIBLE);
        } else {
            holder.txExit.setVisibility(View.GONE);
        }
        if (order.isCanReschedule()) {
            holder.txChange.setVisibility(View.VISIBLE);
        } else {
            holder.txChange.setVisibility(View.GONE);
        }

        // The passenger-table link is shown unless the order hides totals. On tap it opens the
        // table for this order guid and the trip's guid, read at that moment.
        if (!order.isHideTotal()) {
            holder.mLayoutMorePassenger.setVisibility(View.VISIBLE);
            holder.mLayoutMorePassenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PassengersTableActivity.class);
                    intent.putExtra("OrderGuid", uuid);
                    intent.putExtra("TripGuid", order.getTrip().getPK_Guid());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.mLayoutMorePassenger.setVisibility(View.GONE);
        }

        // The banner shows only when mode is MODE_TAG_CHANGE. Any other value, MODE_NORMAL
        // included, hides it.
        holder.layoutTagChange.setVisibility(mode == MODE_TAG_CHANGE ? View.VISIBLE : View.GONE);

        // Both times must hold a date and a clock part separated by a space, so "YYYY-MM-DD HH:mm"
        // gives "HH:mm". This split sits outside the try below, so a value with no space throws
        // out of the whole method.
        String time = trips.getFromTime().split(" ")[1];
        String time2 = trips.getToTime().split(" ")[1];
        holder.txStartGoTime.setText(time);
        try {
            // substring(5) drops the "YYYY-" prefix, so "YYYY-MM-DD" shows as "MM-DD" followed by
            // the weekday. If the weekday lookup throws, the date labels not yet set keep whatever
            // text they had.
            String transDate = DateUtils.weekdayOf(trips.getFromTime().split(" ")[0]);
            holder.txStartDate.setText(trips.getFromTime().split(" ")[0].substring(5) + " " + transDate);
            String transDate2 = DateUtils.weekdayOf(trips.getToTime().split(" ")[0]);
            holder.txEndDate.setText(trips.getToTime().split(" ")[0].substring(5) + " " + transDate2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txStartGoCity.setText(trips.getFromStation());
        holder.txEndGoTime.setText(time2);
        holder.txEndGoCity.setText(trips.getToStation());
        // The duration is split into whole hours and leftover minutes: 135 minutes gives
        // floor(2.25) = 2 and 135 % 60 = 15, shown as "2小时15分". The int cast applies before %, so
        // any fractional minutes are cut off first.
        int hours = (int) Math.floor(trips.getDurationMinutes() / 60.0);
        int minutes = (int) trips.getDurationMinutes() % 60;
        holder.txTrainGoUseTime.setText(hours + "小时" + minutes + "分");
        holder.txTrainNumber.setText(trips.getTripNumber());

        // Empty gate or ticket-number values hide their label. A non-empty value shows it again.
        if (!TextUtils.isEmpty(trips.getTicketCheck())) {
            String ticketCheck = trips.getTicketCheck();
            holder.txTrainTicketGate.setVisibility(View.VISIBLE);
            holder.txTrainTicketGate.setText("检票口：" + ticketCheck);
        } else {
            holder.txTrainTicketGate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trips.getElectronicNumber())) {
            holder.txTrainElectronicNumber.setVisibility(View.VISIBLE);
            holder.txTrainElectronicNumber.setText("电子客票号：" + trips.getElectronicNumber());
        } else {
            holder.txTrainElectronicNumber.setVisibility(View.GONE);
        }

        // addDays stays 0 when the dates cannot be compared, so a failed lookup only clears the
        // day-offset text. An arrival two calendar days after departure shows "+2天".
        int addDays = 0;
        try {
            addDays = DateUtils.daysBetween(trips.getFromTime().split(" ")[0], trips.getToTime().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addDays > 0) {
            holder.txAddDayGo.setVisibility(View.VISIBLE);
            holder.txAddDayGo.setText("+" + addDays + "天");
        } else {
            // Only the text is cleared here. The label's visibility stays as it was.
            holder.txAddDayGo.setText("");
        }

        // Only passengers whose goStatus is 2, 10 or 7 can be selected. The same set decides which
        // passengers count in the refund and reschedule checks below.
        final Integer[] integers = new Integer[]{2, 10, 7};
        // The seat price is passed in string form, along with mode and ticketMode, to the adapter
        // that draws the passenger rows.
        final TrainOrderAdapter2 adapter = new TrainOrderAdapter2(order, context, order.getTrip().getSeatPrice() + "", mode, ticketMode);
        holder.lstUser.setAdapter(adapter);
        // A row tap flips that passenger's choose flag only when the trip allows refund or
        // reschedule and the passenger's status is in the selectable set. The row position is used
        // as the index into the adapter trip's passenger list, so rows and passengers must be in
        // the same order.
        holder.lstUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TrainOrderDetailBean.OrderTrips orderTrips = adapter.getTrip();
                if (orderTrips.isCanRefund() || orderTrips.isCanReschedule()) {
                    // The flag is set on the passenger from adapter.getTrip(), while the button
                    // checks below read order.getPassengers(). A selection reaches those checks
                    // only when both return the same passenger objects.
                    TrainOrderDetailBean.Passengers passenger = adapter.getTrip().getPassengers().get(i);
                    if (Arrays.asList(integers).contains(passenger.getGoStatus())) {
                        passenger.setChoose(!passenger.isChoose());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        holder.txChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order, and each failure shows a dialog and stops. They
                // are: nothing eligible chosen, more than one sleeper chosen, the eligible
                // passengers left unchosen all being children, and the eligible passengers chosen
                // all being children. The server is asked only when all four pass.
                boolean hasNothing = true;
                for (TrainOrderDetailBean.Passengers passengers : order.getPassengers()) {
                    if (passengers.isChoose() && Arrays.asList(integers).contains(passengers.getGoStatus())) {
                        hasNothing = false;
                        break;
                    }
                }
                if (hasNothing) {
                    // Every MagicDialog in this class shows one 知道了 button in the tx_blue colour,
                    // and that button only closes the dialog.
                    new MagicDialog(context)
                            .setTipVisible(false)
                            .setContentText("请勾选您要改签的乘车人，再点击改签按钮噢")
                            .setButtonsVisible(false)
                            .setRightText("知道了")
                            .setRightTextColor(R.color.tx_blue)
                            .setRightListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    //一次改签多个提示
                    int countSleep = 0;
                    // This count does not check goStatus, so two chosen sleeper passengers block
                    // the request even if one of them is not eligible.
                    for (TrainOrderDetailBean.Passengers passenger : order.getPassengers()) {
                        if (passenger.isChoose() && passenger.isSleepBerth()) {
                            countSleep += 1;
                        }
                    }
                    if (countSleep > 1) {
                        new MagicDialog(context)
                                .setTipVisible(false)
                                .setContentText("卧铺不支持多人同时改签，请依次进行改签哦!")
                                .setButtonsVisible(false)
                                .setRightText("知道了")
                                .setRightTextColor(R.color.tx_blue)
                                .setRightListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }

                    // child stays true only when every eligible passenger left unchosen is a child
                    // and there is at least one such passenger. With adult A chosen and eligible
                    // child C unchosen, childCount becomes 1 and the request is refused, so C is
                    // not left alone. With no eligible passenger left unchosen, childCount is 0
                    // and the check passes.
                    boolean child = true;
                    int childCount = 0;
                    for (TrainOrderDetailBean.Passengers passenger : order.getPassengers()) {
                        if (!passenger.isChoose() && Arrays.asList(integers).contains(passenger.getGoStatus())) {
                            if (!passenger.getIsChild()) {
                                child = false;
                                break;
                            } else {
                                childCount++;
                            }
                        }
                    }
                    if (childCount == 0) {
                        child = false;
                    }
                    if (child) {
                        new MagicDialog(context)
                                .setTipVisible(false)
                                .setContentText("儿童不允许单独乘坐，请选择改签儿童")
                                .setButtonsVisible(false)
                                .setRightText("知道了")
                                .setRightTextColor(R.color.tx_blue)
                                .setRightListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }
                    // The first check guaranteed at least one chosen eligible passenger. So go
                    // stays true only when every chosen eligible passenger is a child, which would
                    // reschedule children without an adult.
                    boolean go = true;
                    for (TrainOrderDetailBean.Passengers passenger : order.getPassengers()) {
                        if (passenger.isChoose() && Arrays.asList(integers).contains(passenger.getGoStatus())) {
                            if (!passenger.getIsChild()) {
                                go = false;
                                break;
                            }
                        }
                    }
                    if (go) {
                        new MagicDialog(context)
                                .setTipVisible(false)
                                .setContentText("儿童不允许单独乘坐，不能单独改签儿童票")
                                .setButtonsVisible(false)
                                .setRightText("知道了")
                                .setRightTextColor(R.color.tx_blue)
                                .setRightListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }

                    // The first server check sends CannotRefundContinue 0. The reply must contain
                    // VerifyResult, because its text is parsed as an int.
                    Map<String, Object> valueMap = new HashMap<>(10);
                    valueMap.put("OrderGuid", uuid);
                    valueMap.put("CannotRefundContinue", 0);
                    ApiClient.getInstance().execute(ApiClient.createTaggedParams(context, GetLoadUrl.getUrl(GetLoadUrl.Check_Reschedule), valueMap), new HttpCallback() {
                        @Override
                        public void onSuccess(String json, String tag) {
                            JSONObject jsonObject = (JSONObject) JSON.parse(json);
                            int status = Integer.parseInt(jsonObject.get("VerifyResult").toString());
                            // A result of 2 needs the user's consent. A confirmation dialog shows
                            // the server message, run through KeywordHighlightUtils with the ###
                            // marker and the CFF6E00 colour. Touching outside the dialog does not
                            // close it. Any other result skips the dialog and goes straight to the
                            // query screen.
                            if (2 == status) {
                                rescheduleDialog = new Dialog(context);
                                final Dialog shownDialog = rescheduleDialog;
                                rescheduleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//dismiss title bar
                                View quitTicketView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null, false);
                                TextView titleQuitDialog = (TextView) quitTicketView.findViewById(R.id.title);
                                TextView contentQuitDialog = (TextView) quitTicketView.findViewById(R.id.content);
                                Button quitDialogOkBtn = (Button) quitTicketView.findViewById(R.id.btn_ok);
                                Button quitDialogCancelBtn = (Button) quitTicketView.findViewById(R.id.btn_cancel);
                                contentQuitDialog.setText(KeywordHighlightUtils.highlightKeyword(jsonObject.get("VerifyMsg").toString(), "###", context.getResources().getColor(R.color.CFF6E00)));
                                titleQuitDialog.setText("温馨提示");
                                quitDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shownDialog.dismiss();
                                    }
                                });
                                // Confirming sends the same check again with CannotRefundContinue
                                // 1. A result of 1 opens the query screen, here with the extra
                                // HongKong value. A result of 0 shows the server message in an
                                // alert, which requires context to be an Activity. Any other
                                // result does nothing.
                                quitDialogOkBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, Object> valueMap = new HashMap<>(16);
                                        valueMap.put("OrderGuid", uuid);
                                        valueMap.put("CannotRefundContinue", 1);
                                        ApiClient.getInstance().execute(ApiClient.createTaggedParams(context, GetLoadUrl.getUrl(GetLoadUrl.Check_Reschedule), valueMap), new HttpCallback() {

                                            @Override
                                            public void onFail(String errNo, String errName, String msg) {
                                                new MagicDialog(context)
                                                        .setTipVisible(false)
                                                        .setContentText(msg)
                                                        .setButtonsVisible(false)
                                                        .setRightText("知道了")
                                                        .setRightTextColor(R.color.tx_blue)
                                                        .setRightListener(new MagicDialog.ButtonClickListener() {
                                                            @Override
                                                            public void onClick2(MagicDialog dialog) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }

                                            @Override
                                            public void onNetFail(HttpCallException e) {
                                                HttpErrorHandler.handleError(context, e);
                                            }

                                            @Override
                                            public void onSuccess(String json, String tag) {
                                                JSONObject jsonObject = (JSONObject) JSON.parse(json);
                                                int status = Integer.parseInt(jsonObject.get("VerifyResult").toString());
                                                if (status == 1) {
                                                    Intent intent = new Intent(context, TrainQueryActivityNew.class);
                                                    intent.putExtra("only", "trainchange");
                                                    intent.putExtra("startCity", order.getTrip().getFromStation());
                                                    intent.putExtra("arriveCity", order.getTrip().getToStation());
                                                    intent.putExtra("HongKong", "HongKong");
                                                    intent.putExtra("type", 2);
                                                    context.startActivity(intent);
                                                    // The trip is posted as a sticky event after the
                                                    // screen is started, so the new screen can still
                                                    // receive it when it registers later. The default
                                                    // bus keeps it until it is replaced or removed.
                                                    EventBus.getDefault().postSticky(adapter.getTrip());
                                                } else if (status == 0) {
                                                    DialogUtils.showAlertDialog((Activity) context, "提示", jsonObject.getString("VerifyMsg"));
                                                }
                                            }
                                        });
                                        // The dialog closes as soon as the second request is sent,
                                        // not when its reply arrives.
                                        shownDialog.dismiss();
                                    }
                                });
                                rescheduleDialog.setContentView(quitTicketView);
                                rescheduleDialog.setCanceledOnTouchOutside(false);
                                rescheduleDialog.show();
                            } else {
                                // For any first result other than 2, the query screen opens with
                                // the same extras as the confirmed path except HongKong.
                                Intent intent = new Intent(context, TrainQueryActivityNew.class);
                                intent.putExtra("only", "trainchange");
                                intent.putExtra("startCity", order.getTrip().getFromStation());
                                intent.putExtra("arriveCity", order.getTrip().getToStation());
                                intent.putExtra("type", 2);
                                context.startActivity(intent);
                                EventBus.getDefault().postSticky(adapter.getTrip());
                            }
                        }

                        @Override
                        public void onFail(String errNo, String errName, String msg) {
                            // Failures reported by the server show their message in the one-button
                            // dialog. Network failures are handed to HttpErrorHandler instead.
                            new MagicDialog(context)
                                    .setTipVisible(false)
                                    .setContentText(msg)
                                    .setButtonsVisible(false)
                                    .setRightText("知道了")
                                    .setRightTextColor(R.color.tx_blue)
                                    .setRightListener(new MagicDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick2(MagicDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onNetFail(HttpCallException e) {
                            HttpErrorHandler.handleError(context, e);
                        }
                    });
                }
            }
        });

        // Refund uses the same nothing-chosen and children-left-behind checks as reschedule. It
        // has no sleeper-berth check and no check for only children being chosen.
        holder.txExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean hasNothing = true;
                for (TrainOrderDetailBean.Passengers passengers : order.getPassengers()) {
                    if (passengers.isChoose() && Arrays.asList(integers).contains(passengers.getGoStatus())) {
                        hasNothing = false;
                        break;
                    }
                }

                if (hasNothing) {
                    new MagicDialog(context)
                            .setTipVisible(false)
                            .setContentText("请勾选您要退票的乘车人，再点击退票按钮噢")
                            .setButtonsVisible(false)
                            .setRightText("知道了")
                            .setRightTextColor(R.color.tx_blue)
                            .setRightListener(new MagicDialog.ButtonClickListener() {
                                @Override
                                public void onClick2(MagicDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    boolean child = true;
                    int childCount = 0;
                    for (TrainOrderDetailBean.Passengers passenger : order.getPassengers()) {
                        if (!passenger.isChoose() && Arrays.asList(integers).contains(passenger.getGoStatus())) {
                            if (!passenger.getIsChild()) {
                                child = false;
                                break;
                            } else {
                                childCount++;
                            }
                        }
                    }
                    if (childCount == 0) {
                        child = false;
                    }
                    if (child) {
                        new MagicDialog(context)
                                .setTipVisible(false)
                                .setContentText("儿童不允许单独乘坐，请选择退票儿童")
                                .setButtonsVisible(false)
                                .setRightText("知道了")
                                .setRightTextColor(R.color.tx_blue)
                                .setRightListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }

                    // PassengerGuids lists every passenger of the order, chosen or not, separated
                    // by commas: guids a and b build "a,b,", and the cut drops the trailing comma
                    // to give "a,b". The list cannot be empty here, because the first check found
                    // a chosen passenger, so the cut never runs on an empty buffer.
                    StringBuffer stringBuffer = new StringBuffer();
                    List<TrainOrderDetailBean.Passengers> passengerslists = order.getPassengers();
                    for (int i = 0; i < passengerslists.size(); i++) {
                        stringBuffer.append(passengerslists.get(i).getPK_Guid() + ",");
                    }
                    String temPKguid = stringBuffer.substring(0, stringBuffer.length() - 1);
                    Map<String, Object> valueMap = new HashMap<>();

                    valueMap.put("PassengerGuids", temPKguid);
                    ApiClient.getInstance().execute(ApiClient.createTaggedParams(context, GetLoadUrl.getUrl(GetLoadUrl.Check_Refund), valueMap), new HttpCallback() {
                        @Override
                        public void onSuccess(String json, String tag) {
                            // The whole reply body is read as a boolean. Only "true", in any
                            // letter case, opens the refund screen; any other body does nothing.
                            Boolean status = Boolean.parseBoolean(json);
                            if (status) {
                                Intent intent = new Intent(context, TrainOrderExitActivity.class);
                                try {
                                    // If the departure time cannot be reformatted, tripInfo is
                                    // left out and the refund screen still opens.
                                    intent.putExtra("tripInfo", DateUtils.reformatDate("MM月dd日", order.getTrip().getFromTime(), "yyyy-MM-dd") + order.getTrip().getFromStation() + "-" + order.getTrip().getToStation() + " " + order.getTrip().getTripNumber());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //退票的车上相对应的乘车人
                                ArrayList<TrainOrderDetailBean.Passengers> temList = new ArrayList<>();
                                // Unlike PassengerGuids, only the chosen passengers are passed on,
                                // and their goStatus is not checked here.
                                for (TrainOrderDetailBean.Passengers myPassengers : order.getPassengers()) {
                                    if (myPassengers.isChoose()) {
                                        temList.add(myPassengers);
                                    }
                                }
                                intent.putExtra("goList", temList);
                                intent.putExtra("order", order);
                                intent.putExtra("orderId", uuid);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(String errNo, String errName, String msg) {
                            new MagicDialog(context)
                                    .setTipVisible(false)
                                    .setContentText(msg)
                                    .setButtonsVisible(false)
                                    .setRightText("知道了")
                                    .setRightTextColor(R.color.tx_blue)
                                    .setRightListener(new MagicDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick2(MagicDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onNetFail(HttpCallException e) {
                            HttpErrorHandler.handleError(context, e);
                        }
                    });
                }
            }
        });

        // Tapping the seat and time area opens TrainSeatDialogNew with this train number and the
        // trip's from and to stations.
        holder.relaTrainGoSeatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trainNumber = order.getTrip().getTripNumber();
                Intent intent = new Intent(context, TrainSeatDialogNew.class);
                intent.putExtra("trainNumber", trainNumber);
                intent.putExtra("StartStation", trips.getFromStation());
                intent.putExtra("EndStation", trips.getToStation());
                context.startActivity(intent);
            }
        });

        // From API 21 the card is clipped to a rounded rectangle. On older versions it keeps
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int leftMargin = 0;
                    int topMargin = 0;
                    int selectedWidth = view.getWidth();
                    int selectedHeight = view.getHeight();
                    int cornerRadius = 15;
                    outline.setRoundRect(leftMargin, topMargin, selectedWidth,
                            selectedHeight, cornerRadius);
                }
            });
            // Without clipToOutline the outline would only shape the shadow. With it, content
            // drawn near the corners is cut to the rounded shape.
            view.setClipToOutline(true);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills each field from the card layout. All fields are
     * required except txFlightOrderChange.
     */
    public static class ViewHolder {
        @Bind(R.id.tx_start_goCity)
        TextView txStartGoCity;
        @Bind(R.id.tx_start_goTime)
        TextView txStartGoTime;
        @Bind(R.id.tx_train_goStopStation)
        TextView txTrainGoStopStation;
        @Bind(R.id.tx_train_goUseTime)
        TextView txTrainGoUseTime;
        @Bind(R.id.rela_train_goSeatTime)
        RelativeLayout relaTrainGoSeatTime;
        @Bind(R.id.tx_end_goCity)
        TextView txEndGoCity;
        @Bind(R.id.tx_addDay_go)
        TextView txAddDayGo;
        @Bind(R.id.tx_end_goTime)
        TextView txEndGoTime;
        @Bind(R.id.lst_user)
        NoScrollListViewNew lstUser;
        @Bind(R.id.tx_exit)
        TextView txExit;
        @Bind(R.id.tx_change)
        TextView txChange;
        @Bind(R.id.rela_exit)
        LinearLayout relaExit;
        @Bind(R.id.layout_round_down)
        View layout_round_down;
        @Bind(R.id.layout_more_passenger)
        LinearLayout mLayoutMorePassenger;
        @Bind(R.id.tx_tag_change)
        TextView txTagChange;
        @Bind(R.id.layout_tag_change)
        FrameLayout layoutTagChange;
        @Bind(R.id.tx_train_electronic_number)
        TextView txTrainElectronicNumber;
        @Bind(R.id.tx_train_number)
        TextView txTrainNumber;
        @Bind(R.id.tx_train_ticket_gate)
        TextView txTrainTicketGate;
        @Nullable
        @Bind(R.id.tx_flight_orderChange)
        TextView txFlightOrderChange;

        @Bind(R.id.tx_start_date)
        TextView txStartDate;
        @Bind(R.id.tx_end_date)
        TextView txEndDate;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
