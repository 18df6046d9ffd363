/*
 * Generated ButterKnife binder that fills a TrainTripView's widget fields and click handlers from
 * a view tree. bind looks up each required view by id in source through the Finder, casts it to
 * the field's type and assigns it to the target's package-visible field. Two views get click
 * listeners that forward to target.onViewClicked. unbind nulls the same eleven fields but leaves
 * the two click listeners attached. bind has to run before the target touches any of these fields,
 * since they stay null until then.
 */
package com.jaldavan.train.view;

import android.view.View;
import android.widget.TextView;

import com.jaldavan.activities.R;

/**
 * The type bound T lets one binder serve TrainTripView and any subclass, since the fields are
 * reached through the target.
 */
public class TrainTripView$$ViewBinder<T extends TrainTripView>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder,
                     final T target, Object source) {
        // One local is reused for every lookup; each lookup and cast pair must use the same id or
        // a field would hold the wrong widget.
        View view;
        // The description string only names the field in the error ButterKnife raises when a
        // required view is absent from source.
        view = finder.findRequiredView(source, R.id.tx_start_city,
                "field 'txStartCity'");
        target.txStartCity = finder.castView(view,
                R.id.tx_start_city, "field 'txStartCity'");
        view = finder.findRequiredView(source, R.id.tx_end_city,
                "field 'txEndCity'");
        target.txEndCity = finder.castView(view,
                R.id.tx_end_city, "field 'txEndCity'");
        view = finder.findRequiredView(source, R.id.tx_train_number,
                "field 'txTrainNumber'");
        target.txTrainNumber = finder.castView(view,
                R.id.tx_train_number, "field 'txTrainNumber'");
        view = finder.findRequiredView(source, R.id.tx_start_time,
                "field 'txStartTime'");
        target.txStartTime = finder.castView(view,
                R.id.tx_start_time, "field 'txStartTime'");
        view = finder.findRequiredView(source, R.id.tx_end_time,
                "field 'txEndTime'");
        target.txEndTime = finder.castView(view,
                R.id.tx_end_time, "field 'txEndTime'");
        view = finder.findRequiredView(source, R.id.tx_start_date,
                "field 'txStartDate'");
        target.txStartDate = finder.castView(view,
                R.id.tx_start_date, "field 'txStartDate'");
        view = finder.findRequiredView(source, R.id.tx_end_date,
                "field 'txEndDate'");
        target.txEndDate = finder.castView(view,
                R.id.tx_end_date, "field 'txEndDate'");
        view = finder.findRequiredView(source, R.id.tx_total_time,
                "field 'txTotalTime'");
        target.txTotalTime = finder.castView(view,
                R.id.tx_total_time, "field 'txTotalTime'");
        view = finder.findRequiredView(source, R.id.tv_ticket_seat,
                "field 'tvTicketSeat'");
        target.tvTicketSeat = finder.castView(view,
                R.id.tv_ticket_seat, "field 'tvTicketSeat'");
        view = finder.findRequiredView(source, R.id.tv_ticket_price,
                "field 'tvTicketPrice'");
        target.tvTicketPrice = finder.castView(view,
                R.id.tv_ticket_price, "field 'tvTicketPrice'");
        // groupTicketPrice is a plain View field, so the found view is stored without castView.
        view = finder.findRequiredView(source, R.id.group_ticket_price,
                "field 'groupTicketPrice'");
        target.groupTicketPrice = view;
        // These two lookups bind no field, and the description names the method, so a missing view
        // is reported against onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_stations_detail,
                "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a fast double tap does not start two screens.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same method with the clicked view, and the target tells
                // them apart by v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_buy_ticket_notice,
                "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners on the two detail views still hold the
        // target.
        target.txStartCity = null;
        target.txEndCity = null;
        target.txTrainNumber = null;
        target.txStartTime = null;
        target.txEndTime = null;
        target.txStartDate = null;
        target.txEndDate = null;
        target.txTotalTime = null;
        target.tvTicketSeat = null;
        target.tvTicketPrice = null;
        target.groupTicketPrice = null;
    }
}
