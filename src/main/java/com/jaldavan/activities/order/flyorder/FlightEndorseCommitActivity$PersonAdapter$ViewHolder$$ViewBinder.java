/*
 * Binds the three fields of one passenger row holder (swich_button, the name text and
 * layout_has_insure) to views inside a single inflated row, and clears them again in unbind.
 */
package com.jaldavan.activities.order.flyorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.SwitchButton;

public class FlightEndorseCommitActivity$PersonAdapter$ViewHolder$$ViewBinder<T extends FlightEndorseCommitActivity.PersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed to ButterKnife.bind(this, item) in the ViewHolder constructor,
     * so ids are searched only within that row. A row layout lacking any of the three ids makes
     * ViewHolder construction throw.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swich_button, "field 'swich_button'");
        target.swich_button = finder.castView(view, R.id.swich_button, "field 'swich_button'");
        view = finder.findRequiredView(source, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
        target.txEndorsePersonName = finder.castView(view, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
        view = finder.findRequiredView(source, R.id.layout_has_insure, "field 'layout_has_insure'");
        target.layout_has_insure = finder.castView(view, R.id.layout_has_insure, "field 'layout_has_insure'");
    }

    @Override public void unbind(T target) {
        target.swich_button = null;
        target.txEndorsePersonName = null;
        target.layout_has_insure = null;
    }
}
