/*
 * Fills each view field of a DiningOrderViewHolder from its item layout, and clears those fields
 * again when asked. bind looks up every resource id in the source with findRequiredView and then
 * casts the result to the field's type. unbind sets the same twelve fields back to null. The
 * holder's constructor calls ButterKnife.bind, which finds this class by its name and runs bind.
 */
package com.jaldavan.dining.Adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class DiningOrderAdapter$DiningOrderViewHolder$$ViewBinder<T extends DiningOrderAdapter.DiningOrderViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description names the target field, so a failed lookup or a failed cast says
     * which field is affected. findRequiredView fails instead of returning null when an id is
     * absent, so every id listed here must exist in the inflated row layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds one id and casts it to
        // the matching field's type, which is a TextView or the single LinearLayout.
        View view;
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
        target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
        view = finder.findRequiredView(source, R.id.layout_operates, "field 'mLayoutOperates'");
        target.mLayoutOperates = finder.castView(view, R.id.layout_operates, "field 'mLayoutOperates'");
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
        target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_commodity_details, "field 'mTvCommodityDetails'");
        target.mTvCommodityDetails = finder.castView(view, R.id.tv_commodity_details, "field 'mTvCommodityDetails'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
        target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
        target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_refund_status, "field 'mTvRefundStatus'");
        target.mTvRefundStatus = finder.castView(view, R.id.tv_refund_status, "field 'mTvRefundStatus'");
        view = finder.findRequiredView(source, R.id.tv_type_tag, "field 'mTvTypeTag'");
        target.mTvTypeTag = finder.castView(view, R.id.tv_type_tag, "field 'mTvTypeTag'");
        view = finder.findRequiredView(source, R.id.tv_receiver, "field 'mTvReceiver'");
        target.mTvReceiver = finder.castView(view, R.id.tv_receiver, "field 'mTvReceiver'");
        view = finder.findRequiredView(source, R.id.tv_delivery_status, "field 'mTvDeliveryStatus'");
        target.mTvDeliveryStatus = finder.castView(view, R.id.tv_delivery_status, "field 'mTvDeliveryStatus'");
    }

    /**
     * Drops every view reference so the holder no longer pins its views. After this the fields are
     * null and must not be read until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mTvDelete = null;
        target.mTvPay = null;
        target.mLayoutOperates = null;
        target.mTvShopName = null;
        target.mTvPrice = null;
        target.mTvCommodityDetails = null;
        target.mTvOrderTime = null;
        target.mTvOrderStatus = null;
        target.mTvRefundStatus = null;
        target.mTvTypeTag = null;
        target.mTvReceiver = null;
        target.mTvDeliveryStatus = null;
    }
}
