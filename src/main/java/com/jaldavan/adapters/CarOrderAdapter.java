/*
 * Binds a list of car orders to the rows of a list view and reuses each row's views through a
 * holder kept in the row's tag. getView inflates or recycles a row, then hands it to bindItem,
 * which calls small binders for car level, order type, trip and charge labels, status colour,
 * refund text and price. A cancel button appears only for status "801", and a click reports the
 * row position and the order's flow id to the listener given to setListener. The adapter keeps the
 * caller's list by reference, and setOrders swaps in another.
 */
package com.jaldavan.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.entity.car.CarOrderFragmentItemModel;
import com.jaldavan.utils.OrderHelper;

import java.math.BigDecimal;
import java.util.List;

public class CarOrderAdapter extends BaseAdapter {

    /**
     * 取消订单接口
     */
    public interface OnCancelOrderListener{
        /**
         * 取消订单的接口
         * @param pos 数据源的位置
         * @param flowId 订单流水号
         */
        void onCancelOrderListener(int pos,String flowId);
    }
    private Context context;
    /**
     * Held by reference, so getCount and getView read whatever the caller's list holds at that
     * moment.
     */
    private List<CarOrderFragmentItemModel> orders;
    /**
     * Stays null until setListener is called, and cancel clicks are ignored until then.
     */
    private OnCancelOrderListener listener;

    public CarOrderAdapter(Context context, List<CarOrderFragmentItemModel> orders) {
        super();
        this.context = context;
        this.orders = orders;
    }

