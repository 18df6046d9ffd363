/*
 * Fills one train-trip block of an order detail screen and wires its controls. bindOrderToolbar
 * binds a ViewHolder to the block's view and hands it to populateToolbar. populateToolbar shows
 * times, stations, train number and a day offset, picks the controls that appear for the trip
 * type, and attaches click handlers. Tapping a passenger row toggles that passenger's choose flag.
 * The refund and reschedule handlers later read those flags, apply child and adult rules, check
 * with the server through HttpRequestUtils and then open the next activity with the trip and order
 * id they captured at bind time.
 */
package com.jaldavan.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderExitActivity;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.activities.train.PassengersTableActivity;
import com.jaldavan.adapters.order.TrainOrderAdapter2;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderDetailBean.OrderTrips;
import com.jaldavan.entity.TrainOrderDetailBean.Passengers;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.TrainSeatDialogNew;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.NoScrollListView;
import com.util.FJLogUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class TrainOrderToolbarUtil {
    /**
     * Values for the type argument: GO also decides the multi-passenger entry, BACK drops the
     * passenger list and the refund, reschedule and rules controls, and SINGLE gets only the parts
     * shared by all types.
     */
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_ROUND_TRIP_GO = 2;
    public final static int TYPE_ROUND_TRIP_BACK = 3;
    /**
     * Not used by the reschedule confirmation, which keeps its dialog in a local variable that
     * its OK and Cancel buttons reach.
     */
    static Dialog dialog;

    /**
     * Builds a new ViewHolder on every call, so every view lookup is repeated; view must contain
     * every id the holder binds.
     */
    public static void bindOrderToolbar(Context context, View view, OrderTrips trip, int type , String orderId) {
        ViewHolder holder = new ViewHolder(view);
        populateToolbar(holder, context, view, trip,type, orderId);
    }

    /**
     * Holds the views of one trip block; its fields are package-private so the binder in the same
     * package can assign them.
     */
    public static class ViewHolder {
        @Bind(R.id.tx_train_goDate)
        TextView txTrainGoDate;
        @Bind(R.id.tx_train_airline_goType)
        TextView txTrainAirlineGoType;
        @Bind(R.id.tx_flight_orderChange)
        TextView txFlightOrderChange;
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
        @Bind(R.id.linear_train_goTitle)
        LinearLayout linearTrainGoTitle;
        @Bind(R.id.lst_user)
        NoScrollListView lstUser;
        @Bind(R.id.tx_exit)
        TextView txExit;
        @Bind(R.id.tx_change)
        TextView txChange;
        @Bind(R.id.rela_exit)
        LinearLayout relaExit;
        @Bind(R.id.layout_round_down)
        LinearLayout layout_round_down;
        @Bind(R.id.tx_order_train_type)
        TextView tx_order_train_type;
        @Bind(R.id.layout_more_passenger)
        LinearLayout layout_more_passenger;

        /**
         * Binding fails when view lacks any bound id or holds a view of another class than its
         * field.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Needs trip.getTrip() non-null, with from and to times written as a date and a time separated
     * by a space; the file parameter is not read. Listeners are set again on every call, replacing
     * the ones on a reused view.
     */
    public static void populateToolbar(ViewHolder holder, final Context context, View file, final OrderTrips trip, int type , final String orderId) {
        final TrainOrderDetailBean.Trips trips=trip.getTrip();
        // The action row shows when either action is allowed, and each button inside it shows only
        // for its own flag; for TYPE_ROUND_TRIP_BACK the row is hidden again further down.
        if(trip.isCanRefund() || trip.isCanReschedule()) {
            holder.relaExit.setVisibility(View.VISIBLE);
        }else {
            holder.relaExit.setVisibility(View.GONE);
        }

        if(trip.isCanRefund()) {
            holder.txExit.setVisibility(View.VISIBLE);
        }else {
            holder.txExit.setVisibility(View.GONE);
        }

        if(trip.isCanReschedule()) {
            holder.txChange.setVisibility(View.VISIBLE);
        }else {
            holder.txChange.setVisibility(View.GONE);
        }

        String goTime;
        // The weekday label for the date line; any failure is only printed and leaves goTime null.
        try {
            FJLogUtil.error(trips.getFromTime());
            goTime = DateUtils.weekdayOf(trips.getFromTime());
        } catch (Exception e) {
            e.printStackTrace();
            goTime = null;
        }
        /**
         * 根据是否隐藏订单总价展示多乘客入口
         */
        if(type == TYPE_ROUND_TRIP_GO){
            // Reached only for TYPE_ROUND_TRIP_GO; other types keep the entry's layout visibility.
            // Tapping it opens the passenger table with this order id and trip guid.
            if(!trip.isHideTotal()){
                holder.layout_more_passenger.setVisibility(View.VISIBLE);
                holder.layout_more_passenger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PassengersTableActivity.class);
                        intent.putExtra("OrderGuid", orderId);
                        intent.putExtra("TripGuid", trip.getTrip().getPK_Guid());
                        context.startActivity(intent);
                    }
                });
            }else{
                holder.layout_more_passenger.setVisibility(View.GONE);
            }
        }

        // Index 1 after splitting on the space is the time part used for display, and index 0 is
        // the date part used for the day count; for a value "D T" that gives D and T, and a value
        // without a space makes index 1 throw.
        String start_goTime = trips.getFromTime(), end_goTime = trips.getToTime();
        start_goTime=start_goTime.split(" ")[1];
        end_goTime=end_goTime.split(" ")[1];

        String start__goTime = trips.getFromTime().split(" ")[0];
        String end_goTime2 = trips.getToTime().split(" ")[0];
        // The date line is the departure date part followed by the weekday label.
        holder.txTrainGoDate.setText(trips.getFromTime().split(" ")[0] + " " + goTime);
        FJLogUtil.error(start_goTime);
        holder.txStartGoTime.setText(start_goTime);
        holder.txStartGoCity.setText("" + trips.getFromStation());
        holder.txEndGoTime.setText(end_goTime);
        holder.txEndGoCity.setText("" + trips.getToStation());
        holder.txTrainGoUseTime.setText("" + trips.getTripNumber());
        // Day offset between departure and arrival dates; any failure leaves it 0. An arrival one
        // calendar date after departure gives days 1 and the badge text "+1天".
        int days = 0;
        try {
            days = DateUtils.daysBetween(start__goTime, end_goTime2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (days > 0) {
            holder.txAddDayGo.setVisibility(View.VISIBLE);
            holder.txAddDayGo.setText("+" + days + "天");
        } else {
            // Clears the text but leaves the badge's visibility as it was.
            holder.txAddDayGo.setText("");
        }

        // Outbound and single trips get the selectable passenger list and the reschedule flow; the
        // return leg instead hides the action row, the rules link, the round-trip footer and the
        // train type label.
        if(type!=TYPE_ROUND_TRIP_BACK) {
            // The adapter holds this trip, and its passengers' choose flags are the shared
            // selection that the change and refund handlers below read.
            final TrainOrderAdapter2 adapter = new TrainOrderAdapter2(trip, context, "" + trip.getTrip().getSeatPrice(), type , 1);
            holder.lstUser.setAdapter(adapter);
            trip.getPassengers();
            holder.lstUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView iv = (ImageView) view.findViewById(R.id.img_choose);
                    OrderTrips trips = adapter.getTrip();
                    // Selection is ignored while the trip allows neither refund nor reschedule.
                    if (!trips.isCanRefund() && !trips.isCanReschedule()) return;
                    Passengers p = adapter.getTrip().getPassengers().get(position);
                    //证件类型
                    String isIDCard = "" + p.getCardType();
                    //证件号码
                    String cardNo = p.getCardNo();
                    // position indexes the passenger list directly, so adapter rows must keep
                    // passenger order; the redraw shows the flipped flag that the checks below
                    // will read.
                    p.setChoose(!p.isChoose());
                    adapter.notifyDataSetChanged();
                }
            });

            holder.txChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First rule: at least one chosen passenger with goStatus 2. Every selection
                    // check in this class counts only passengers with that status.
                    boolean b = true;
                    for (Passengers item : trip.getPassengers()) {
                        if (item.isChoose() && item.getGoStatus() == 2) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        DialogUtils.showMessage(context,"请选择要改签的乘客");
                        return;
                    }
                    // Second rule: unchosen status-2 passengers may not be children only. Example:
                    // a chosen adult and an unchosen child, both with status 2. The loop counts
                    // one child and finds no unchosen adult, so b stays true and the request
                    // stops. Any unchosen adult clears b, and having no unchosen status-2
                    // passenger leaves childCount 0, which clears it too.
                    int childCount = 0;
                    b = true;
                    // 未选中的乘客只剩儿童时不允许改签
                    for (Passengers item : trip.getPassengers()) {
                        if (item.isChoose() || item.getGoStatus() != 2) continue;
                        if (item.getIsChild()) {
                            childCount++;
                        } else {
                            b = false;
                            break;
                        }
                    }
                    if (childCount == 0) b = false;
                    if (b) {
                        DialogUtils.showMessage(context,"儿童不允许单独乘坐，请选择改签儿童");
                        return;
                    }
                    // Third rule: the chosen status-2 passengers must include an adult, so
                    // choosing only children is refused.
                    b = true;
                    for (Passengers item : trip.getPassengers()) {
                        if (item.isChoose() && item.getGoStatus() == 2 && !item.getIsChild()) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        DialogUtils.showMessage(context,"儿童不允许单独乘坐，不能单独改签儿童票");
                        return;
                    }
                    // The first check sends CannotRefundContinue 0; any VerifyResult other than 2
                    // opens the ticket search at once.
                    Map<String, Object> params = new HashMap<>();
                    params.put("OrderGuid", orderId);
                    params.put("CannotRefundContinue", 0);
                    String url = GetLoadUrl.Check_Reschedule;
                    // The failure callbacks cast context to Activity, so this flow needs an
                    // Activity as its context.
                    HttpRequestUtils.request(context, url, params, new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onFail(String resultCode, String data, String msg) {
                            Log.e("Wangwu-onFail", resultCode + "   " + data + "   " + msg);
                            DialogUtils.showAlertDialog( (Activity) context, "提示", msg);
                        }
                        @Override
                        public void onFailVolleyError(String error) {
                            Log.e("Wangwu-VolleyError", "volleyError==" + error);
                            DialogUtils.showAlertDialog( (Activity) context, "提示", error);
                        }
                        @Override
                        public void onSuccess(String s, int i) {
                            Log.e("Wangwu-onSuccess", s);
                            // The reply must carry VerifyResult as an integer, and VerifyMsg when
                            // the result is 2.
                            JSONObject object = (JSONObject) JSON.parse(s);
                            String isCanChanges = object.get("VerifyResult").toString();
                            // 需用户确认后以 CannotRefundContinue=1 重新校验
                            if (2 == Integer.parseInt(isCanChanges)) {
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null, false);
                                TextView title = (TextView) dialogView.findViewById(R.id.title);
                                TextView content = (TextView) dialogView.findViewById(R.id.content);
                                Button ok = (Button) dialogView.findViewById(R.id.btn_ok);
                                Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                                String s1 = object.get("VerifyMsg").toString();
                                // VerifyMsg is passed with "###" as the keyword marker and the
                                // CFF6E00 colour for the highlight.
                                CharSequence highlightedMsg = KeywordHighlightUtils.highlightKeyword(s1, "###", context.getResources().getColor(R.color.CFF6E00));
                                content.setText(highlightedMsg);
                                title.setText("温馨提示");
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // OK repeats the check with CannotRefundContinue 1 and dismisses
                                // the dialog at once, before that reply arrives; the second reply
                                // alone decides what follows.
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("OrderGuid", orderId);
                                        params.put("CannotRefundContinue", 1);
                                        String url = GetLoadUrl.Check_Reschedule;
                                        HttpRequestUtils.request(context, url, params, new HttpRequestUtils.RequestCallback() {
                                            @Override
                                            public void onFail(String s, String s1, String s2) {
                                                DialogUtils.showAlertDialog( (Activity) context, "提示", s2);
                                            }

                                            @Override
                                            public void onFailVolleyError(String error) {
                                                DialogUtils.showAlertDialog( (Activity) context, "提示", error);
                                            }

                                            @Override
                                            public void onSuccess(String s, int i) {
                                                JSONObject object = (JSONObject) JSON.parse(s);
                                                // Result 1 opens the search with an extra "HongKong"
                                                // flag. Result 0 shows VerifyMsg. Other values do
                                                // nothing visible.
                                                if (Integer.parseInt(object.get("VerifyResult").toString()) == 1) {
                                                    Intent intent = new Intent(context, TicketQueryActivity.class);
                                                    intent.putExtra("only", "trainchange");
                                                    intent.putExtra("startCity", trip.getTrip().getFromStation());
                                                    intent.putExtra("arriveCity", trip.getTrip().getToStation());
                                                    intent.putExtra("HongKong", "HongKong");
                                                    context.startActivity(intent);
                                                    new ArrayList<>();
                                                    // Posted sticky so the trip stays on the bus for a
                                                    // subscriber that registers after the new activity
                                                    // has started.
                                                    EventBus.getDefault().postSticky(adapter.getTrip());
                                                } else if (Integer.parseInt(object.get("VerifyResult").toString()) == 0) {
                                                    DialogUtils.showAlertDialog( (Activity) context, "提示", object.getString("VerifyMsg"));
                                                }
                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(dialogView);
                                // Touching outside the dialog does not close it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else {
                                // The same search launch as the confirmed path, but without the
                                // HongKong extra; the trip is again posted sticky.
                                Intent intent = new Intent(context, TicketQueryActivity.class);
                                intent.putExtra("only", "trainchange");
                                intent.putExtra("startCity", trip.getTrip().getFromStation());
                                intent.putExtra("arriveCity", trip.getTrip().getToStation());
                                context.startActivity(intent);
                                EventBus.getDefault().postSticky(adapter.getTrip());
                            }
                        }
                    });
                }
            });
        } else{
            holder.relaExit.setVisibility(View.GONE);
            holder.txFlightOrderChange.setVisibility(View.GONE);
            holder.layout_round_down.setVisibility(View.GONE);
            holder.tx_order_train_type.setVisibility(View.GONE);
        }
        // Set for every type, including the return leg where the row is hidden. Refund applies the
        // first two selection rules but not the adult-required one, so a selection made only of
        // children is not refused by a rule of its own.
        holder.relaExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean b = true;
                for (Passengers item : trip.getPassengers()) {
                    if (item.isChoose() && item.getGoStatus() == 2) {
                        b = false;
                        break;
                    }
                }
                if (b) {
                    DialogUtils.showMessage(context, "请选择要退票的乘客");
                    return;
                }
                int childCount = 0;
                b = true;
                // 未选中的乘客只剩儿童时不允许退票
                for (Passengers item : trip.getPassengers()) {
                    if (item.isChoose() || item.getGoStatus() != 2) continue;
                    if (item.getIsChild()) {
                        childCount++;
                    } else {
                        b = false;
                        break;
                    }
                }
                if (childCount == 0) b = false;
                if (b) {
                    DialogUtils.showMessage(context, "儿童不允许单独乘坐，请选择退票儿童");
                    return;
                }
                // PassengerGuids lists every passenger of the trip, chosen or not, joined by
                // commas, and the trailing comma is cut: passengers a, b and c give "a,b,c". The
                // first rule has already returned when nobody is chosen, so the buffer is not
                // empty here.
                StringBuffer sb = new StringBuffer();
                List<Passengers> passengerList = trip.getPassengers();
                for (int i = 0; i < passengerList.size(); i++) {
                    sb.append(passengerList.get(i).getPK_Guid() + ",");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("PassengerGuids", sb.substring(0, sb.length() - 1));
                String url = GetLoadUrl.Check_Refund;
                HttpRequestUtils.request(context, url, params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onFailVolleyError(String error) {
                        Log.e("Wangwu-ticket", "volleyError=" + error);
                        DialogUtils.showAlertDialog( (Activity) context, "提示", error);
                    }
                    @Override
                    public void onFail(String s, String s1, String s2) {
                        Log.e("Wangwu-ticket", "resultCode="+s+";data="+s1+";msg="+s2);
                        DialogUtils.showAlertDialog( (Activity) context, "提示", s2);
                    }
                    @Override
                    public void onSuccess(String s, int i) {
                        Log.e("Wangwu-ticket", s);
                        // Only a body exactly equal to "true" continues; any other success body
                        // does nothing.
                        if (s.equals("true")) {
                            Intent intent = new Intent(context, TrainOrderExitActivity.class);
                            try {
                                // tripInfo is the departure date reformatted to month-day form,
                                // then the stations and the train number; a date that does not
                                // parse leaves the extra out.
                                intent.putExtra("tripInfo", DateUtils.reformatDate("MM月dd日", trip.getTrip().getFromTime(), "yyyy-MM-dd") + trip.getTrip().getFromStation() + "-" + trip.getTrip().getToStation() + " " + trip.getTrip().getTripNumber());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // goList holds only the chosen status-2 passengers, the same set the
                            // checks above tested.
                            List<Passengers> goList= new ArrayList<>();
                            for (Passengers item : trip.getPassengers()) {
                                if (!item.isChoose() || item.getGoStatus() != 2) continue;
                                    goList.add(item);
                            }
                            // The cast selects the Serializable overload of putExtra for the list.
                            intent.putExtra("goList", (Serializable) goList);
                            intent.putExtra("order"  , trip);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });
        holder.relaTrainGoSeatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat dialog receives only the train number.
                String trainnumber = trip.getTrip().getTripNumber();
                Intent intent = new Intent(context, TrainSeatDialogNew.class);
                intent.putExtra("trainNumber", trainnumber);
                context.startActivity(intent);
            }
        });
        holder.txFlightOrderChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MapWebViewDetailActivity.class);
                // The rules page address comes from GetLoadUrl under the key train_tgq_url.
                intent.putExtra("url", GetLoadUrl.getUrl("train_tgq_url"));
                intent.putExtra("title", "退改签说明");
                context.startActivity(intent);
            }
        });
    }
}
