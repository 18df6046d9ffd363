/*
 * Wires the six views of a passenger row into the fields of a TrainPassengerViewHolder and
 * releases them again. bind looks up each view by id with findRequiredView and casts it to the
 * field's type. As a result, a layout missing one of these ids fails while the row is being bound,
 * not later when the field is used. unbind sets the same six fields back to null so the holder
 * stops holding the row's views.
 */
package com.jaldavan.train.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.DashView;

public class TrainChangePassengerAdapterNew$TrainPassengerViewHolder$$ViewBinder<T extends TrainChangePassengerAdapterNew.TrainPassengerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is stored in its field straight
        // away, before the next lookup replaces it.
        View view;
        // The quoted field name is only used in the error message raised when the id is absent
        // from the inflated row.
        view = finder.findRequiredView(source, R.id.tv_passenger_name, "field 'mTvPassengerName'");
        target.mTvPassengerName = finder.castView(view, R.id.tv_passenger_name, "field 'mTvPassengerName'");
        view = finder.findRequiredView(source, R.id.tv_child_tag, "field 'mTvChildTag'");
        target.mTvChildTag = finder.castView(view, R.id.tv_child_tag, "field 'mTvChildTag'");
        view = finder.findRequiredView(source, R.id.tv_passenegr_info, "field 'mTvPassenegrInfo'");
        target.mTvPassenegrInfo = finder.castView(view, R.id.tv_passenegr_info, "field 'mTvPassenegrInfo'");
        view = finder.findRequiredView(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'");
        target.mTvTicketPrice = finder.castView(view, R.id.tv_ticket_price, "field 'mTvTicketPrice'");
        view = finder.findRequiredView(source, R.id.tv_seat_type, "field 'mTvSeatType'");
        target.mTvSeatType = finder.castView(view, R.id.tv_seat_type, "field 'mTvSeatType'");
        view = finder.findRequiredView(source, R.id.dash_view, "field 'mDashView'");
        target.mDashView = finder.castView(view, R.id.dash_view, "field 'mDashView'");
    }

    /**
     * Clears exactly the fields that bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.mTvPassengerName = null;
        target.mTvChildTag = null;
        target.mTvPassenegrInfo = null;
        target.mTvTicketPrice = null;
        target.mTvSeatType = null;
        target.mDashView = null;
    }
}
