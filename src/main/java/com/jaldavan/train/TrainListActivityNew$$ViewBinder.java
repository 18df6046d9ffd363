/*
 * Copies each bound view from the inflated layout into the activity's package-visible fields and
 * wires click handling; bind runs once when the activity binds, and unbind clears the references
 * afterwards. Every lookup goes through findRequiredView, so a layout missing any of these IDs
 * fails during bind, and the quoted description names the field or method involved.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainListActivityNew$$ViewBinder<T extends TrainListActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for each clickable widget, so the same instance that
        // is cast into a field also receives the listener.
        View view;
        view = finder.findRequiredView(source, R.id.tx_train_last, "field 'mTxTrainLast' and method 'click'");
        target.mTxTrainLast = finder.castView(view, R.id.tx_train_last, "field 'mTxTrainLast'");
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled, then forwards to click, which dispatches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_train_date, "field 'mTxTrainDate' and method 'click'");
        target.mTxTrainDate = finder.castView(view, R.id.tx_train_date, "field 'mTxTrainDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_train_next, "field 'mTxTrainNext' and method 'click'");
        target.mTxTrainNext = finder.castView(view, R.id.tx_train_next, "field 'mTxTrainNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // rela_go, train_list, data_layout and ll_standard are only looked up and cast. They get
        // no listener here, so ll_standard's tap handling comes from the activity itself.
        target.mRelaGo = finder.castView(finder.findRequiredView(source, R.id.rela_go, "field 'mRelaGo'"), R.id.rela_go, "field 'mRelaGo'");
        target.mTrainList = finder.castView(finder.findRequiredView(source, R.id.train_list, "field 'mTrainList'"), R.id.train_list, "field 'mTrainList'");
        target.mDataLayout = finder.castView(finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'"), R.id.data_layout, "field 'mDataLayout'");
        view = finder.findRequiredView(source, R.id.tx_train_tuijian, "field 'mTxTrainTuijian' and method 'click'");
        target.mTxTrainTuijian = finder.castView(view, R.id.tx_train_tuijian, "field 'mTxTrainTuijian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_train_all, "field 'mTxTrainAll' and method 'click'");
        target.mTxTrainAll = finder.castView(view, R.id.tx_train_all, "field 'mTxTrainAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ll_standard = finder.castView(finder.findRequiredView(source, R.id.ll_standard, "field 'll_standard'"), R.id.ll_standard, "field 'll_standard'");
        // tx_train_zonghe is bound only for its click listener, so no field is assigned and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tx_train_zonghe, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; listeners set during bind stay attached to the
        // views.
        target.mTxTrainLast = null;
        target.mTxTrainDate = null;
        target.mTxTrainNext = null;
        target.mRelaGo = null;
        target.mTrainList = null;
        target.mDataLayout = null;
        target.mTxTrainTuijian = null;
        target.mTxTrainAll = null;
        target.ll_standard = null;
    }
}
