/*
 * Shows dining orders in a RecyclerView, one row per OfficialDiningList entry, and turns taps into
 * screen launches. onCreateViewHolder inflates item_dining_order into a DiningOrderViewHolder,
 * whose fields ButterKnife fills. onBindViewHolder then sets the trip tag, shop, goods summary,
 * receiver, time and price, calls bindStatusTexts for the order, delivery and refund labels, and
 * finishes with the gray or the normal color set. Deleting a cancelled order is handed to the
 * OrderDeleteListener given at construction, while row and pay taps open DiningEleWebViewActivity
 * with a type extra.
 */
package com.jaldavan.dining.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.dining.DiningEleWebViewActivity;
import com.jaldavan.dining.bean.OfficialDiningList;
import com.squareup.timessquare.R;

import java.util.List;

public class DiningOrderAdapter extends RecyclerView.Adapter<DiningOrderAdapter.DiningOrderViewHolder> {
    /**
     * The list is held by reference, not copied. Only getItemCount tolerates null, reporting zero
     * rows, so no bind happens on a null list.
     */
    private List<OfficialDiningList> orders;
    private Context context;


    /**
     * Gets the position of a cancelled order whose delete text was tapped. The adapter itself
     * never removes the item.
     */
    private OrderDeleteListener listener;

