/*
 * Connects the share screen's layout views to the eleven fields of a ShareActivity. bind looks up
 * each view by resource id in the source and casts it into the matching field. unbind clears the
 * same fields to null. bind must run after the layout is set, because every lookup is required.
 */
package com.jaldavan.activities.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Generic over T so the same binder fills any ShareActivity subclass; the fields it writes must
 * stay non-private for these direct assignments to compile.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and castView
    // converts the found view to the field's type; the quoted text names the field in either
    // error.
    view = finder.findRequiredView(source, R.id.img_share_register_qr, "field 'imgShareRegisterQr'");
    target.imgShareRegisterQr = finder.castView(view, R.id.img_share_register_qr, "field 'imgShareRegisterQr'");
    view = finder.findRequiredView(source, R.id.layout_share_register, "field 'layoutShareRegister'");
    target.layoutShareRegister = finder.castView(view, R.id.layout_share_register, "field 'layoutShareRegister'");
    view = finder.findRequiredView(source, R.id.img_share_down_qr, "field 'imgShareDownQr'");
    target.imgShareDownQr = finder.castView(view, R.id.img_share_down_qr, "field 'imgShareDownQr'");
    view = finder.findRequiredView(source, R.id.layout_share_down, "field 'layoutShareDown'");
    target.layoutShareDown = finder.castView(view, R.id.layout_share_down, "field 'layoutShareDown'");
    view = finder.findRequiredView(source, R.id.layout_share_qq_register, "field 'layoutShareQqRegister'");
    target.layoutShareQqRegister = finder.castView(view, R.id.layout_share_qq_register, "field 'layoutShareQqRegister'");
    view = finder.findRequiredView(source, R.id.layout_share_wx_register, "field 'layoutShareWxRegister'");
    target.layoutShareWxRegister = finder.castView(view, R.id.layout_share_wx_register, "field 'layoutShareWxRegister'");
    view = finder.findRequiredView(source, R.id.img_share_qq_register, "field 'imgShareQqRegister'");
    target.imgShareQqRegister = finder.castView(view, R.id.img_share_qq_register, "field 'imgShareQqRegister'");
    view = finder.findRequiredView(source, R.id.layout_share_wx_sms_register, "field 'layoutShareWxSmsRegister'");
    target.layoutShareWxSmsRegister = finder.castView(view, R.id.layout_share_wx_sms_register, "field 'layoutShareWxSmsRegister'");
    view = finder.findRequiredView(source, R.id.layout_share_qq_down, "field 'layoutShareQqDown'");
    target.layoutShareQqDown = finder.castView(view, R.id.layout_share_qq_down, "field 'layoutShareQqDown'");
    view = finder.findRequiredView(source, R.id.layout_share_wx_down, "field 'layoutShareWxDown'");
    target.layoutShareWxDown = finder.castView(view, R.id.layout_share_wx_down, "field 'layoutShareWxDown'");
    view = finder.findRequiredView(source, R.id.layout_share_wx_sms_down, "field 'layoutShareWxSmsDown'");
    target.layoutShareWxSmsDown = finder.castView(view, R.id.layout_share_wx_sms_down, "field 'layoutShareWxSmsDown'");
  }

  /**
   * Drops every view reference set in bind, so the activity no longer holds them after teardown;
   * any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.imgShareRegisterQr = null;
    target.layoutShareRegister = null;
    target.imgShareDownQr = null;
    target.layoutShareDown = null;
    target.layoutShareQqRegister = null;
    target.layoutShareWxRegister = null;
    target.imgShareQqRegister = null;
    target.layoutShareWxSmsRegister = null;
    target.layoutShareQqDown = null;
    target.layoutShareWxDown = null;
    target.layoutShareWxSmsDown = null;
  }
}
