/*
 * Binds the approval-flow RecyclerView of TrainBookApproveHolder by id when ButterKnife.bind runs,
 * failing with a message naming rvApproveFlow if the layout lacks that id, and clears the field
 * again in unbind.
 */
package com.jaldavan.train.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainBookApproveHolderFactory$TrainBookApproveHolder$$ViewBinder<T extends TrainBookApproveHolderFactory.TrainBookApproveHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_approve_flow, "field 'rvApproveFlow'");
        target.rvApproveFlow = finder.castView(view, R.id.rv_approve_flow, "field 'rvApproveFlow'");
    }

    @Override
    public void unbind(T target) {
        target.rvApproveFlow = null;
    }
}