    public DiningOrderAdapter(Context context, List<OfficialDiningList> orders, OrderDeleteListener listener) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }


    /**
     * Visibility and text are set on both sides of each condition because RecyclerView reuses
     * holders, and a value left over from an earlier row would otherwise show on this one.
     */
    @Override
    public void onBindViewHolder(DiningOrderViewHolder holder, final int position) {

        // Trip type 0 gets the 公 tag and type 1 the 私 tag, each with its own text color and
        // background. Any other value hides the tag.
        if (orders.get(position).getTripType() == 0) {
            holder.mTvTypeTag.setText("公");
            holder.mTvTypeTag.setTextColor(context.getResources().getColor(R.color.tx_white));
            holder.mTvTypeTag.setVisibility(View.VISIBLE);
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_official_tag_backg_normal);
        } else if (orders.get(position).getTripType() == 1) {
            holder.mTvTypeTag.setText("私");
            holder.mTvTypeTag.setVisibility(View.VISIBLE);
            holder.mTvTypeTag.setTextColor(context.getResources().getColor(com.jaldavan.activities.R.color.C2A86E8));
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_private_tag_backg_normal);
        } else {
            holder.mTvTypeTag.setVisibility(View.GONE);
        }
        holder.mTvShopName.setText(orders.get(position).getDiningHallName());

        // Order type 2 shows the in-store text whatever the product count. Otherwise
        // getProductNumber is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. For example, name Rice with count "3" shows Rice等3件商品, while "1"
        // shows just Rice.
        if (orders.get(position).getOrderType() == 2) {
            holder.mTvCommodityDetails.setText("到店消费");
        } else if (Integer.parseInt(orders.get(position).getProductNumber()) > 1) {
            holder.mTvCommodityDetails.setText(orders.get(position).getProductName()
                    + "等" + orders.get(position).getProductNumber() + "件商品");
        } else {
            // Concatenating with an empty string makes a missing name appear as the text "null"
            // rather than passing null to setText.
            holder.mTvCommodityDetails.setText(""+orders.get(position).getProductName());
        }

        // isEmpty is called directly on the result, so getReceivePerson must not return null. An
        // empty name hides the receiver line.
        if (orders.get(position).getReceivePerson().isEmpty()) {
            holder.mTvReceiver.setVisibility(View.GONE);
        } else {
            holder.mTvReceiver.setVisibility(View.VISIBLE);
            holder.mTvReceiver.setText("收货人：" + orders.get(position).getReceivePerson());
        }

        holder.mTvOrderTime.setText(orders.get(position).getOrderTime());
        holder.mTvPrice.setText("¥" + orders.get(position).getPriceSum());
        // Sets the three status labels. The refund label also gets its color here, and the gray
        // color set below leaves it alone, so a cancelled order with a refund state keeps a
        // colored refund label.
        bindStatusTexts(holder, position);

        // 订单状态为已取消时，显示删除按钮
        if (10 == (orders.get(position).getOrderStatus())) {
            holder.mTvDelete.setVisibility(View.VISIBLE);
            holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDelete(position);
                }
            });
        } else {
            holder.mTvDelete.setVisibility(View.GONE);
        }

        // 待付款或支付失败时设置支付点击事件，支付按钮始终隐藏
        if (15 == (orders.get(position).getOrderStatus()) || 16 == (orders.get(position).getOrderStatus())) {
            holder.mTvPay.setVisibility(View.GONE);
            holder.mTvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiningEleWebViewActivity.class);
                    intent.putExtra("type", 3);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.mTvPay.setVisibility(View.GONE);
        }

        // 订单已取消，字体变灰
        if (10 == (orders.get(position).getOrderStatus())) {
            applyInactiveColors(holder, orders.get(position));
        } else {
            applyActiveColors(holder, orders.get(position));
        }

        // A row tap reads the order at the captured position when tapped. It passes type 2, the
        // order number, employee number, order type and isOrder true to the web view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiningEleWebViewActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("OrderId", orders.get(position).getOrderNo98());
                intent.putExtra("EmployeeNo", orders.get(position).getEmployeeNo());
                intent.putExtra("OrderType", orders.get(position).getOrderType());
                intent.putExtra("isOrder", true);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Maps three independent codes to labels: order status, logistics status and refund status.
     * Any unlisted code sets an empty string, so a reused row shows no stale label.
     */
    private void bindStatusTexts(DiningOrderViewHolder holder, int position) {
        // 订单状态：10-已取消；15-待支付；16-支付失败；20-待商家确认；30-餐厅已接单；80-配送异常；90-已完成/已送达
        switch (orders.get(position).getOrderStatus()) {
            case 10:
                holder.mTvOrderStatus.setText("订单已取消");
                break;
            case 15:
                holder.mTvOrderStatus.setText("待支付");
                break;
            case 16:
                holder.mTvOrderStatus.setText("支付失败");
                break;
            case 20:
                holder.mTvOrderStatus.setText("待商家确认");
                break;
            case 80:
                holder.mTvOrderStatus.setText("配送异常");
                break;
            // Status 90 depends on order type: type 2, the in-store kind, reads 已完成, and every
            // other type reads 已送达.
            case 90:
                if (orders.get(position).getOrderType() == 2) {
                    holder.mTvOrderStatus.setText("已完成");
                } else {
                    holder.mTvOrderStatus.setText("已送达");
                }
                break;
            case 30:
                holder.mTvOrderStatus.setText("餐厅已接单");
                break;
            default:
                holder.mTvOrderStatus.setText("");
                break;
        }

        // 配送状态：35:待配送；40-待取餐； 50-配送员到店；60-配送中 70-确认送达；
        switch (orders.get(position).getLogisticsStatus()) {
            case 35:
                holder.mTvDeliveryStatus.setText("待配送");
                break;
            case 40:
                holder.mTvDeliveryStatus.setText("待取餐");
                break;
            case 50:
                holder.mTvDeliveryStatus.setText("配送员到店");
                break;
            case 60:
                holder.mTvDeliveryStatus.setText("配送中");
                break;
            case 70:
                holder.mTvDeliveryStatus.setText("确认送达");
                break;
            default:
                holder.mTvDeliveryStatus.setText("");
                break;
        }

        // 退单状态：1：申请退单；2：退单失败；3：退单成功；
        switch (orders.get(position).getIsBackStatus()) {
            case 1:
                holder.mTvRefundStatus.setText("申请退单");
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#FF6E00"));
                break;
            case 2:
                holder.mTvRefundStatus.setText("退单失败");
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#FF0000"));
                break;
            case 3:
                holder.mTvRefundStatus.setText("退单成功");
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#00B957"));
                break;
            default:
                holder.mTvRefundStatus.setText("");
                break;
        }
    }

    /**
     * Every row uses one layout, so viewType is ignored. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public DiningOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.jaldavan.activities.R.layout.item_dining_order, parent, false);
        return new DiningOrderViewHolder(view);
    }

    /**
     * 使用正常颜色
     */
    private void applyActiveColors(DiningOrderViewHolder holder, OfficialDiningList order) {
        // Restores the normal colors on each text that the gray pass may have changed, so a holder
        // reused from a cancelled row looks normal again. The refund colors repeat the choice made
        // in bindStatusTexts.
        holder.mTvShopName.setTextColor(Color.parseColor("#333333"));
        holder.mTvCommodityDetails.setTextColor(Color.parseColor("#666666"));
        holder.mTvOrderTime.setTextColor(Color.parseColor("#666666"));
        holder.mTvReceiver.setTextColor(Color.parseColor("#666666"));
        holder.mTvPrice.setTextColor(Color.parseColor("#FF6E00"));
        holder.mTvOrderStatus.setTextColor(Color.parseColor("#333333"));
        switch (order.getIsBackStatus()) {
            case 1:
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#FF6E00"));
                break;
            case 2:
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#FF0000"));
                break;
            case 3:
                holder.mTvRefundStatus.setTextColor(Color.parseColor("#00B957"));
                break;
            default:
                break;
        }

        // For trip type 0 only the background is reset here; its text color was already set in
        // onBindViewHolder.
        if (order.getTripType() == 0) {
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_official_tag_backg_normal);
        } else if (order.getTripType() == 1) {
            holder.mTvTypeTag.setTextColor(context.getResources().getColor(com.jaldavan.activities.R.color.C2A86E8));
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_private_tag_backg_normal);
        }
    }

    /**
     * 使用置灰颜色
     */
    private void applyInactiveColors(DiningOrderViewHolder holder, OfficialDiningList order) {
        // Grays the shop, goods, time, receiver, price and order status texts with one shared
        // color. The delivery and refund texts keep their colors.
        holder.mTvShopName.setTextColor(Color.parseColor("#BDBDBD"));
        holder.mTvCommodityDetails.setTextColor(Color.parseColor("#BDBDBD"));
        holder.mTvOrderTime.setTextColor(Color.parseColor("#BDBDBD"));
        holder.mTvReceiver.setTextColor(Color.parseColor("#BDBDBD"));
        holder.mTvPrice.setTextColor(Color.parseColor("#BDBDBD"));
        holder.mTvOrderStatus.setTextColor(Color.parseColor("#BDBDBD"));

        // The tag switches to its gray background. For trip type 1 the text color also turns gray,
        // while type 0 keeps the text color set earlier in onBindViewHolder.
        if (order.getTripType() == 0) {
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_official_tag_backg_gray);
        } else if (order.getTripType() == 1) {
            holder.mTvTypeTag.setBackgroundResource(com.jaldavan.activities.R.drawable.order_private_tag_backg_gray);
            holder.mTvTypeTag.setTextColor(context.getResources().getColor(com.jaldavan.activities.R.color.C999999));
        }
    }


    class DiningOrderViewHolder extends RecyclerView.ViewHolder {

        @Bind(com.jaldavan.activities.R.id.tv_delete)
        TextView mTvDelete;
        @Bind(com.jaldavan.activities.R.id.tv_pay)
        TextView mTvPay;
        @Bind(com.jaldavan.activities.R.id.layout_operates)
        LinearLayout mLayoutOperates;
        @Bind(com.jaldavan.activities.R.id.tv_shop_name)
        TextView mTvShopName;
        @Bind(com.jaldavan.activities.R.id.tv_price)
        TextView mTvPrice;
        @Bind(com.jaldavan.activities.R.id.tv_commodity_details)
        TextView mTvCommodityDetails;
        @Bind(com.jaldavan.activities.R.id.tv_order_time)
        TextView mTvOrderTime;
        @Bind(com.jaldavan.activities.R.id.tv_order_status)
        TextView mTvOrderStatus;
        @Bind(com.jaldavan.activities.R.id.tv_refund_status)
        TextView mTvRefundStatus;
        @Bind(com.jaldavan.activities.R.id.tv_type_tag)
        TextView mTvTypeTag;
        @Bind(com.jaldavan.activities.R.id.tv_receiver)
        TextView mTvReceiver;
        @Bind(com.jaldavan.activities.R.id.tv_delivery_status)
        TextView mTvDeliveryStatus;

        DiningOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Called with the bound position when the delete text of a cancelled order is tapped. Removing
     * the item and refreshing the list are left to the implementer.
     */
    public interface OrderDeleteListener {
        void onDelete(int position);
    }
}
