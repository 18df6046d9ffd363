/*
 * ButterKnife binder for HotelTicketQueryNew. bind finds each @Bind view of the activity in
 * source, casts it to the field's declared type and assigns it, and unbind sets the same fields
 * back to null. The back button, the trip-type selector and the query button also get a debounced
 * click listener that forwards to target.click; this is how the activity's @OnClick method
 * receives clicks. A layout that lacks one of these ids makes bind fail, so the layout, the
 * activity fields and this list have to change together.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

/**
 * T is bounded by HotelTicketQueryNew, so the binder also accepts subclasses. Fields are written
 * directly, so they must stay non-private in the activity.
 */
public class HotelTicketQueryNew$$ViewBinder<T extends HotelTicketQueryNew> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity calls this through ButterKnife.bind(this) right after setContentView, so every
   * lookup below searches an inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails with the quoted description when the id
    // is absent, then castView converts to the field's declared type and fails the same way on a
    // type mismatch.
    view = finder.findRequiredView(source, R.id.slideshowView, "field 'slideshowView'");
    target.slideshowView = finder.castView(view, R.id.slideshowView, "field 'slideshowView'");
    // A description that also names method 'click' marks a view that gets a listener below, so a
    // failure message names both bindings.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debounced listener drops a tap that arrives before the previous one is handled, so a
    // quick double tap on back does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The public and private indicator pairs are recoloured by the layoutPublic and layoutPrivate
    // listeners in initEventListeners.
    view = finder.findRequiredView(source, R.id.img_public, "field 'imgPublic'");
    target.imgPublic = finder.castView(view, R.id.img_public, "field 'imgPublic'");
    view = finder.findRequiredView(source, R.id.tx_public, "field 'txPublic'");
    target.txPublic = finder.castView(view, R.id.tx_public, "field 'txPublic'");
    view = finder.findRequiredView(source, R.id.layout_public, "field 'layoutPublic'");
    target.layoutPublic = finder.castView(view, R.id.layout_public, "field 'layoutPublic'");
    view = finder.findRequiredView(source, R.id.img_private, "field 'imgPrivate'");
    target.imgPrivate = finder.castView(view, R.id.img_private, "field 'imgPrivate'");
    view = finder.findRequiredView(source, R.id.tx_private, "field 'txPrivate'");
    target.txPrivate = finder.castView(view, R.id.tx_private, "field 'txPrivate'");
    view = finder.findRequiredView(source, R.id.layout_private, "field 'layoutPrivate'");
    target.layoutPrivate = finder.castView(view, R.id.layout_private, "field 'layoutPrivate'");
    // The trip-type selector row uses the same click method, which tells the three views apart by
    // their id.
    view = finder.findRequiredView(source, R.id.ticket_query_select_canse, "field 'ticketQuerySelectCanse' and method 'click'");
    target.ticketQuerySelectCanse = finder.castView(view, R.id.ticket_query_select_canse, "field 'ticketQuerySelectCanse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The city text is also the first check in click before submitQuery runs.
    view = finder.findRequiredView(source, R.id.tx_hotelQueryCity, "field 'txHotelQueryCity'");
    target.txHotelQueryCity = finder.castView(view, R.id.tx_hotelQueryCity, "field 'txHotelQueryCity'");
    view = finder.findRequiredView(source, R.id.ll_hotelArriveCity, "field 'llHotelArriveCity'");
    target.llHotelArriveCity = finder.castView(view, R.id.ll_hotelArriveCity, "field 'llHotelArriveCity'");
    view = finder.findRequiredView(source, R.id.layout_hotel_now_address, "field 'layoutHotelNowAddress'");
    target.layoutHotelNowAddress = finder.castView(view, R.id.layout_hotel_now_address, "field 'layoutHotelNowAddress'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryDay, "field 'txHotelQueryDay'");
    target.txHotelQueryDay = finder.castView(view, R.id.tx_hotelQueryDay, "field 'txHotelQueryDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryWeek, "field 'txHotelQueryWeek'");
    target.txHotelQueryWeek = finder.castView(view, R.id.tx_hotelQueryWeek, "field 'txHotelQueryWeek'");
    view = finder.findRequiredView(source, R.id.img_more_day, "field 'imgMoreDay'");
    target.imgMoreDay = finder.castView(view, R.id.img_more_day, "field 'imgMoreDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryDayAll, "field 'txHotelQueryDayAll'");
    target.txHotelQueryDayAll = finder.castView(view, R.id.tx_hotelQueryDayAll, "field 'txHotelQueryDayAll'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryOutDay, "field 'txHotelQueryOutDay'");
    target.txHotelQueryOutDay = finder.castView(view, R.id.tx_hotelQueryOutDay, "field 'txHotelQueryOutDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryOutWeek, "field 'txHotelQueryOutWeek'");
    target.txHotelQueryOutWeek = finder.castView(view, R.id.tx_hotelQueryOutWeek, "field 'txHotelQueryOutWeek'");
    view = finder.findRequiredView(source, R.id.ll_hotelInut_item, "field 'llHotelInutItem'");
    target.llHotelInutItem = finder.castView(view, R.id.ll_hotelInut_item, "field 'llHotelInutItem'");
    // The keyword box; initEventListeners makes it non-focusable and turns it into a button that
    // opens the hotel search.
    view = finder.findRequiredView(source, R.id.edit_hotelQueryKeyWord, "field 'editHotelQueryKeyWord'");
    target.editHotelQueryKeyWord = finder.castView(view, R.id.edit_hotelQueryKeyWord, "field 'editHotelQueryKeyWord'");
    view = finder.findRequiredView(source, R.id.img_delete_hotel_key, "field 'imgDeleteHotelKey'");
    target.imgDeleteHotelKey = finder.castView(view, R.id.img_delete_hotel_key, "field 'imgDeleteHotelKey'");
    // No castView is needed because the field is declared as a plain View; clCouponContainer below
    // is handled the same way.
    view = finder.findRequiredView(source, R.id.layout_hotelInut_item, "field 'layoutHotelInutItem'");
    target.layoutHotelInutItem = view;
    view = finder.findRequiredView(source, R.id.tx_hotelInut_select, "field 'txHotelInutSelect'");
    target.txHotelInutSelect = finder.castView(view, R.id.tx_hotelInut_select, "field 'txHotelInutSelect'");
    view = finder.findRequiredView(source, R.id.layout_hotelInut_select, "field 'layoutHotelInutSelect'");
    target.layoutHotelInutSelect = finder.castView(view, R.id.layout_hotelInut_select, "field 'layoutHotelInutSelect'");
    view = finder.findRequiredView(source, R.id.tx_hotel_alert, "field 'txHotelAlert'");
    target.txHotelAlert = finder.castView(view, R.id.tx_hotel_alert, "field 'txHotelAlert'");
    // This is the last of the three views wired to click, matching the ids listed in the
    // activity's @OnClick.
    view = finder.findRequiredView(source, R.id.ticket_query_button, "field 'ticketQueryButton' and method 'click'");
    target.ticketQueryButton = finder.castView(view, R.id.ticket_query_button, "field 'ticketQueryButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.img_delete_hotel_price, "field 'imgDeleteHotelPrice'");
    target.imgDeleteHotelPrice = finder.castView(view, R.id.img_delete_hotel_price, "field 'imgDeleteHotelPrice'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view = finder.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder'");
    target.llMyOrder = finder.castView(view, R.id.ll_my_order, "field 'llMyOrder'");
    view = finder.findRequiredView(source, R.id.fl_delete_hotel_key_container, "field 'flDeleteHotelKeyContainer'");
    target.flDeleteHotelKeyContainer = finder.castView(view, R.id.fl_delete_hotel_key_container, "field 'flDeleteHotelKeyContainer'");
    view = finder.findRequiredView(source, R.id.fl_delete_hotel_price_container, "field 'flDeleteHotelPriceContainer'");
    target.flDeleteHotelPriceContainer = finder.castView(view, R.id.fl_delete_hotel_price_container, "field 'flDeleteHotelPriceContainer'");
    // initView calls setMarketSetting on this view right after binding, so the view has to exist
    // by then.
    view = finder.findRequiredView(source, R.id.coupon_book_main_view, "field 'couponBookMainView'");
    target.couponBookMainView = finder.castView(view, R.id.coupon_book_main_view, "field 'couponBookMainView'");
    view = finder.findRequiredView(source, R.id.cl_coupon_container, "field 'clCouponContainer'");
    target.clCouponContainer = view;
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'");
    target.tvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.tv_lookup_coupon, "field 'tvLookUpCoupon'");
    target.tvLookUpCoupon = finder.castView(view, R.id.tv_lookup_coupon, "field 'tvLookUpCoupon'");
    // The activity fills the banner and the advert container after the home advert reply, and
    // hides the container when there are no goods.
    view = finder.findRequiredView(source, R.id.banner_shop, "field 'banner_shop'");
    target.banner_shop = finder.castView(view, R.id.banner_shop, "field 'banner_shop'");
    view = finder.findRequiredView(source, R.id.ll_add_adv, "field 'll_add_adv'");
    target.ll_add_adv = finder.castView(view, R.id.ll_add_adv, "field 'll_add_adv'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tv_shop_title'");
    target.tv_shop_title = finder.castView(view, R.id.tv_shop_title, "field 'tv_shop_title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity keeps no view
   * references; a field added to bind needs a matching line here. Listeners set on the views are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.slideshowView = null;
    target.back = null;
    target.imgPublic = null;
    target.txPublic = null;
    target.layoutPublic = null;
    target.imgPrivate = null;
    target.txPrivate = null;
    target.layoutPrivate = null;
    target.ticketQuerySelectCanse = null;
    target.txHotelQueryCity = null;
    target.llHotelArriveCity = null;
    target.layoutHotelNowAddress = null;
    target.txHotelQueryDay = null;
    target.txHotelQueryWeek = null;
    target.imgMoreDay = null;
    target.txHotelQueryDayAll = null;
    target.txHotelQueryOutDay = null;
    target.txHotelQueryOutWeek = null;
    target.llHotelInutItem = null;
    target.editHotelQueryKeyWord = null;
    target.imgDeleteHotelKey = null;
    target.layoutHotelInutItem = null;
    target.txHotelInutSelect = null;
    target.layoutHotelInutSelect = null;
    target.txHotelAlert = null;
    target.ticketQueryButton = null;
    target.scrollview = null;
    target.imgDeleteHotelPrice = null;
    target.llCollect = null;
    target.llMyOrder = null;
    target.flDeleteHotelKeyContainer = null;
    target.flDeleteHotelPriceContainer = null;
    target.couponBookMainView = null;
    target.clCouponContainer = null;
    target.tvCouponNum = null;
    target.tvLookUpCoupon = null;
    target.banner_shop = null;
    target.ll_add_adv = null;
    target.tv_shop_title = null;
    target.ll_title = null;
  }
}
