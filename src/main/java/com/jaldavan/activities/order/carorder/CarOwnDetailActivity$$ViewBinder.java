/*
 * Connects each of the twenty view fields of CarOwnDetailActivity to its widget in the inflated
 * layout, and later lets go of them. bind resolves every field in turn from the given source by
 * resource id. unbind sets the same fields back to null. ButterKnife.bind on the activity drives
 * bind, so any view field added to the activity needs a matching pair of lines in bind and a null
 * assignment in unbind.
 */
package com.jaldavan.activities.order.carorder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

// Generated code from Butter Knife. Do not modify!
public class CarOwnDetailActivity$$ViewBinder<T extends CarOwnDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. First, findRequiredView looks the id up under source; in Butter
   * Knife it throws, quoting the field text, when the id is absent, so a layout missing any of
   * these ids stops binding at that field. Then castView converts the found View to the type of
   * the field it is assigned to. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only feeds error messages, so it must name the field being assigned.
    // Otherwise a failed lookup or cast would point at the wrong field.
    view = finder.findRequiredView(source, R.id.gridview_owncar_pic, "field 'gridviewOwncarPic'");
    target.gridviewOwncarPic = finder.castView(view, R.id.gridview_owncar_pic, "field 'gridviewOwncarPic'");
    view = finder.findRequiredView(source, R.id.gridview_paking_pic, "field 'gridviewPakingPic'");
    target.gridviewPakingPic = finder.castView(view, R.id.gridview_paking_pic, "field 'gridviewPakingPic'");
    view = finder.findRequiredView(source, R.id.tx_car_order_num, "field 'txCarOrderNum'");
    target.txCarOrderNum = finder.castView(view, R.id.tx_car_order_num, "field 'txCarOrderNum'");
    view = finder.findRequiredView(source, R.id.tx_start_place, "field 'txStartPlace'");
    target.txStartPlace = finder.castView(view, R.id.tx_start_place, "field 'txStartPlace'");
    view = finder.findRequiredView(source, R.id.tx_end_place, "field 'txEndPlace'");
    target.txEndPlace = finder.castView(view, R.id.tx_end_place, "field 'txEndPlace'");
    view = finder.findRequiredView(source, R.id.tx_distance, "field 'txDistance'");
    target.txDistance = finder.castView(view, R.id.tx_distance, "field 'txDistance'");
    view = finder.findRequiredView(source, R.id.tx_oil_caculate, "field 'txOilCaculate'");
    target.txOilCaculate = finder.castView(view, R.id.tx_oil_caculate, "field 'txOilCaculate'");
    view = finder.findRequiredView(source, R.id.tx_oil_real, "field 'txOilReal'");
    target.txOilReal = finder.castView(view, R.id.tx_oil_real, "field 'txOilReal'");
    view = finder.findRequiredView(source, R.id.tx_car_caculate, "field 'txCarCaculate'");
    target.txCarCaculate = finder.castView(view, R.id.tx_car_caculate, "field 'txCarCaculate'");
    view = finder.findRequiredView(source, R.id.tx_car_real, "field 'txCarReal'");
    target.txCarReal = finder.castView(view, R.id.tx_car_real, "field 'txCarReal'");
    view = finder.findRequiredView(source, R.id.tx_car_order_state, "field 'txCarOrderState'");
    target.txCarOrderState = finder.castView(view, R.id.tx_car_order_state, "field 'txCarOrderState'");
    view = finder.findRequiredView(source, R.id.layout_show_map, "field 'layout_show_map'");
    target.layout_show_map = finder.castView(view, R.id.layout_show_map, "field 'layout_show_map'");
    view = finder.findRequiredView(source, R.id.img_show_oil_dialog, "field 'imgShowOilDialog'");
    target.imgShowOilDialog = finder.castView(view, R.id.img_show_oil_dialog, "field 'imgShowOilDialog'");
    view = finder.findRequiredView(source, R.id.img_show_car_dialog, "field 'imgShowCarDialog'");
    target.imgShowCarDialog = finder.castView(view, R.id.img_show_car_dialog, "field 'imgShowCarDialog'");
    view = finder.findRequiredView(source, R.id.edit_bridge_fee, "field 'editBridgeFee'");
    target.editBridgeFee = finder.castView(view, R.id.edit_bridge_fee, "field 'editBridgeFee'");
    view = finder.findRequiredView(source, R.id.tx_bridge_fee, "field 'txBridgeFee'");
    target.txBridgeFee = finder.castView(view, R.id.tx_bridge_fee, "field 'txBridgeFee'");
    view = finder.findRequiredView(source, R.id.edit_paking_fee, "field 'editPakingFee'");
    target.editPakingFee = finder.castView(view, R.id.edit_paking_fee, "field 'editPakingFee'");
    view = finder.findRequiredView(source, R.id.tx_paking_fee, "field 'txPakingFee'");
    target.txPakingFee = finder.castView(view, R.id.tx_paking_fee, "field 'txPakingFee'");
    view = finder.findRequiredView(source, R.id.tv_upload_pic_format_hint_2, "field 'tvUploadPicFormatHint2'");
    target.tvUploadPicFormatHint2 = finder.castView(view, R.id.tv_upload_pic_format_hint_2, "field 'tvUploadPicFormatHint2'");
    view = finder.findRequiredView(source, R.id.tv_upload_pic_format_hint_1, "field 'tvUploadPicFormatHint1'");
    target.tvUploadPicFormatHint1 = finder.castView(view, R.id.tv_upload_pic_format_hint_1, "field 'tvUploadPicFormatHint1'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order, so the activity no longer holds
   * references to its views. After this call every bound field is null, and code still touching
   * them would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.gridviewOwncarPic = null;
    target.gridviewPakingPic = null;
    target.txCarOrderNum = null;
    target.txStartPlace = null;
    target.txEndPlace = null;
    target.txDistance = null;
    target.txOilCaculate = null;
    target.txOilReal = null;
    target.txCarCaculate = null;
    target.txCarReal = null;
    target.txCarOrderState = null;
    target.layout_show_map = null;
    target.imgShowOilDialog = null;
    target.imgShowCarDialog = null;
    target.editBridgeFee = null;
    target.txBridgeFee = null;
    target.editPakingFee = null;
    target.txPakingFee = null;
    target.tvUploadPicFormatHint2 = null;
    target.tvUploadPicFormatHint1 = null;
  }
}
