/*
 * ButterKnife binder for FlightProductAdapter.ViewHolder. ButterKnife.bind(this, view) in the
 * holder's constructor reaches this class through its generated name. bind finds each annotated
 * view in the row by resource id and assigns it, cast to the field's type, to the matching holder
 * field; unbind sets the same nine fields back to null. The quoted field description passed with
 * each lookup is used only in the error raised when a required view is missing or has the wrong
 * type.
 */
package com.jaldavan.adapters.flight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightProductAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.adapters.flight.FlightProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so each cast must be done before the next find
        // overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.tx_flight_product_name, "field 'txFlightProductName'");
        target.txFlightProductName = finder.castView(view, R.id.tx_flight_product_name, "field 'txFlightProductName'");
        view = finder.findRequiredView(source, R.id.layout_flight_product_tag, "field 'layoutFlightProductTag'");
        target.layoutFlightProductTag = finder.castView(view, R.id.layout_flight_product_tag, "field 'layoutFlightProductTag'");
        view = finder.findRequiredView(source, R.id.tx_flight_product_ship, "field 'txFlightProductShip'");
        target.txFlightProductShip = finder.castView(view, R.id.tx_flight_product_ship, "field 'txFlightProductShip'");
        view = finder.findRequiredView(source, R.id.tx_flight_orderChange_go, "field 'txFlightOrderChangeGo'");
        target.txFlightOrderChangeGo = finder.castView(view, R.id.tx_flight_orderChange_go, "field 'txFlightOrderChangeGo'");
        view = finder.findRequiredView(source, R.id.layout_flight_product_orderChange_go, "field 'layoutFlightProductOrderChangeGo'");
        target.layoutFlightProductOrderChangeGo = finder.castView(view, R.id.layout_flight_product_orderChange_go, "field 'layoutFlightProductOrderChangeGo'");
        view = finder.findRequiredView(source, R.id.tx_flight_product_total_price, "field 'txFlightProductTotalPrice'");
        target.txFlightProductTotalPrice = finder.castView(view, R.id.tx_flight_product_total_price, "field 'txFlightProductTotalPrice'");
        view = finder.findRequiredView(source, R.id.tx_flight_product_tax_price, "field 'txFlightProductTaxPrice'");
        target.txFlightProductTaxPrice = finder.castView(view, R.id.tx_flight_product_tax_price, "field 'txFlightProductTaxPrice'");
        view = finder.findRequiredView(source, R.id.tx_flight_product_ticket_num, "field 'txFlightProductTicketNum'");
        target.txFlightProductTicketNum = finder.castView(view, R.id.tx_flight_product_ticket_num, "field 'txFlightProductTicketNum'");
        // This bound view is the row area whose click starts the price check in the adapter.
        view = finder.findRequiredView(source, R.id.layout_product_info, "field 'layout_product_info'");
        target.layout_product_info = finder.castView(view, R.id.layout_product_info, "field 'layout_product_info'");
    }

    @Override
    public void unbind(T target) {
        target.txFlightProductName = null;
        target.layoutFlightProductTag = null;
        target.txFlightProductShip = null;
        target.txFlightOrderChangeGo = null;
        target.layoutFlightProductOrderChangeGo = null;
        target.txFlightProductTotalPrice = null;
        target.txFlightProductTaxPrice = null;
        target.txFlightProductTicketNum = null;
        target.layout_product_info = null;
    }
}
