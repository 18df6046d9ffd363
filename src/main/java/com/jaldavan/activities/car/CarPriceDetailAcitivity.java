/*
 * Shows the fare breakdown of a car order. It reads a CarOrderItemNew from the "orderStatus" extra
 * and shows the total price. It then picks one payment summary line from the trip type and pay
 * type. The price detail rows are listed through PriceAdapter in a NoScrollListView. When the
 * order flags refunds, each positive company or personal refund is added as a row through
 * addRefundItem, and the refund title is revealed.
 */
package com.jaldavan.activities.car;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.car.CarOrderItemNew;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.NoScrollListView;

import java.util.ArrayList;

/**
 * 功能描述 用车 -------> 费用明细
 */
public class CarPriceDetailAcitivity extends BasicActivity {

    @Bind(R.id.order_price)
    TextView orderPrice;
    @Bind(R.id.lst_price_detail)
    NoScrollListView lstPriceDetail;
    @Bind(R.id.ll_refund_info)
    LinearLayout llRefundInfo;
    @Bind(R.id.ll_refund_info_title)
    RelativeLayout llRefundInfoTitle;
    @Bind(R.id.tx_pay_detail)
    TextView txPayDetail;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail_price_list);
        ButterKnife.bind(this);
        initActionBarView();
        setTitleText("车费明细");
        misView(1);

        // Requires the intent to carry extras, including a CarOrderItemNew under "orderStatus".
        CarOrderItemNew carOrderItem = (CarOrderItemNew) getIntent().getExtras().getSerializable("orderStatus");
        CarOrderItemNew.OrderBean order = carOrderItem.getOrder();
        orderPrice.setText("¥" + order.getTotalPrice());
        int tripType = order.getTripType();
        // Only trip types 0 and 1 set the payment line; for any other value txPayDetail keeps the
        // text it has in the layout.
        switch (tripType) {
            case 0:
                int payType = order.getPayType();
                // With payType 0 a single line is shown, taken from getCompanyPay.
                if (payType == 0) {
                    txPayDetail.setText(String.format("企业支付(现付): ¥%s", String.valueOf(carOrderItem.getCompanyPay())));
                } else {
                    double mComPay = carOrderItem.getCompanyPay();
                    double mUserPay = carOrderItem.getPersonnelPay();
                    // Chooses the text by which amounts are positive. For example, company 30.0
                    // and personal 5.5 gives "企业支付:¥30.0 ,个人超额支付:¥5.5". When both are 0, the last
                    // branch runs and shows "个人超额支付:¥0.0".
                    if (mComPay > 0 && mUserPay > 0) {
                        txPayDetail.setText(String.format("企业支付:¥%s ,个人超额支付:¥%s", String.valueOf(mComPay), String.valueOf(mUserPay)));
                    } else if (mComPay > 0) {
                        txPayDetail.setText(String.format("企业支付:¥%s", String.valueOf(mComPay)));
                    } else {
                        txPayDetail.setText(String.format("个人超额支付:¥%s", String.valueOf(mUserPay)));
                    }
                }
                break;
            case 1:
                double mUserPay = carOrderItem.getPersonnelPay();
                txPayDetail.setText(String.format("个人支付:¥%s", String.valueOf(mUserPay)));
                break;
        }


        // A null list is accepted, because PriceAdapter then reports zero rows.
        ArrayList<CarOrderItemNew.PriceDetailBean> priceDetail = carOrderItem.getPriceDetail();

        PriceAdapter priceAdapter = new PriceAdapter(priceDetail);

        lstPriceDetail.setAdapter(priceAdapter);


        //0 不显示  1 显示
        if (1 == carOrderItem.getOrder().getHasRefundMoney()) {
            //个人企业退款
            String ComRefund = carOrderItem.getCompanyRefund();
            String userPayRefund = carOrderItem.getPersonnelRefund();
            // The empty check comes first because Double.valueOf throws NumberFormatException on
            // an empty string. A zero or negative amount adds no row.
            if (!TextUtils.isEmpty(ComRefund) && Double.valueOf(ComRefund) > 0) {
                addRefundItem("企业退款", ComRefund);
                llRefundInfo.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userPayRefund) && Double.valueOf(userPayRefund) > 0) {
                addRefundItem("个人退款", userPayRefund);
                llRefundInfo.setVisibility(View.VISIBLE);
            }

            // The title is shown only when at least one refund row made the container visible.
            if (llRefundInfo.getVisibility() == View.VISIBLE) {
                llRefundInfoTitle.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Inflates one label and amount row, puts "¥" before the amount and appends the row to
     * llRefundInfo. The first child gets no top margin, and any later one gets 13dp converted to
     * pixels. For example, with both refunds present, the company row sits flush and the personal
     * row is spaced 13dp below it.
     */
    private void addRefundItem(String leftRefund, String rightRefund) {
        View inflate = View.inflate(this, R.layout.item_car_detail, null);
        TextView txCarPriceLable = (TextView) inflate.findViewById(R.id.tx_car_price_lable);
        TextView txCarPriceLableNum = (TextView) inflate.findViewById(R.id.tx_car_price_lable_num);

        txCarPriceLable.setText(leftRefund);
        txCarPriceLableNum.setText("¥" + rightRefund);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = llRefundInfo.getChildCount() > 0 ? DensityUtils.dp2px(this, 13.0F) : 0;
        llRefundInfo.addView(inflate, layoutParams);
    }

    /**
     * Adapts the price detail list to rows of item_car_detail. Each row shows a detail's name and
     * its amount formatted by BigDecimalUtils.
     */
    class PriceAdapter extends BaseAdapter {

        private ArrayList<CarOrderItemNew.PriceDetailBean> priceDetailBeans;

        public PriceAdapter(ArrayList<CarOrderItemNew.PriceDetailBean> priceDetailBeans) {
            this.priceDetailBeans = priceDetailBeans;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return priceDetailBeans == null ? 0 : priceDetailBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; getView reads priceDetailBeans directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and attaches a new ViewHolder only when there is no view to recycle;
            // a recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarPriceDetailAcitivity.this).inflate(R.layout.item_car_detail, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Colours are set on every call, so a recycled row always ends up in the same style.
            viewHolder.txCarPriceLable.setTextColor(getResources().getColor(R.color.C666666));
            viewHolder.txCarPriceLableNum.setTextColor(getResources().getColor(R.color.C333333));
            viewHolder.txCarPriceLable.setText(priceDetailBeans.get(position).getName());

            // The amount is turned into a string by joining it with "" and then passed to
            // formatTwoDecimals.
            viewHolder.txCarPriceLableNum.setText("¥" + BigDecimalUtils.formatTwoDecimals(priceDetailBeans.get(position).getAmount() + ""));


            return convertView;
        }

        /**
         * Caches a row's two TextViews; the constructor binds them from the given row view.
         */
        class ViewHolder {
            @Bind(R.id.tx_car_price_lable)
            TextView txCarPriceLable;
            @Bind(R.id.tx_car_price_lable_num)
            TextView txCarPriceLableNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
