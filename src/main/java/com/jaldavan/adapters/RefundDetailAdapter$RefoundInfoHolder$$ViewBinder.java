/*
 * Fills every view field of the refund-record holder from its inflated row, and clears them again.
 * bind runs one find-and-store step per field against the source view, so a single missing id
 * fails the whole bind. unbind nulls the same fields, so the holder stops referring to the row's
 * views. Every field that bind sets is cleared in unbind, and the order is the same in both.
 */
package com.jaldavan.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class RefundDetailAdapter$RefoundInfoHolder$$ViewBinder<T extends RefundDetailAdapter.RefoundInfoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs with the holder as target and its item view as source when the holder's constructor calls
   * ButterKnife.bind. Each description string names the field in the error raised when its view is
   * missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view into the cast or
    // assignment that follows.
    View view;
    view = finder.findRequiredView(source, R.id.tv_refund_des, "field 'tvRefundDes'");
    target.tvRefundDes = finder.castView(view, R.id.tv_refund_des, "field 'tvRefundDes'");
    view = finder.findRequiredView(source, R.id.tv_total_money_key, "field 'tvTotalMoneyKey'");
    target.tvTotalMoneyKey = finder.castView(view, R.id.tv_total_money_key, "field 'tvTotalMoneyKey'");
    view = finder.findRequiredView(source, R.id.tv_total_money_value, "field 'tvTotalMoneyValue'");
    target.tvTotalMoneyValue = finder.castView(view, R.id.tv_total_money_value, "field 'tvTotalMoneyValue'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    // viewClickArrow is declared as a plain View, so the found view is stored with no cast.
    // viewBottomLine below works the same way.
    view = finder.findRequiredView(source, R.id.view_click_arrow, "field 'viewClickArrow'");
    target.viewClickArrow = view;
    view = finder.findRequiredView(source, R.id.tv_ticket_price_key, "field 'tvTicketPriceKey'");
    target.tvTicketPriceKey = finder.castView(view, R.id.tv_ticket_price_key, "field 'tvTicketPriceKey'");
    view = finder.findRequiredView(source, R.id.tv_ticket_price_value, "field 'tvTicketPriceValue'");
    target.tvTicketPriceValue = finder.castView(view, R.id.tv_ticket_price_value, "field 'tvTicketPriceValue'");
    view = finder.findRequiredView(source, R.id.tv_refund_insurance_key, "field 'tvRefundInsuranceKey'");
    target.tvRefundInsuranceKey = finder.castView(view, R.id.tv_refund_insurance_key, "field 'tvRefundInsuranceKey'");
    view = finder.findRequiredView(source, R.id.tv_refund_insurance_value, "field 'tvRefundInsuranceValue'");
    target.tvRefundInsuranceValue = finder.castView(view, R.id.tv_refund_insurance_value, "field 'tvRefundInsuranceValue'");
    view = finder.findRequiredView(source, R.id.tv_refund_ticket_cost_key, "field 'tvRefundTicketCostKey'");
    target.tvRefundTicketCostKey = finder.castView(view, R.id.tv_refund_ticket_cost_key, "field 'tvRefundTicketCostKey'");
    view = finder.findRequiredView(source, R.id.tv_refund_ticket_cost_value, "field 'tvRefundTicketCostValue'");
    target.tvRefundTicketCostValue = finder.castView(view, R.id.tv_refund_ticket_cost_value, "field 'tvRefundTicketCostValue'");
    // dashView and the two node views are custom widget types, and castView checks each found view
    // against its field's declared type.
    view = finder.findRequiredView(source, R.id.dash_view, "field 'dashView'");
    target.dashView = finder.castView(view, R.id.dash_view, "field 'dashView'");
    view = finder.findRequiredView(source, R.id.view_arrow_down_click_show, "field 'viewArrowDownClickShow'");
    target.viewArrowDownClickShow = finder.castView(view, R.id.view_arrow_down_click_show, "field 'viewArrowDownClickShow'");
    // The two NodeView fields and their title and date TextViews come in pairs, one pair for each
    // of the two progress steps the adapter draws.
    view = finder.findRequiredView(source, R.id.node_view_refund_of, "field 'nodeViewRefundOf'");
    target.nodeViewRefundOf = finder.castView(view, R.id.node_view_refund_of, "field 'nodeViewRefundOf'");
    view = finder.findRequiredView(source, R.id.tv_refund_of_title, "field 'tvRefundOfTitle'");
    target.tvRefundOfTitle = finder.castView(view, R.id.tv_refund_of_title, "field 'tvRefundOfTitle'");
    view = finder.findRequiredView(source, R.id.tv_refund_of_date, "field 'tvRefundOfDate'");
    target.tvRefundOfDate = finder.castView(view, R.id.tv_refund_of_date, "field 'tvRefundOfDate'");
    view = finder.findRequiredView(source, R.id.node_view_refund_end, "field 'nodeViewRefundEnd'");
    target.nodeViewRefundEnd = finder.castView(view, R.id.node_view_refund_end, "field 'nodeViewRefundEnd'");
    view = finder.findRequiredView(source, R.id.tv_refund_end_title, "field 'tvRefundEndTitle'");
    target.tvRefundEndTitle = finder.castView(view, R.id.tv_refund_end_title, "field 'tvRefundEndTitle'");
    view = finder.findRequiredView(source, R.id.tv_refund_end_date, "field 'tvRefundEndDate'");
    target.tvRefundEndDate = finder.castView(view, R.id.tv_refund_end_date, "field 'tvRefundEndDate'");
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.viewBottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_difference, "field 'tvDifference'");
    target.tvDifference = finder.castView(view, R.id.tv_difference, "field 'tvDifference'");
    view = finder.findRequiredView(source, R.id.tv_flight_spare1_key, "field 'tvFlightSpare1Key'");
    target.tvFlightSpare1Key = finder.castView(view, R.id.tv_flight_spare1_key, "field 'tvFlightSpare1Key'");
    view = finder.findRequiredView(source, R.id.tv_flight_spare1_value1, "field 'tvFlightSpare1Value1'");
    target.tvFlightSpare1Value1 = finder.castView(view, R.id.tv_flight_spare1_value1, "field 'tvFlightSpare1Value1'");
    view = finder.findRequiredView(source, R.id.tv_flight_spare2_key, "field 'tvFlightSpare2Key'");
    target.tvFlightSpare2Key = finder.castView(view, R.id.tv_flight_spare2_key, "field 'tvFlightSpare2Key'");
    // The field tvFlightSpare2Value2 is bound to the id tv_flight_spare2_value1, the same id its
    // @Bind annotation names. Renaming either side means keeping the two in step.
    view = finder.findRequiredView(source, R.id.tv_flight_spare2_value1, "field 'tvFlightSpare2Value2'");
    target.tvFlightSpare2Value2 = finder.castView(view, R.id.tv_flight_spare2_value1, "field 'tvFlightSpare2Value2'");
  }

  /**
   * Nulls the fields that bind set, so a detached holder drops its references to the inflated
   * views. The views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.tvRefundDes = null;
    target.tvTotalMoneyKey = null;
    target.tvTotalMoneyValue = null;
    target.ivArrow = null;
    target.viewClickArrow = null;
    target.tvTicketPriceKey = null;
    target.tvTicketPriceValue = null;
    target.tvRefundInsuranceKey = null;
    target.tvRefundInsuranceValue = null;
    target.tvRefundTicketCostKey = null;
    target.tvRefundTicketCostValue = null;
    target.dashView = null;
    target.viewArrowDownClickShow = null;
    target.nodeViewRefundOf = null;
    target.tvRefundOfTitle = null;
    target.tvRefundOfDate = null;
    target.nodeViewRefundEnd = null;
    target.tvRefundEndTitle = null;
    target.tvRefundEndDate = null;
    target.viewBottomLine = null;
    target.tvDifference = null;
    target.tvFlightSpare1Key = null;
    target.tvFlightSpare1Value1 = null;
    target.tvFlightSpare2Key = null;
    target.tvFlightSpare2Value2 = null;
  }
}
