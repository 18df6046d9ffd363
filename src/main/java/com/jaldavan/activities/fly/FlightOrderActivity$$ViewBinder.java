/*
 * Connects the flight order screen's layout to the view fields and the click handler of a
 * FlightOrderActivity, using ButterKnife. ButterKnife calls bind once the views exist; it finds
 * each required view by resource id, casts it, and stores it in a field of the target. Eight views
 * get a debouncing listener that sends every tap to the single target.click(View) method. unbind
 * later clears every field that bind assigned, so the activity no longer points at its view tree.
 */
package com.jaldavan.activities.fly;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.OrderRecommendView;
import com.jaldavan.workcoin.widget.WorkCoinsItemView2;

/**
 * The type bound is T extends FlightOrderActivity, so this binder also works for subclasses.
 * Because it writes the fields directly, those fields cannot be private in FlightOrderActivity;
 * package access is enough, since both classes share this package.
 */
public class FlightOrderActivity$$ViewBinder<T extends FlightOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Does one lookup per id in a fixed order. The finder decides how source is searched, whether as
   * an activity or as a view. It must run after the layout has been inflated into source, or the
   * first lookup fails. If a lookup fails part way through, the fields assigned before it stay
   * set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each view in turn. Each value is used right away, either for its field
    // or for its listener, before it is overwritten.
    View view;
    // findRequiredView throws when the id is not under source. The quoted text is used only to
    // name the field in that error message.
    view = finder.findRequiredView(source, R.id.lst_flightPeople, "field 'lst_flightPeople'");
    target.lst_flightPeople = finder.castView(view, R.id.lst_flightPeople, "field 'lst_flightPeople'");
    // No castView here, so clSubmitOrderContainer is stored as a plain View.
    view = finder.findRequiredView(source, R.id.cl_submit_order_container, "field 'clSubmitOrderContainer'");
    target.clSubmitOrderContainer = view;
    // The description names both the field and the click method, because this one view is stored
    // in tx_pay and also gets a listener.
    view = finder.findRequiredView(source, R.id.tv_submit_order, "field 'tx_pay' and method 'click'");
    target.tx_pay = finder.castView(view, R.id.tv_submit_order, "field 'tx_pay'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it after the current one. A quick double tap on submit therefore reaches click
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binder calls this same method. click must tell the views apart by
        // the id of v; the ids that reach it are tv_submit_order, linear_train_publicAdd,
        // link_prople_layout, iv_change_people, rela_fly_coupon, tx_add_passengers,
        // view_price_click and tx_flight_addLink.
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_flight_linkPeople, "field 'tx_flight_linkPeople'");
    target.tx_flight_linkPeople = finder.castView(view, R.id.tx_flight_linkPeople, "field 'tx_flight_linkPeople'");
    view = finder.findRequiredView(source, R.id.tx_flight_linkTel, "field 'tx_flight_linkTel'");
    target.tx_flight_linkTel = finder.castView(view, R.id.tx_flight_linkTel, "field 'tx_flight_linkTel'");
    view = finder.findRequiredView(source, R.id.linear_flight_orderPop, "field 'linear_flight_orderPop'");
    target.linear_flight_orderPop = finder.castView(view, R.id.linear_flight_orderPop, "field 'linear_flight_orderPop'");
    view = finder.findRequiredView(source, R.id.linear_flight_orderSelf, "field 'linear_flight_orderSelf'");
    target.linear_flight_orderSelf = finder.castView(view, R.id.linear_flight_orderSelf, "field 'linear_flight_orderSelf'");
    view = finder.findRequiredView(source, R.id.layout_choose_apply, "field 'layout_choose_apply'");
    target.layout_choose_apply = finder.castView(view, R.id.layout_choose_apply, "field 'layout_choose_apply'");
    // Stored in linear_train_publicAdd and also made clickable, in the same pattern as tx_pay
    // above.
    view = finder.findRequiredView(source, R.id.linear_train_publicAdd, "field 'linear_train_publicAdd' and method 'click'");
    target.linear_train_publicAdd = finder.castView(view, R.id.linear_train_publicAdd, "field 'linear_train_publicAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lst_insure, "field 'lst_insure'");
    target.lst_insure = finder.castView(view, R.id.lst_insure, "field 'lst_insure'");
    view = finder.findRequiredView(source, R.id.ll_insure, "field 'll_insure'");
    target.ll_insure = finder.castView(view, R.id.ll_insure, "field 'll_insure'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tx_order_price'");
    target.tx_order_price = finder.castView(view, R.id.tv_order_total_price, "field 'tx_order_price'");
    view = finder.findRequiredView(source, R.id.edit_train_servicePrice, "field 'edit_train_servicePrice'");
    target.edit_train_servicePrice = finder.castView(view, R.id.edit_train_servicePrice, "field 'edit_train_servicePrice'");
    view = finder.findRequiredView(source, R.id.tx_flight_transName, "field 'tx_flight_transName'");
    target.tx_flight_transName = finder.castView(view, R.id.tx_flight_transName, "field 'tx_flight_transName'");
    view = finder.findRequiredView(source, R.id.tx_flight_transPapers, "field 'tx_flight_transPapers'");
    target.tx_flight_transPapers = finder.castView(view, R.id.tx_flight_transPapers, "field 'tx_flight_transPapers'");
    view = finder.findRequiredView(source, R.id.tx_train_projectName, "field 'tx_train_projectName'");
    target.tx_train_projectName = finder.castView(view, R.id.tx_train_projectName, "field 'tx_train_projectName'");
    view = finder.findRequiredView(source, R.id.tx_train_billName, "field 'tx_train_billName'");
    target.tx_train_billName = finder.castView(view, R.id.tx_train_billName, "field 'tx_train_billName'");
    view = finder.findRequiredView(source, R.id.tx_flight_peopleNum, "field 'tx_flight_peopleNum'");
    target.tx_flight_peopleNum = finder.castView(view, R.id.tx_flight_peopleNum, "field 'tx_flight_peopleNum'");
    // link_prople_layout and iv_change_people below both get listeners, so a tap on either one
    // goes through click with its own id.
    view = finder.findRequiredView(source, R.id.link_prople_layout, "field 'link_prople_layout' and method 'click'");
    target.link_prople_layout = finder.castView(view, R.id.link_prople_layout, "field 'link_prople_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_change_people, "field 'iv_change_people' and method 'click'");
    target.iv_change_people = finder.castView(view, R.id.iv_change_people, "field 'iv_change_people'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_out_line_reason, "field 'tx_out_line_reason'");
    target.tx_out_line_reason = finder.castView(view, R.id.tx_out_line_reason, "field 'tx_out_line_reason'");
    view = finder.findRequiredView(source, R.id.tx_out_line_price, "field 'tx_out_line_price'");
    target.tx_out_line_price = finder.castView(view, R.id.tx_out_line_price, "field 'tx_out_line_price'");
    view = finder.findRequiredView(source, R.id.layout_out_line_reason, "field 'layout_out_line_reason'");
    target.layout_out_line_reason = finder.castView(view, R.id.layout_out_line_reason, "field 'layout_out_line_reason'");
    // The field name does not follow the id. The view found at rela_fly_coupon is stored as
    // relaCard and forwards its taps to click.
    view = finder.findRequiredView(source, R.id.rela_fly_coupon, "field 'relaCard' and method 'click'");
    target.relaCard = finder.castView(view, R.id.rela_fly_coupon, "field 'relaCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // edit_fly_coupon is stored as conponTextView; the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.edit_fly_coupon, "field 'conponTextView'");
    target.conponTextView = finder.castView(view, R.id.edit_fly_coupon, "field 'conponTextView'");
    view = finder.findRequiredView(source, R.id.tv_order_coupon, "field 'tx_order_coupon'");
    target.tx_order_coupon = finder.castView(view, R.id.tv_order_coupon, "field 'tx_order_coupon'");
    view = finder.findRequiredView(source, R.id.rela_out_line_apply, "field 'rela_out_line_apply'");
    target.rela_out_line_apply = finder.castView(view, R.id.rela_out_line_apply, "field 'rela_out_line_apply'");
    view = finder.findRequiredView(source, R.id.list_flight_extra, "field 'listFlightExtra'");
    target.listFlightExtra = finder.castView(view, R.id.list_flight_extra, "field 'listFlightExtra'");
    view = finder.findRequiredView(source, R.id.rela_show_flight_info, "field 'rela_show_flight_info'");
    target.rela_show_flight_info = finder.castView(view, R.id.rela_show_flight_info, "field 'rela_show_flight_info'");
    // Like clSubmitOrderContainer, view_outline_person is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_outline_person, "field 'view_outline_person'");
    target.view_outline_person = view;
    // tx_add_passengers is the last field in bind to get a listener; the two later listeners are
    // on views that have no field.
    view = finder.findRequiredView(source, R.id.tx_add_passengers, "field 'tx_add_passengers' and method 'click'");
    target.tx_add_passengers = finder.castView(view, R.id.tx_add_passengers, "field 'tx_add_passengers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // approvalFlow is kept as a plain View, while the recycler and the approval name and icon
    // below are cast to their own types.
    view = finder.findRequiredView(source, R.id.approval_flow, "field 'approvalFlow'");
    target.approvalFlow = view;
    view = finder.findRequiredView(source, R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'");
    target.recyclerApprovalFlow = finder.castView(view, R.id.recycler_approval_flow, "field 'recyclerApprovalFlow'");
    view = finder.findRequiredView(source, R.id.layout_unite_approval, "field 'layoutUniteApproval'");
    target.layoutUniteApproval = finder.castView(view, R.id.layout_unite_approval, "field 'layoutUniteApproval'");
    view = finder.findRequiredView(source, R.id.unite_approval_name, "field 'tvUnitApprovalName'");
    target.tvUnitApprovalName = finder.castView(view, R.id.unite_approval_name, "field 'tvUnitApprovalName'");
    view = finder.findRequiredView(source, R.id.unite_approval_more_icon, "field 'ivUnitApprovalMore'");
    target.ivUnitApprovalMore = finder.castView(view, R.id.unite_approval_more_icon, "field 'ivUnitApprovalMore'");
    view = finder.findRequiredView(source, R.id.tv_order_price_detail, "field 'tvOrderPriceDetail'");
    target.tvOrderPriceDetail = finder.castView(view, R.id.tv_order_price_detail, "field 'tvOrderPriceDetail'");
    view = finder.findRequiredView(source, R.id.order_recommend_view, "field 'orderRecommendView'");
    target.orderRecommendView = finder.castView(view, R.id.order_recommend_view, "field 'orderRecommendView'");
    // layoutVipBenficialExplain is stored as a plain View. The three text views after it use
    // generic ids and are looked up in all of source, not only inside this layout.
    view = finder.findRequiredView(source, R.id.layout_vip_beneficial_explain, "field 'layoutVipBenficialExplain'");
    target.layoutVipBenficialExplain = view;
    // findViewById returns the first match in the tree. If source holds more than one view with
    // tv_title, tv_des or tv_explain, these fields get whichever is found first.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvVipBenficialExplainTitle'");
    target.tvVipBenficialExplainTitle = finder.castView(view, R.id.tv_title, "field 'tvVipBenficialExplainTitle'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvVipBenficialExplainDes'");
    target.tvVipBenficialExplainDes = finder.castView(view, R.id.tv_des, "field 'tvVipBenficialExplainDes'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvVipBenficialExplain'");
    target.tvVipBenficialExplain = finder.castView(view, R.id.tv_explain, "field 'tvVipBenficialExplain'");
    // castView throws, naming the field, when the view at this id is not of the field's type,
    // WorkCoinsItemView2 for example.
    view = finder.findRequiredView(source, R.id.work_coins_item_view, "field 'workCoinsItemView'");
    target.workCoinsItemView = finder.castView(view, R.id.work_coins_item_view, "field 'workCoinsItemView'");
    view = finder.findRequiredView(source, R.id.ll_work_coin, "field 'llWorkCoin'");
    target.llWorkCoin = finder.castView(view, R.id.ll_work_coin, "field 'llWorkCoin'");
    // rootView is cast to the field's type like most others. Its id only marks a view in the
    // layout; lookups still search from source.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rela_include_title, "field 'rela_include_title'");
    target.rela_include_title = finder.castView(view, R.id.rela_include_title, "field 'rela_include_title'");
    view = finder.findRequiredView(source, R.id.tv_adult_ticket_price, "field 'tv_adult_ticket_price'");
    target.tv_adult_ticket_price = finder.castView(view, R.id.tv_adult_ticket_price, "field 'tv_adult_ticket_price'");
    view = finder.findRequiredView(source, R.id.tv_oil_price, "field 'tv_oil_price'");
    target.tv_oil_price = finder.castView(view, R.id.tv_oil_price, "field 'tv_oil_price'");
    view = finder.findRequiredView(source, R.id.ll_server, "field 'll_server'");
    target.ll_server = finder.castView(view, R.id.ll_server, "field 'll_server'");
    view = finder.findRequiredView(source, R.id.tv_insurance_tip, "field 'tv_insurance_tip'");
    target.tv_insurance_tip = finder.castView(view, R.id.tv_insurance_tip, "field 'tv_insurance_tip'");
    // The id ll_tip_fly is stored in the field ll_tip.
    view = finder.findRequiredView(source, R.id.ll_tip_fly, "field 'll_tip'");
    target.ll_tip = finder.castView(view, R.id.ll_tip_fly, "field 'll_tip'");
    view = finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
    target.ll_click = finder.castView(view, R.id.ll_click, "field 'll_click'");
    view = finder.findRequiredView(source, R.id.iv_tip_choose, "field 'iv_tip_choose'");
    target.iv_tip_choose = finder.castView(view, R.id.iv_tip_choose, "field 'iv_tip_choose'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // This id is bound only for its listener. No field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.view_price_click, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // tx_flight_addLink is also bound for its click alone, with no field, in the same way as
    // view_price_click.
    view = finder.findRequiredView(source, R.id.tx_flight_addLink, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Sets to null every field that bind assigned, in the same order. Any use of these fields after
   * this call gets null. The click listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    // The two views bound only for their listeners, view_price_click and tx_flight_addLink, do not
    // appear here because bind never stored them.
    target.lst_flightPeople = null;
    target.clSubmitOrderContainer = null;
    target.tx_pay = null;
    target.tx_flight_linkPeople = null;
    target.tx_flight_linkTel = null;
    target.linear_flight_orderPop = null;
    target.linear_flight_orderSelf = null;
    target.layout_choose_apply = null;
    target.linear_train_publicAdd = null;
    target.lst_insure = null;
    target.ll_insure = null;
    target.tx_order_price = null;
    target.edit_train_servicePrice = null;
    target.tx_flight_transName = null;
    target.tx_flight_transPapers = null;
    target.tx_train_projectName = null;
    target.tx_train_billName = null;
    target.tx_flight_peopleNum = null;
    target.link_prople_layout = null;
    target.iv_change_people = null;
    target.tx_out_line_reason = null;
    target.tx_out_line_price = null;
    target.layout_out_line_reason = null;
    target.relaCard = null;
    target.conponTextView = null;
    target.tx_order_coupon = null;
    target.rela_out_line_apply = null;
    target.listFlightExtra = null;
    target.rela_show_flight_info = null;
    // The fields stored as plain Views, such as view_outline_person and approvalFlow, are cleared
    // in the same way as the cast ones.
    target.view_outline_person = null;
    target.tx_add_passengers = null;
    target.approvalFlow = null;
    target.recyclerApprovalFlow = null;
    target.layoutUniteApproval = null;
    target.tvUnitApprovalName = null;
    target.ivUnitApprovalMore = null;
    target.tvOrderPriceDetail = null;
    target.orderRecommendView = null;
    target.layoutVipBenficialExplain = null;
    target.tvVipBenficialExplainTitle = null;
    target.tvVipBenficialExplainDes = null;
    target.tvVipBenficialExplain = null;
    target.workCoinsItemView = null;
    target.llWorkCoin = null;
    target.rootView = null;
    target.rela_include_title = null;
    target.tv_adult_ticket_price = null;
    target.tv_oil_price = null;
    target.ll_server = null;
    target.tv_insurance_tip = null;
    target.ll_tip = null;
    target.ll_click = null;
    target.iv_tip_choose = null;
    // tv_tip is the last field assigned in bind, so clearing it completes the list.
    target.tv_tip = null;
  }
}
