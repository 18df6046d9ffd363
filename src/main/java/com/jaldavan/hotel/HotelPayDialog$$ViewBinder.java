/*
 * Fills each @Bind view field of a HotelPayDialog from a view source, and clears those fields
 * again. bind must run after the dialog's layout is set, since each lookup searches the source for
 * an id. unbind sets every field back to null so the activity no longer holds the views. bind and
 * unbind cover the same eighteen fields, and they must stay matched whenever a @Bind field is
 * added to or removed from HotelPayDialog.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * T is bounded by HotelPayDialog so that bind and unbind can write its package-private fields
 * directly. This class must stay in the same package as the dialog for that access to compile.
 */
public class HotelPayDialog$$ViewBinder<T extends com.jaldavan.hotel.HotelPayDialog>
				implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair first looks up the view by id, throwing if it is absent with the quoted field
   * description in the message. It then casts the view to the field's declared type. source is the
   * object searched, which is the dialog itself when it calls ButterKnife.bind(this).
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_dialog_title_child, "field 'txDialogTitleChild'");
    target.txDialogTitleChild = finder.castView(view, R.id.tx_dialog_title_child, "field 'txDialogTitleChild'");
    view = finder.findRequiredView(source, R.id.tx_dialog_cangwei, "field 'txDialogCangwei'");
    target.txDialogCangwei = finder.castView(view, R.id.tx_dialog_cangwei, "field 'txDialogCangwei'");
    view = finder.findRequiredView(source, R.id.tx_hotel_room_price, "field 'txHotelRoomPrice'");
    target.txHotelRoomPrice = finder.castView(view, R.id.tx_hotel_room_price, "field 'txHotelRoomPrice'");
    view = finder.findRequiredView(source, R.id.tx_dialog_pmj, "field 'txDialogPmj'");
    target.txDialogPmj = finder.castView(view, R.id.tx_dialog_pmj, "field 'txDialogPmj'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tax, "field 'txHotelTax'");
    target.txHotelTax = finder.castView(view, R.id.tx_hotel_tax, "field 'txHotelTax'");
    view = finder.findRequiredView(source, R.id.tx_hotel_service_lable, "field 'txHotelServiceLable'");
    target.txHotelServiceLable = finder.castView(view, R.id.tx_hotel_service_lable, "field 'txHotelServiceLable'");
    view = finder.findRequiredView(source, R.id.tx_hotel_service, "field 'txHotelService'");
    target.txHotelService = finder.castView(view, R.id.tx_hotel_service, "field 'txHotelService'");
    view = finder.findRequiredView(source, R.id.tx_hotel_coupon_lable, "field 'txHotelCouponLable'");
    target.txHotelCouponLable = finder.castView(view, R.id.tx_hotel_coupon_lable, "field 'txHotelCouponLable'");
    view = finder.findRequiredView(source, R.id.tx_hotel_coupon, "field 'txHotelCoupon'");
    target.txHotelCoupon = finder.castView(view, R.id.tx_hotel_coupon, "field 'txHotelCoupon'");
    // This view is cast to NoScrollListView rather than TextView, so the layout's view with this
    // id must be of that type or the cast fails.
    view = finder.findRequiredView(source, R.id.listview_person_info, "field 'listviewPersonInfo'");
    target.listviewPersonInfo = finder.castView(view, R.id.listview_person_info, "field 'listviewPersonInfo'");
    view = finder.findRequiredView(source, R.id.tx_dialog_contact_name_lable, "field 'txDialogContactNameLable'");
    target.txDialogContactNameLable = finder.castView(view, R.id.tx_dialog_contact_name_lable, "field 'txDialogContactNameLable'");
    view = finder.findRequiredView(source, R.id.tx_dialog_contact_name, "field 'txDialogContactName'");
    target.txDialogContactName = finder.castView(view, R.id.tx_dialog_contact_name, "field 'txDialogContactName'");
    view = finder.findRequiredView(source, R.id.tx_dialog_contact_tel_lable, "field 'txDialogContactTelLable'");
    target.txDialogContactTelLable = finder.castView(view, R.id.tx_dialog_contact_tel_lable, "field 'txDialogContactTelLable'");
    view = finder.findRequiredView(source, R.id.tx_dialog_contact_tel, "field 'txDialogContactTel'");
    target.txDialogContactTel = finder.castView(view, R.id.tx_dialog_contact_tel, "field 'txDialogContactTel'");
    view = finder.findRequiredView(source, R.id.tx_hotel_insure_lable, "field 'txHotelInsureLable'");
    target.txHotelInsureLable = finder.castView(view, R.id.tx_hotel_insure_lable, "field 'txHotelInsureLable'");
    view = finder.findRequiredView(source, R.id.tx_hotel_insure, "field 'txHotelInsure'");
    target.txHotelInsure = finder.castView(view, R.id.tx_hotel_insure, "field 'txHotelInsure'");
    // The id tx_express_fee_Price keeps its mixed case and must match the R field exactly, while
    // tx_express_fee below is a separate view.
    view = finder.findRequiredView(source, R.id.tx_express_fee_Price, "field 'txExpressFeePrice'");
    target.txExpressFeePrice = finder.castView(view, R.id.tx_express_fee_Price, "field 'txExpressFeePrice'");
    view = finder.findRequiredView(source, R.id.tx_express_fee, "field 'txExpressFee'");
    target.txExpressFee = finder.castView(view, R.id.tx_express_fee, "field 'txExpressFee'");
  }

  /**
   * Nulls the same eighteen fields in the same order as bind. It touches no views, so calling it
   * before bind simply leaves the fields null.
   */
  @Override public void unbind(T target) {
    target.txDialogTitleChild = null;
    target.txDialogCangwei = null;
    target.txHotelRoomPrice = null;
    target.txDialogPmj = null;
    target.txHotelTax = null;
    target.txHotelServiceLable = null;
    target.txHotelService = null;
    target.txHotelCouponLable = null;
    target.txHotelCoupon = null;
    target.listviewPersonInfo = null;
    target.txDialogContactNameLable = null;
    target.txDialogContactName = null;
    target.txDialogContactTelLable = null;
    target.txDialogContactTel = null;
    target.txHotelInsureLable = null;
    target.txHotelInsure = null;
    target.txExpressFeePrice = null;
    target.txExpressFee = null;
  }
}
