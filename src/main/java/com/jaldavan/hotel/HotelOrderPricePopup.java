/*
 * A full-width popup that shows a hotel order's price breakdown. The constructor inflates the
 * layout through initView, then fills each row from the amounts passed in. Optional rows (service,
 * insurance, express fee, coupon, tax, payer split) are hidden when their amount is absent. String
 * amounts count as absent when empty or exactly "0". Tax, a double, is shown only when positive.
 * The close icon dismisses the popup.
 */
package com.jaldavan.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.utils.BigDecimalUtils;

import datetime.util.StringUtils;

public class HotelOrderPricePopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    TextView nameText;
    TextView serviceText;
    TextView fixPriceText;
    TextView couponPriceText;

    TextView totalPriceText;
    TextView totalMoreText;

    TextView expressFeeText;
    private View serviceLayout;
    private RelativeLayout insureLayout;
    private RelativeLayout expressLayout;
    private TextView insurePriceText;
    private View couponLayout;
    private TextView taxText;
    private RelativeLayout taxLayout;

    @Override
    public void onClick(View v) {

    }

    /**
     * The context must be stored before initView, because inflation and the background both read
     * it.
     */
    public HotelOrderPricePopup(Context context, String totalprice,
                                double tax, String serviceCharge, String couponPrice, String fixPrice, String totalMoney,
                                String feeAcount, String fireInsuranceFeeAmount, boolean isInvoice) {
        this.context = context;
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        release();
        this.nameText.setText("¥" + totalprice);
        // With an invoice the service-charge row is hidden entirely; otherwise the charge is shown
        // with a "¥" prefix.
        if (isInvoice) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceText.setText("¥" + serviceCharge);
        }

        // The zero check compares text, so only the exact string "0" hides the row; a value like
        // "0.00" still shows.
        if (!TextUtils.isEmpty(fireInsuranceFeeAmount) && !"0".equals(fireInsuranceFeeAmount)) {
            insurePriceText.setText("¥" + fireInsuranceFeeAmount);
        } else {
            insureLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fixPrice) && !"0".equals(fixPrice)) {
            // The express fee is written exactly as passed, with no currency prefix added.
            expressFeeText.setText(fixPrice);
        } else {
            expressLayout.setVisibility(View.GONE);
        }


        // When part of the cost is paid personally, the note splits the total: the company part is
        // totalMoney minus feeAcount, so a total of 500 and a fee of 120 give a company part equal
        // to the difference, 380, and a personal part of 120.
        if (StringUtils.isNotEmpty(feeAcount) && !feeAcount.equals("0")) {
            totalMoreText.setVisibility(View.VISIBLE);
            totalMoreText.setText("(含：企业支付¥" + BigDecimalUtils.subtract2(totalMoney, feeAcount) + "，个人支付¥" + feeAcount + ")");
        } else {
            totalMoreText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponPrice) && !"0".equals(couponPrice)) {
            // Coupons are shown as a deduction, with a leading minus sign.
            couponPriceText.setText("-¥" + couponPrice);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        totalPriceText.setText("¥" + totalMoney);

        // Only a positive tax shows the tax row; zero or negative hides it.
        if (tax > 0) {
            taxLayout.setVisibility(View.VISIBLE);
            taxText.setText("¥" + NumberUtils.format(String.valueOf(tax)));
        } else {
            taxLayout.setVisibility(View.GONE);
        }

    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(createBackground());
        setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        // All row views below are looked up from this inflated tree before it becomes the popup
        // content.
        contentView = inflater.inflate(R.layout.pop_hotel_order_price, null);
        nameText = (TextView) contentView.findViewById(R.id.tx_hotel_name_pop_price);
        serviceText = (TextView) contentView.findViewById(R.id.tx_hotel_service_Price);
        serviceLayout = contentView.findViewById(R.id.rela_service_hotel_pop);
        couponLayout = contentView.findViewById(R.id.rela_go_coupon);
        couponPriceText = (TextView) contentView.findViewById(R.id.tx_coupon_hotel_price);
        fixPriceText = (TextView) contentView.findViewById(R.id.tx_fix_hotel_price);
        totalPriceText = (TextView) contentView.findViewById(R.id.tx_hotel_total_price);
        totalMoreText = (TextView) contentView.findViewById(R.id.tx_hotel_total_more);
        insureLayout = (RelativeLayout) contentView.findViewById(R.id.rela_insure_hotel_pop);
        insurePriceText = (TextView) contentView.findViewById(R.id.tx_hotel_insure_Price);
        expressFeeText = (TextView) contentView.findViewById(R.id.tx_express_fee_Price);
        expressLayout = (RelativeLayout) contentView.findViewById(R.id.rela_express_fee_pop);
        taxLayout = (RelativeLayout) contentView.findViewById(R.id.rela_hotel_tax);
        taxText = (TextView) contentView.findViewById(R.id.tx_hotel_tax);
        contentView.findViewById(R.id.iv_hotel_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }


    /**
     * 创建弹出框背景
     *
     * @return
     */
    private Drawable createBackground() {
        //设置背景透明 设置此属性之后点击区域外部弹出框会被关闭
        ShapeDrawable bg = new ShapeDrawable(new OvalShape());
        bg.getPaint().setColor(context.getResources()
                .getColor(android.R.color.transparent));
        return bg;
    }

    private void release() {

    }

}
