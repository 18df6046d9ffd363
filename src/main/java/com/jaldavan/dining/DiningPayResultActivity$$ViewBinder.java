/*
 * Connects DiningPayResultActivity to its views: bind looks up each required view in source, casts
 * it into the matching field, and routes taps on the order detail and go main views through
 * debounced listeners to target.click, which switches on the view id. unbind only nulls the five
 * fields, and the click listeners stay on the views.
 */
package com.jaldavan.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class DiningPayResultActivity$$ViewBinder<T extends DiningPayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field text when the id is absent from source's
        // view hierarchy, so every id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.id_7f090384, "field 'mImgStatus'");
        target.mImgStatus = finder.castView(view, R.id.id_7f090384, "field 'mImgStatus'");
        view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'mTvPayResult'");
        target.mTvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'mTvPayResult'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
        target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
        view = finder.findRequiredView(source, R.id.tx_order_detail, "field 'mTxOrderDetail' and method 'click'");
        target.mTxOrderDetail = finder.castView(view, R.id.tx_order_detail, "field 'mTxOrderDetail'");
        // DebouncingOnClickListener ignores further taps until clicks are re-enabled on the next
        // main-thread message, so a quick double tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_go_main, "field 'mTxGoMain' and method 'click'");
        target.mTxGoMain = finder.castView(view, R.id.tx_go_main, "field 'mTxGoMain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mImgStatus = null;
        target.mTvPayResult = null;
        target.mTvHint = null;
        target.mTxOrderDetail = null;
        target.mTxGoMain = null;
    }
}
