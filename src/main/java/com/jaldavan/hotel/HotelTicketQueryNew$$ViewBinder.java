package com.jaldavan.hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.marketing.widget.CouponTitleMainView;
import com.jaldavan.widget.SlideShowView;
import com.youth.banner.Banner;

public class HotelTicketQueryNew$$ViewBinder<T extends HotelTicketQueryNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slideshowView, "field 'slideshowView'");
    target.slideshowView = (SlideShowView) finder.castView(view, R.id.slideshowView, "field 'slideshowView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_public, "field 'imgPublic'");
    target.imgPublic = (ImageView) finder.castView(view, R.id.img_public, "field 'imgPublic'");
    view = finder.findRequiredView(source, R.id.tx_public, "field 'txPublic'");
    target.txPublic = (TextView) finder.castView(view, R.id.tx_public, "field 'txPublic'");
    view = finder.findRequiredView(source, R.id.layout_public, "field 'layoutPublic'");
    target.layoutPublic = (LinearLayout) finder.castView(view, R.id.layout_public, "field 'layoutPublic'");
    view = finder.findRequiredView(source, R.id.img_private, "field 'imgPrivate'");
    target.imgPrivate = (ImageView) finder.castView(view, R.id.img_private, "field 'imgPrivate'");
    view = finder.findRequiredView(source, R.id.tx_private, "field 'txPrivate'");
    target.txPrivate = (TextView) finder.castView(view, R.id.tx_private, "field 'txPrivate'");
    view = finder.findRequiredView(source, R.id.layout_private, "field 'layoutPrivate'");
    target.layoutPrivate = (LinearLayout) finder.castView(view, R.id.layout_private, "field 'layoutPrivate'");
    view = finder.findRequiredView(source, R.id.ticket_query_select_canse, "field 'ticketQuerySelectCanse' and method 'click'");
    target.ticketQuerySelectCanse = (LinearLayout) finder.castView(view, R.id.ticket_query_select_canse, "field 'ticketQuerySelectCanse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_hotelQueryCity, "field 'txHotelQueryCity'");
    target.txHotelQueryCity = (TextView) finder.castView(view, R.id.tx_hotelQueryCity, "field 'txHotelQueryCity'");
    view = finder.findRequiredView(source, R.id.ll_hotelArriveCity, "field 'llHotelArriveCity'");
    target.llHotelArriveCity = (LinearLayout) finder.castView(view, R.id.ll_hotelArriveCity, "field 'llHotelArriveCity'");
    view = finder.findRequiredView(source, R.id.layout_hotel_now_address, "field 'layoutHotelNowAddress'");
    target.layoutHotelNowAddress = (LinearLayout) finder.castView(view, R.id.layout_hotel_now_address, "field 'layoutHotelNowAddress'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryDay, "field 'txHotelQueryDay'");
    target.txHotelQueryDay = (TextView) finder.castView(view, R.id.tx_hotelQueryDay, "field 'txHotelQueryDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryWeek, "field 'txHotelQueryWeek'");
    target.txHotelQueryWeek = (TextView) finder.castView(view, R.id.tx_hotelQueryWeek, "field 'txHotelQueryWeek'");
    view = finder.findRequiredView(source, R.id.img_more_day, "field 'imgMoreDay'");
    target.imgMoreDay = (ImageView) finder.castView(view, R.id.img_more_day, "field 'imgMoreDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryDayAll, "field 'txHotelQueryDayAll'");
    target.txHotelQueryDayAll = (TextView) finder.castView(view, R.id.tx_hotelQueryDayAll, "field 'txHotelQueryDayAll'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryOutDay, "field 'txHotelQueryOutDay'");
    target.txHotelQueryOutDay = (TextView) finder.castView(view, R.id.tx_hotelQueryOutDay, "field 'txHotelQueryOutDay'");
    view = finder.findRequiredView(source, R.id.tx_hotelQueryOutWeek, "field 'txHotelQueryOutWeek'");
    target.txHotelQueryOutWeek = (TextView) finder.castView(view, R.id.tx_hotelQueryOutWeek, "field 'txHotelQueryOutWeek'");
    view = finder.findRequiredView(source, R.id.ll_hotelInut_item, "field 'llHotelInutItem'");
    target.llHotelInutItem = (LinearLayout) finder.castView(view, R.id.ll_hotelInut_item, "field 'llHotelInutItem'");
    view = finder.findRequiredView(source, R.id.edit_hotelQueryKeyWord, "field 'editHotelQueryKeyWord'");
    target.editHotelQueryKeyWord = (EditText) finder.castView(view, R.id.edit_hotelQueryKeyWord, "field 'editHotelQueryKeyWord'");
    view = finder.findRequiredView(source, R.id.img_delete_hotel_key, "field 'imgDeleteHotelKey'");
    target.imgDeleteHotelKey = (ImageView) finder.castView(view, R.id.img_delete_hotel_key, "field 'imgDeleteHotelKey'");
    view = finder.findRequiredView(source, R.id.layout_hotelInut_item, "field 'layoutHotelInutItem'");
    target.layoutHotelInutItem = view;
    view = finder.findRequiredView(source, R.id.tx_hotelInut_select, "field 'txHotelInutSelect'");
    target.txHotelInutSelect = (TextView) finder.castView(view, R.id.tx_hotelInut_select, "field 'txHotelInutSelect'");
    view = finder.findRequiredView(source, R.id.layout_hotelInut_select, "field 'layoutHotelInutSelect'");
    target.layoutHotelInutSelect = (RelativeLayout) finder.castView(view, R.id.layout_hotelInut_select, "field 'layoutHotelInutSelect'");
    view = finder.findRequiredView(source, R.id.tx_hotel_alert, "field 'txHotelAlert'");
    target.txHotelAlert = (TextView) finder.castView(view, R.id.tx_hotel_alert, "field 'txHotelAlert'");
    view = finder.findRequiredView(source, R.id.ticket_query_button, "field 'ticketQueryButton' and method 'click'");
    target.ticketQueryButton = (TextView) finder.castView(view, R.id.ticket_query_button, "field 'ticketQueryButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.img_delete_hotel_price, "field 'imgDeleteHotelPrice'");
    target.imgDeleteHotelPrice = (ImageView) finder.castView(view, R.id.img_delete_hotel_price, "field 'imgDeleteHotelPrice'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect'");
    target.llCollect = (LinearLayout) finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view = finder.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder'");
    target.llMyOrder = (LinearLayout) finder.castView(view, R.id.ll_my_order, "field 'llMyOrder'");
    view = finder.findRequiredView(source, R.id.fl_delete_hotel_key_container, "field 'flDeleteHotelKeyContainer'");
    target.flDeleteHotelKeyContainer = (FrameLayout) finder.castView(view, R.id.fl_delete_hotel_key_container, "field 'flDeleteHotelKeyContainer'");
    view = finder.findRequiredView(source, R.id.fl_delete_hotel_price_container, "field 'flDeleteHotelPriceContainer'");
    target.flDeleteHotelPriceContainer = (FrameLayout) finder.castView(view, R.id.fl_delete_hotel_price_container, "field 'flDeleteHotelPriceContainer'");
    view = finder.findRequiredView(source, R.id.coupon_book_main_view, "field 'couponBookMainView'");
    target.couponBookMainView = (CouponTitleMainView) finder.castView(view, R.id.coupon_book_main_view, "field 'couponBookMainView'");
    view = finder.findRequiredView(source, R.id.cl_coupon_container, "field 'clCouponContainer'");
    target.clCouponContainer = view;
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'");
    target.tvCouponNum = (TextView) finder.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.tv_lookup_coupon, "field 'tvLookUpCoupon'");
    target.tvLookUpCoupon = (TextView) finder.castView(view, R.id.tv_lookup_coupon, "field 'tvLookUpCoupon'");
    view = finder.findRequiredView(source, R.id.banner_shop, "field 'banner_shop'");
    target.banner_shop = (Banner) finder.castView(view, R.id.banner_shop, "field 'banner_shop'");
    view = finder.findRequiredView(source, R.id.ll_add_adv, "field 'll_add_adv'");
    target.ll_add_adv = (LinearLayout) finder.castView(view, R.id.ll_add_adv, "field 'll_add_adv'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tv_shop_title'");
    target.tv_shop_title = (TextView) finder.castView(view, R.id.tv_shop_title, "field 'tv_shop_title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
  }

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