    /**
     * The label text comes from OrderHelper for the raw status code, and the colour is picked
     * here. Each branch sets a colour so a recycled row never keeps the previous order's colour.
     */
    private void bindStatus(final CarOrderFragmentItemModel order, final CarOrderViewHolder holder) {
        final String orderStatus = order.getStatus();
        String state = OrderHelper.getApprovalStatusText(context, orderStatus);
        holder.completeView.setText(state);
        // Statuses "1", "2" and "801" get the highlight colour CFF6E00, and every other status,
        // null included, gets deep_ss_gray.
        if ("1".equals(orderStatus) || "2".equals(orderStatus) || "801".equals(orderStatus)) {
            holder.completeView.setTextColor(context.getResources().getColor(R.color.CFF6E00));
        } else {
            holder.completeView.setTextColor(context.getResources().getColor(R.color.deep_ss_gray));
        }

    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id does not follow an order when the list is
        // reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a new row is inflated and is stored as the view's tag, so
        // a recycled row skips the findViewById lookups.
        CarOrderViewHolder holder = null;
        if (convertView == null) {
            holder = new CarOrderViewHolder();

            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.car_orders_list_item, null);
            holder.refundMoneyView = (TextView) convertView.findViewById(R.id.tv_refund_money);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.appointmentView = (TextView) convertView.findViewById(R.id.tv_appointment);
            holder.enterpriseView = (TextView) convertView.findViewById(R.id.tv_enterprise);
            holder.personalView = (TextView) convertView.findViewById(R.id.tv_personage);
            holder.bottomDividerView = convertView.findViewById(R.id.item_car_orders_list_bottom_view);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.completeView = (TextView) convertView
                    .findViewById(R.id.tv_complete);
            holder.locationView = (TextView) convertView
                    .findViewById(R.id.tv_location);
            holder.specificLocationView = (TextView) convertView
                    .findViewById(R.id.tv_specific_location);
            holder.refundLabelView = (TextView) convertView
                    .findViewById(R.id.tv_has_refund_money);
            holder.priceLabelView = (TextView) convertView.findViewById(R.id.tx_price_order);
            holder.orderMoneyView = (TextView) convertView.findViewById(R.id.tx_order_money);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tx_order_cancel);
            convertView.setTag(holder);
        } else {
            holder = (CarOrderViewHolder) convertView.getTag();
        }
        // An empty or null list returns the row unbound, which stops orders.get from throwing.
        if (orders == null || orders.isEmpty()) {
            return convertView;
        }
        bindItem(position, orders.get(position), holder);

        return convertView;
    }

    public List<CarOrderFragmentItemModel> getOrders() {
        return orders;
    }

    /**
     * Only replaces the reference; the list shows the new data after notifyDataSetChanged or a
     * redraw.
     */
    public void setOrders(List<CarOrderFragmentItemModel> orders) {
        this.orders = orders;
    }

    /**
     * 填充条目数据
     * @param index 数据源index
     * @param orderItem 选中条目数据
     * @param holder view映射
     */
    private void bindItem(final int index, final CarOrderFragmentItemModel orderItem, CarOrderViewHolder holder){
        // Hidden first on every bind because rows are recycled, and only bindRefundLabel can turn
        // it back on.
        holder.refundLabelView.setVisibility(View.GONE);
        // Only the last row shows the bottom divider; with 5 orders only index 4 gets VISIBLE.
        if(index == getCount() - 1){
            holder.bottomDividerView.setVisibility(View.VISIBLE);
        }else{
            holder.bottomDividerView.setVisibility(View.GONE);
        }
        // A null order leaves the recycled row showing whatever it held before.
        if(orderItem != null){
            //设置需要级别
            bindRequireLevel(orderItem, holder.typeView);
            //图标显示实时单 预约单 接送机
            bindType(orderItem, holder.appointmentView);
            //公私事 和 超标个人承担
            bindTripType(orderItem, holder.enterpriseView, holder.personalView);
            //设置订单时间
            String time = orderItem.getOrderTime().split("T")[0] + " " + orderItem.getOrderTime().split("T")[1];
            // orderTime must contain a "T", because split("T")[1] throws when it has none; the
            // date part and the time part are joined with a space, and any text after a second "T"
            // is dropped.
            holder.startTimeView.setText(time);
            //设置状态
            bindStatus(orderItem, holder);
            //获取订单状态
            final String status = orderItem.getStatus();
            // Null and zero refunds take the same branch, because doubleValue() != 0 is false for
            // any zero scale such as 0.00.
            BigDecimal refundMoney = orderItem.getRefundMoney();
            String refundMoneyStr;
            //有退款金额
            if(refundMoney != null && refundMoney.doubleValue() != 0){
                //显示退款金额
                refundMoneyStr = String.format("(已退款¥%s)",
                        NumberUtils.formatPrice(refundMoney));
                // The refund text wraps the result of NumberUtils.formatPrice in "(已退款¥...)".
                holder.refundMoneyView.setText(refundMoneyStr);
            }else{
                // Cleared so a recycled row drops an old refund amount. The refund label is only
                // checked for statuses "3" and "4", and only when no refund amount is shown.
                holder.refundMoneyView.setText("");
                if("3".equals(status)
                        || "4".equals(status)){
                    bindRefundLabel(orderItem, holder);
                }
            }

            // The row index goes on the button's tag so the click handler reads the position the
            // view holds when it is clicked.
            holder.cancelView.setTag(index);
            if("801".equals(status)){
                holder.cancelView.setVisibility(View.VISIBLE);
                // A new listener is set on each bind and replaces the one from the row's previous
                // order, so the flow id captured in orderItem always matches the row.
                holder.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer pos = (Integer)v.getTag();
                        if(listener != null){
                            listener.onCancelOrderListener(pos, orderItem.getFlowId());
                        }
                    }
                });
            }else{// 其他状态下不显示取消按钮
                // Every status other than "801" hides the button, so a recycled row never offers
                // cancel for the wrong order.
                holder.cancelView.setVisibility(View.GONE);
            }
            //出发点
            holder.locationView.setText(orderItem.getStartName());
            //终点
            holder.specificLocationView.setText(orderItem.getEndName());

            //交易金额
            holder.priceLabelView.setText("订单金额：");
            // A missing or empty price and a price of zero or below both show "暂未产生费用"; "35.5"
            // shows "¥35.5". A non-numeric price string makes Double.parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(orderItem.getTotalPrice())) {
                if (Double.parseDouble(orderItem.getTotalPrice()) > 0) {
                    String price = "¥" + orderItem.getTotalPrice();
                    holder.orderMoneyView.setText(price);
                }else{
                    holder.orderMoneyView.setText("暂未产生费用");
                }
            }else{
                holder.orderMoneyView.setText("暂未产生费用");
            }
        }

    }

    /**
     * 判断图标是预约单，实时单 或者接送机单
     * @param orderItem 订单对象
     * @param view 显示的TextView
     */
    private void bindType(CarOrderFragmentItemModel orderItem, TextView view){
        // Codes "0", "1" and "3" map to 实时单, 预约单 and 接送机; an empty, null or unlisted code such as
        // "2" leaves the view blank.
        String type = orderItem.getType();
        // An empty type clears the view's text.
        view.setText("");
        if(!TextUtils.isEmpty(type)) {
            switch (type) {
                case "0": // 实时单
                    view.setText("(实时单)");
                    break;
                case "1": // 预约单
                    view.setText("(预约单)");
                    break;
                case "3": // 接送机
                    view.setText("(接送机)");
                    break;
                default:
                    view.setText("");
                    break;
            }
        }
    }

    /**
     * 绑定退款货标签宽显示
     * @param orderItem 订单对象
     */
    private void bindRefundLabel(CarOrderFragmentItemModel orderItem, CarOrderViewHolder holder){
        //有退款标签
        int hasRefundMoney = orderItem.getHasRefundMoney();
        // The label shows only when the flag equals exactly 1; any other value hides it.
        if(1 == hasRefundMoney){
            holder.refundLabelView.setVisibility(View.VISIBLE);
        }else{
            holder.refundLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * 公私事，超标等标签
     * @param orderItem 订单对象
     * @param enterpriseView 公私事标签
     * @param personalView 超标个人承担标签
     */
    private void bindTripType(CarOrderFragmentItemModel orderItem, TextView enterpriseView,
                              TextView personalView){
        // Trip type "0" gives a blue "公" tag and checks the charge type, and "1" gives a yellow
        // "私" tag and hides the over-limit tag. Any other value changes neither view.
        String tripType = orderItem.getTripType();
        String chargeType = orderItem.getPayLabelType();
        switch (tripType) {
            case "0":
                enterpriseView.setText("公");
                enterpriseView.setBackgroundResource(R.drawable.shape_solid_rectangle_blue_r3);
                // Charge type "0" hides the 超标个人承担 tag and "1" shows it; any other value leaves
                // its visibility as it was.
                switch (chargeType) {
                    case "0":
                        personalView.setVisibility(View.GONE);
                        break;
                    case "1":
                        personalView.setVisibility(View.VISIBLE);
                        personalView.setText("超标个人承担");
                        break;
                }
                break;
            case "1":
                personalView.setVisibility(View.GONE);
                enterpriseView.setText("私");
                enterpriseView.setBackgroundResource(R.drawable.shape_solid_rectangle_yellow_r3);
                break;
        }

    }

    /**
     * 设定需要级别
     * @param orderItem 当前订单
     * @param textView 对应文字VIEW
     */
    private void bindRequireLevel(CarOrderFragmentItemModel orderItem, TextView textView){
        // Levels 1 to 5 and the codes 900 and 901 each have a label; any other level leaves the
        // text unchanged.
        switch (orderItem.getRequireLevel()) {
            case 1:
                textView.setText("经济型");
                break;
            case 2:
                textView.setText("舒适型");
                break;
            case 3:
                textView.setText("商务型");
                break;
            case 4:
                textView.setText("豪华型");
                break;
            case 5:
                textView.setText("出租车");
                break;
            case 901:
                textView.setText("新能源");
                break;
            case 900:
                textView.setText("优享型");
                break;
        }
    }

    public void setListener(OnCancelOrderListener listener){
        this.listener = listener;
    }

    /**
     * Static, so holders keep no reference to the adapter; the fields are filled once per inflated
     * row.
     */
    static private class CarOrderViewHolder {
        TextView typeView; // 经济型或舒适型
        TextView appointmentView; // 预约单或者实时单
        TextView enterpriseView; // 公事
        TextView personalView; // 超标个人承担
        View bottomDividerView;//每个条目的底边的线
        TextView startTimeView; // 开始时间
        TextView completeView; // 是否完成
        TextView locationView; // 地点
        TextView specificLocationView;// 目的地
        TextView priceLabelView;//订单金额的文字
        TextView orderMoneyView; // 订单金额
        TextView cancelView;//取消按钮
        TextView refundLabelView;// 已退款标签
        TextView refundMoneyView; // 退款金额

    }
}
