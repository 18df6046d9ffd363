/*
 * Wires the twenty views of a train search-result row into the fields of a TrainListViewHolder and
 * releases them again. bind finds each view by id with findRequiredView and casts it to the
 * field's declared type. As a result, a row layout without one of these ids fails as soon as the
 * holder is built. unbind nulls the same twenty fields so the holder no longer refers to the row's
 * views.
 */
package com.jaldavan.train.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainListAdapter$TrainListViewHolder$$ViewBinder<T extends TrainListAdapter.TrainListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each result is stored in its target field before the next
        // lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.tx_train_startTime, "field 'mTxTrainStartTime'");
        target.mTxTrainStartTime = finder.castView(view, R.id.tx_train_startTime, "field 'mTxTrainStartTime'");
        view = finder.findRequiredView(source, R.id.tx_train_start, "field 'mTxTrainStart'");
        target.mTxTrainStart = finder.castView(view, R.id.tx_train_start, "field 'mTxTrainStart'");
        view = finder.findRequiredView(source, R.id.tx_train_number, "field 'mTxTrainNumber'");
        target.mTxTrainNumber = finder.castView(view, R.id.tx_train_number, "field 'mTxTrainNumber'");
        // The start and end markers are declared as plain View, so no cast is needed; the adapter
        // only sets their background drawables.
        view = finder.findRequiredView(source, R.id.view_start_type, "field 'mViewStartType'");
        target.mViewStartType = view;
        // Same as the start marker: stored without a cast because the field type is View.
        view = finder.findRequiredView(source, R.id.view_end_type, "field 'mViewEndType'");
        target.mViewEndType = view;
        view = finder.findRequiredView(source, R.id.tx_train_use, "field 'mTxTrainUse'");
        target.mTxTrainUse = finder.castView(view, R.id.tx_train_use, "field 'mTxTrainUse'");
        view = finder.findRequiredView(source, R.id.tx_train_endTime, "field 'mTxTrainEndTime'");
        target.mTxTrainEndTime = finder.castView(view, R.id.tx_train_endTime, "field 'mTxTrainEndTime'");
        // This is the badge that the adapter fills with the extra travel days or hides.
        view = finder.findRequiredView(source, R.id.use_days, "field 'mUseDays'");
        target.mUseDays = finder.castView(view, R.id.use_days, "field 'mUseDays'");
        view = finder.findRequiredView(source, R.id.tx_train_endCity, "field 'mTxTrainEndCity'");
        target.mTxTrainEndCity = finder.castView(view, R.id.tx_train_endCity, "field 'mTxTrainEndCity'");
        view = finder.findRequiredView(source, R.id.tx_train_price, "field 'mTxTrainPrice'");
        target.mTxTrainPrice = finder.castView(view, R.id.tx_train_price, "field 'mTxTrainPrice'");
        view = finder.findRequiredView(source, R.id.tx_train_type, "field 'mTxTrainType'");
        target.mTxTrainType = finder.castView(view, R.id.tx_train_type, "field 'mTxTrainType'");
        view = finder.findRequiredView(source, R.id.tx_train_size, "field 'mTxTrainSize'");
        target.mTxTrainSize = finder.castView(view, R.id.tx_train_size, "field 'mTxTrainSize'");
        view = finder.findRequiredView(source, R.id.tx_flight_residue, "field 'mTxFlightResidue'");
        target.mTxFlightResidue = finder.castView(view, R.id.tx_flight_residue, "field 'mTxFlightResidue'");
        view = finder.findRequiredView(source, R.id.tx_flight_limit, "field 'mTxFlightLimit'");
        target.mTxFlightLimit = finder.castView(view, R.id.tx_flight_limit, "field 'mTxFlightLimit'");
        // The four seat slots are separate fields; the adapter gathers them into a list in this
        // order, so slot i shows the i-th seat class of the train.
        view = finder.findRequiredView(source, R.id.tx_seat1, "field 'mTxSeat1'");
        target.mTxSeat1 = finder.castView(view, R.id.tx_seat1, "field 'mTxSeat1'");
        view = finder.findRequiredView(source, R.id.tx_seat2, "field 'mTxSeat2'");
        target.mTxSeat2 = finder.castView(view, R.id.tx_seat2, "field 'mTxSeat2'");
        view = finder.findRequiredView(source, R.id.tx_seat3, "field 'mTxSeat3'");
        target.mTxSeat3 = finder.castView(view, R.id.tx_seat3, "field 'mTxSeat3'");
        view = finder.findRequiredView(source, R.id.tx_seat4, "field 'mTxSeat4'");
        target.mTxSeat4 = finder.castView(view, R.id.tx_seat4, "field 'mTxSeat4'");
        // The sold-out notice and the ticket layout are alternatives; the adapter makes one
        // visible and hides the other on every bind.
        view = finder.findRequiredView(source, R.id.tv_no_tickets, "field 'tvNoTickets'");
        target.tvNoTickets = finder.castView(view, R.id.tv_no_tickets, "field 'tvNoTickets'");
        view = finder.findRequiredView(source, R.id.layout_tickets, "field 'layoutTickets'");
        target.layoutTickets = finder.castView(view, R.id.layout_tickets, "field 'layoutTickets'");
    }

    /**
     * Nulls every field that bind assigned, mirroring its order.
     */
    @Override
    public void unbind(T target) {
        target.mTxTrainStartTime = null;
        target.mTxTrainStart = null;
        target.mTxTrainNumber = null;
        target.mViewStartType = null;
        target.mViewEndType = null;
        target.mTxTrainUse = null;
        target.mTxTrainEndTime = null;
        target.mUseDays = null;
        target.mTxTrainEndCity = null;
        target.mTxTrainPrice = null;
        target.mTxTrainType = null;
        target.mTxTrainSize = null;
        target.mTxFlightResidue = null;
        target.mTxFlightLimit = null;
        target.mTxSeat1 = null;
        target.mTxSeat2 = null;
        target.mTxSeat3 = null;
        target.mTxSeat4 = null;
        target.tvNoTickets = null;
        target.layoutTickets = null;
    }
}
