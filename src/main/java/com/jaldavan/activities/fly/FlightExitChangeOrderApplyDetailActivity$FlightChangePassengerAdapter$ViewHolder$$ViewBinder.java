/*
 * Fills the three views of a change-passenger row holder from an inflated row, and clears them on
 * unbind. The holder's constructor triggers this through ButterKnife.bind. Every ID must exist in
 * the row layout, or the finder throws before the remaining fields are set.
 */
package com.jaldavan.activities.fly;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightExitChangeOrderApplyDetailActivity$FlightChangePassengerAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.activities.fly.FlightExitChangeOrderApplyDetailActivity.FlightChangePassengerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
        target.txEndorsePersonName = finder.castView(view, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
        view = finder.findRequiredView(source, R.id.tx_insure_info, "field 'txInsureInfo'");
        target.txInsureInfo = finder.castView(view, R.id.tx_insure_info, "field 'txInsureInfo'");
        view = finder.findRequiredView(source, R.id.layout_has_insure, "field 'layoutHasInsure'");
        target.layoutHasInsure = finder.castView(view, R.id.layout_has_insure, "field 'layoutHasInsure'");
    }

    /**
     * Nulls the same three fields so that a discarded holder keeps no references to the row's
     * views.
     */
    @Override public void unbind(T target) {
        target.txEndorsePersonName = null;
        target.txInsureInfo = null;
        target.layoutHasInsure = null;
    }
}
