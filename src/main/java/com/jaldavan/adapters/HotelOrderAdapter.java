/*
 * Renders a list of hotel orders as rows and lets the user cancel an unpaid order, request an
 * unsubscribe, or open the payment screen from a row. getView reuses a ViewHolder kept in the
 * row's tag, resets the action buttons, and then sets texts, colours and visibility from the
 * HotelOrderList fields: trip type, cancel status, order status, approval status, breakfast type,
 * dates and guests. Network callbacks change the shared entity or the list itself and then call
 * notifyDataSetChanged, so the next getView redraws the row from the new state. listMode decides
 * whether a cancelled order is removed or only marked.
 */
package com.jaldavan.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelOrderList;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelPayActivity;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HotelSearchHistoryUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.TextViewUtils;
import com.jaldavan.widget.HintDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderAdapter extends BaseAdapter {

    private Context context;
    private List<HotelOrderList> orderList;
    /**
     * Read only in the cancel-order success callback: with 1 the order object leaves orderList,
     * with any other value its order status becomes 2 and the row stays.
     */
    private int listMode;//1 取消订单后从列表中移除

    public HotelOrderAdapter(Context context, List<HotelOrderList> orderList, int listMode) {
        this.context = context;
        this.orderList = orderList;
        this.listMode = listMode;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each call fully rewrites the recycled row, since a reused convertView still shows the
     * previous order's texts and visibilities; every branch below has to set what it depends on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating once per new row and keeping the holder in the tag means later calls for
            // recycled rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_list_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelOrderList list = orderList.get(position);
        // All four action buttons start hidden, so a row reused from a payable order cannot keep
        // showing pay or cancel for an order in another state.
        holder.txOrderPay.setVisibility(View.GONE);
        holder.txOrderCancel.setVisibility(View.GONE);
        holder.txOrderExit.setVisibility(View.GONE);
        holder.txOrderDelete.setVisibility(View.GONE);
        if (list.getCanCancelReservation() == 1) {
            holder.txOrderExit.setVisibility(View.VISIBLE);
        }
        holder.txOrderExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unsubscribe request is sent for the order at this position; on success the
                // entity is moved to cancel status 1 with cancel reservation set to 0, so the
                // refresh shows the in-progress label and hides this button.
                HotelSearchHistoryUtils.cancelHotelRoom((Activity) context, orderList.get(position).getId(), new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String content, int tag) {
                        list.setCancelStatus(1);
                        list.setCanCancelReservation(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorId, String title, String msg) {
                    }

                    @Override
                    public void onFailVolleyError(String msg) {
                    }
                });
            }
        });


        // Trip type 0 gets one label and badge background, every other value the other; the same
        // test sets the isSelf flag for the payment screen below.
        if (list.getTripType() == 0) {
            holder.txOrderType.setText("公");
            holder.txOrderType.setBackground(context.getResources().getDrawable(R.drawable.bg_cancel_gray_blue));
        } else {
            holder.txOrderType.setText("私");
            holder.txOrderType.setBackground(context.getResources().getDrawable(R.drawable.bg_type_order_self));
        }
        // For account types 2 and 4 the badge is INVISIBLE rather than GONE, so it still takes its
        // space and the row layout stays aligned.
        if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            holder.txOrderType.setVisibility(View.INVISIBLE);
        } else {
            holder.txOrderType.setVisibility(View.VISIBLE);
        }
        //是否取消中 0未取消 1取消中 3已取消 4取消失败
        switch (list.getCancelStatus()) {
            case 0:
                holder.tx_order_cancel_state.setVisibility(View.GONE);
                break;
            case 1:
                holder.tx_order_cancel_state.setVisibility(View.VISIBLE);
                holder.tx_order_cancel_state.setTextColor(context.getResources().getColor(R.color.tx_blue));
                holder.tx_order_cancel_state.setText("退订中");
                break;
            case 3:
                holder.tx_order_cancel_state.setVisibility(View.VISIBLE);
                holder.tx_order_cancel_state.setTextColor(context.getResources().getColor(R.color.tx_blue));
                holder.tx_order_cancel_state.setText("已退订");
                break;
            case 4:
                holder.tx_order_cancel_state.setVisibility(View.VISIBLE);
                holder.tx_order_cancel_state.setTextColor(context.getResources().getColor(R.color.red));
                holder.tx_order_cancel_state.setText("退订失败");
                break;
        }
        String orderState = "";//订单状态 0 不限 1 待支付 2 交易取消 4 确认中 8 预订成功 16 预订失败 32 已锁定 64 已删除
        // Order status picks the state text; only status 1 can show action buttons, and then only
        // when approval status is not 1.
        switch (list.getOrderStatus()) {
            case 0:
                orderState = "不限";
                break;
            case 1:
                // While approval is pending neither cancel nor pay is made visible, and only the
                // text colour is set.
                if (list.getApprovalStatus() == 1) {//审批状态 1 待审批
                    orderState = "待审批";
                    holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.CFF6E00));
                } else {
                    orderState = "待支付";
                    holder.txOrderCancel.setVisibility(View.VISIBLE);
                    holder.txOrderCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling asks for confirmation first; only the confirm button
                            // sends the request, and the dismiss button does nothing.
                            HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
                                @Override
                                public void okOnClickListener(EditText msg) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("OrderId", list.getId());
                                    // The progress dialog is dismissed on all three callback
                                    // paths, success, server failure and Volley error, so it
                                    // cannot stay on screen after the request ends.
                                    final ProgressDialog pd = new ProgressDialog(context);
                                    pd.setMessage("正在取消订单");
                                    pd.show();
                                    HttpRequestUtils.requestByAction(context, GetLoadUrl.HOTEL_ORDER_CANCEL, map, new HttpRequestUtils.RequestCallback() {
                                        @Override
                                        public void onSuccess(String content, int tag) {
                                            pd.dismiss();
                                            if (listMode == 1) {
                                                // Removes by object rather than by position, so the
                                                // right order goes even if the list changed after
                                                // this row was drawn.
                                                orderList.remove(list);
                                            } else {
                                                list.setOrderStatus(2);
                                            }
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(String errorId, String title, String msg) {
                                            pd.dismiss();
                                            DialogUtils.showErrorMessage(context, msg);
                                        }

                                        @Override
                                        public void onFailVolleyError(String msg) {
                                            pd.dismiss();
                                            DialogUtils.showErrorMessage(context, msg);
                                        }
                                    });
                                }

                                @Override
                                public void cancelOnClickListener() {

                                }
                            });
                            hintDialog.setMsg("订单取消后不可恢复。是否确认取消？");
                            hintDialog.setButtonShow("否", "是");
                            hintDialog.show();
                        }
                    });
                }
                if (list.getApprovalStatus() != 1) {//审批状态 1 待审批
                    holder.txOrderPay.setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the button stays hidden; it only fires while
                // approval status is not 1.
                holder.txOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HotelPayActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HotelPayActivity to the top
                        // of the task instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("orderId", list.getId());
                        intent.putExtra("hotelname", list.getHotelName());
                        intent.putExtra("isSelf", list.getTripType() != 0);
                        // Writes the same flag into a global as well as into the intent extra, so
                        // code that reads Constant.isSelf sees the order that was last opened for
                        // payment.
                        Constant.isSelf = list.getTripType() != 0;
                        int nights = 0;
                        try {
                            // Only the part before the first "T" of each timestamp is passed, and
                            // a string with no "T" is passed whole; if daysBetween throws, nights
                            // stays 0 and the summary still opens, showing 0 nights.
                            nights = DateUtils.daysBetween(list.getCheckInDate().split("T")[0], list.getCheckOutDate().split("T")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("hoteldate", list.getCheckInDate().split("T")[0] + "至" + list.getCheckOutDate().split("T")[0] + "   " + list.getRoomAmount() + "间/" + nights + "晚");
                        intent.putExtra("roomname", list.getRoomStyle());
                        intent.putExtra("hotelnum", list.getOrderNumber());
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                orderState = "交易取消";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
            case 4:
                orderState = "确认中";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
            case 8:
                orderState = "预订成功";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
            case 16:
                orderState = "预订失败";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
            case 32:
                orderState = "已经锁定";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
            case 64:
                orderState = "已删除";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.tx_dark_gray));
                break;
        }
        //审批状态 4 审批拒绝
        switch (list.getApprovalStatus()) {
            // Approval status 4 is checked after the order-status switch, so its text and colour
            // replace whatever that switch chose, for any order status.
            case 4:
                orderState = "已驳回";
                holder.txOrderState.setTextColor(ContextCompat.getColor(context, R.color.CFF0000));
                break;
        }
        holder.txOrderState.setText(orderState);
        // The hotel name is fitted to 70% of the screen width, e.g. 756 px on a 1080 px screen;
        // the room line below gets 60%, 648 px.
        TextViewUtils.setTextLimitWidth(holder.txOrderGoWay, list.getHotelName(), (float) (DensityUtils.getScreenWidth(context) * 0.7));

        String goWay = "¥" + list.getOrderTotal();
        holder.txOrderMoney.setText(goWay);
        holder.txOrderArriveDate.setVisibility(View.VISIBLE);
        String breakfast = "";
        // A breakfast code other than 0, 1, 2 or 4 leaves the suffix empty, so only the room style
        // shows.
        switch (list.getBreakFast()) {//早餐类型 0单早 1双早 2无早 4多早
            case 0:
                breakfast = "单早";
                break;
            case 1:
                breakfast = "双早";
                break;
            case 2:
                breakfast = "无早";
                break;
            case 4:
                breakfast = "多早";
                break;
        }
        TextViewUtils.setTextLimitWidth(holder.txOrderMore, list.getRoomStyle() + "   " + breakfast, (float) (DensityUtils.getScreenWidth(context) * 0.6));
        // If the dates cannot be parsed, the date line is cleared for this row.
        try {
            // Example: a stay of 3 nights with room amount 2 ends the line with "   2间/3晚", after
            // the two dates joined by "至".
            int nights = DateUtils.daysBetween(list.getCheckInDate().split("T")[0], list.getCheckOutDate().split("T")[0]);
            holder.txOrderArriveDate.setText(list.getCheckInDate().split("T")[0] + "至" + list.getCheckOutDate().split("T")[0] + "   " + list.getRoomAmount() + "间/" + nights + "晚");
        } catch (Exception e) {
            holder.txOrderArriveDate.setText("");
            e.printStackTrace();
        }
        // Guests are split on the "、" separator only to count them; the full string is still shown
        // unchanged in mTxPeople.
        if (!TextUtils.isEmpty(list.getCheckInPersons())) {
            String[] array = list.getCheckInPersons().split("、");
            int peopleNum = array.length;
            if (peopleNum > 1) {
                // The count badge appears only when the whole guest string, measured with the
                // view's own paint, is wider than mTxPeople's max width, i.e. when some names
                // would be hidden; "A、B、C" that overflows shows "等3人".
                if (holder.mTxPeople.getPaint().measureText(list.getCheckInPersons()) > holder.mTxPeople.getMaxWidth()) {
                    holder.mTxPeopleNum.setVisibility(View.VISIBLE);
                    holder.mTxPeopleNum.setText("等" + peopleNum + "人");
                } else {
                    holder.mTxPeopleNum.setVisibility(View.GONE);
                }
            } else {
                // One name that overflows still gets a badge, with count 1.
                if (holder.mTxPeople.getPaint().measureText(list.getCheckInPersons()) > holder.mTxPeople.getMaxWidth()) {
                    holder.mTxPeopleNum.setVisibility(View.VISIBLE);
                    holder.mTxPeopleNum.setText("等" + 1 + "人");
                } else {
                    holder.mTxPeopleNum.setVisibility(View.GONE);
                }
            }
            holder.mTxPeople.setVisibility(View.VISIBLE);
            holder.mTxPeople.setText(list.getCheckInPersons());
        } else {
            holder.mTxPeople.setVisibility(View.GONE);
            holder.mTxPeopleNum.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the list the adapter reads and changes itself, so additions or removals through it
     * show only after notifyDataSetChanged.
     */
    public List<HotelOrderList> getOrderList() {
        return orderList;
    }

    /**
     * Holds one row's views so that getView looks them up once per inflated row rather than on
     * every call.
     */
    static class ViewHolder {
        @Bind(R.id.tx_order_type)
        TextView txOrderType;
        @Bind(R.id.txOrderMore)
        TextView txOrderMore;
        @Bind(R.id.tx_order_state)
        TextView txOrderState;
        @Bind(R.id.txOrderGoWay)
        TextView txOrderGoWay;
        @Bind(R.id.tx_order_arriveDate)
        TextView txOrderArriveDate;
        @Bind(R.id.tx_order_money)
        TextView txOrderMoney;
        @Bind(R.id.tx_order_pay)
        TextView txOrderPay;
        @Bind(R.id.tx_order_cancel)
        TextView txOrderCancel;
        @Bind(R.id.tx_order_exit)
        TextView txOrderExit;
        @Bind(R.id.tx_order_delete)
        TextView txOrderDelete;
        @Bind(R.id.tx_order_cancel_state)
        TextView tx_order_cancel_state;
        @Bind(R.id.tx_people)
        TextView mTxPeople;
        @Bind(R.id.tx_people_num)
        TextView mTxPeopleNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
