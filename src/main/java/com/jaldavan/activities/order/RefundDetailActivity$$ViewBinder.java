/*
 * Attaches the refund-detail screen's views and click handlers to a RefundDetailActivity, and
 * detaches the views again. bind looks up each view in source through the finder, which requires
 * the view to exist, casts it to the field's type and stores it on target. It also wires the
 * main-page and back views to turnToMain and onBack. unbind sets the same five view fields to
 * null, so the activity stops holding the views after it is torn down.
 */
package com.jaldavan.activities.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity>
implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ticketQueryCompany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'"), R.id.id_7f0909c2, "field 'ticketQueryCompany'");
        target.tvRefundTotalMoneyValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_total_money_value, "field 'tvRefundTotalMoneyValue'"), R.id.tv_refund_total_money_value, "field 'tvRefundTotalMoneyValue'");
        target.rvRefundList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_refund_list, "field 'rvRefundList'"), R.id.rv_refund_list, "field 'rvRefundList'");
        target.tvRefundResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_result, "field 'tvRefundResult'"), R.id.tv_refund_result, "field 'tvRefundResult'");
        // The main-page view is looked up once here because the same view both fills mMainpageBtn
        // and receives the click listener below.
        View view = (View) finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mMainpageBtn' and method 'turnToMain'");
        target.mMainpageBtn = (ImageView) finder.castView(view, R.id.id_7f0906a9, "field 'mMainpageBtn'");
        // The debouncing listener lets a quick burst of taps reach turnToMain once, so it does not
        // start several main screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.turnToMain();
            }
        });
        ((View) finder.findRequiredView(source, R.id.id_7f09009f, "method 'onBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Only fields are nulled; the listeners set in bind stay attached to their views.
        t.ticketQueryCompany = null;
        t.tvRefundTotalMoneyValue = null;
        t.rvRefundList = null;
        t.tvRefundResult = null;
        t.mMainpageBtn = null;
    }
}
