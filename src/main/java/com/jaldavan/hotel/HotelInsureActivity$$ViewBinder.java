/*
 * Fills the view fields of a HotelInsureActivity from its inflated layout, and clears them again
 * later. bind runs one lookup-then-cast pair per field, reusing a single local variable, and
 * assigns each result straight to the target's package-private fields. That direct assignment is
 * why this class shares the activity's package. unbind sets the same fields back to null in the
 * same order. ButterKnife.bind on the activity reaches bind, so the content view must already
 * contain every id by then; after unbind, none of the fields should be read.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * T extends HotelInsureActivity, so a subclass of the activity can be passed as the target and
 * still receives these fields. The fields written here must stay non-private, or the direct
 * assignments below will not compile.
 */
public class HotelInsureActivity$$ViewBinder<T extends HotelInsureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. findRequiredView throws when an id has
   * no view, and the quoted description appears in the message. One missing id therefore stops the
   * whole bind: fields bound before the failing pair keep their views, and later fields stay
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable serves every pair. Its value only matters between a lookup and the
    // cast that follows it.
    View view;
    // In each pair the lookup and the cast must name the same id. Otherwise a field could receive
    // a view of another type, or a view that belongs to a different field.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    // castView checks the found view against the declared type of the field being assigned, here
    // RelativeLayout for back. A view of another class makes it throw, with the same description
    // string in the message.
    target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
    target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
    view = finder.findRequiredView(source, R.id.id_7f090f50, "field 'txLeftTitle'");
    target.txLeftTitle = finder.castView(view, R.id.id_7f090f50, "field 'txLeftTitle'");
    // imgTitle and the button fields below are declared as ImageView, so the views under those ids
    // must be ImageView or a subclass for castView to succeed.
    view = finder.findRequiredView(source, R.id.id_7f090386, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.id_7f090386, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.id_7f090ff9, "field 'txRightTitle'");
    target.txRightTitle = finder.castView(view, R.id.id_7f090ff9, "field 'txRightTitle'");
    view = finder.findRequiredView(source, R.id.id_7f09055e, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.id_7f09055e, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view = finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainpageBtn'");
    target.mainpageBtn = finder.castView(view, R.id.id_7f0906a9, "field 'mainpageBtn'");
    view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
    target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
    view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
    target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
    view = finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'");
    target.refreshListBtn = finder.castView(view, R.id.refresh_list_btn, "field 'refreshListBtn'");
    view = finder.findRequiredView(source, R.id.id_7f090895, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.id_7f090895, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    // relaIncludeTitle and back are both RelativeLayout fields. linearTitle above is a
    // LinearLayout, so swapping those ids between layouts would fail at the cast rather than at
    // the lookup.
    target.relaIncludeTitle = finder.castView(view, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    view = finder.findRequiredView(source, R.id.tx_insure_name, "field 'txInsureName'");
    target.txInsureName = finder.castView(view, R.id.tx_insure_name, "field 'txInsureName'");
    // From here to the end of the insurance rows, label and value fields alternate: the ..._lable
    // field comes first, then its value field. onCreate writes only the value fields, so the
    // labels keep the text from the layout.
    view = finder.findRequiredView(source, R.id.tx_insure_status_lable, "field 'txInsureStatusLable'");
    target.txInsureStatusLable = finder.castView(view, R.id.tx_insure_status_lable, "field 'txInsureStatusLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_status, "field 'txInsureStatus'");
    target.txInsureStatus = finder.castView(view, R.id.tx_insure_status, "field 'txInsureStatus'");
    view = finder.findRequiredView(source, R.id.tx_insure_num_lable, "field 'txInsureNumLable'");
    target.txInsureNumLable = finder.castView(view, R.id.tx_insure_num_lable, "field 'txInsureNumLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_num, "field 'txInsureNum'");
    target.txInsureNum = finder.castView(view, R.id.tx_insure_num, "field 'txInsureNum'");
    view = finder.findRequiredView(source, R.id.tx_insure_person_lable, "field 'txInsurePersonLable'");
    target.txInsurePersonLable = finder.castView(view, R.id.tx_insure_person_lable, "field 'txInsurePersonLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_person, "field 'txInsurePerson'");
    target.txInsurePerson = finder.castView(view, R.id.tx_insure_person, "field 'txInsurePerson'");
    view = finder.findRequiredView(source, R.id.tx_insure_personphone_lable, "field 'txInsurePersonphoneLable'");
    target.txInsurePersonphoneLable = finder.castView(view, R.id.tx_insure_personphone_lable, "field 'txInsurePersonphoneLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_personphone, "field 'txInsurePersonphone'");
    target.txInsurePersonphone = finder.castView(view, R.id.tx_insure_personphone, "field 'txInsurePersonphone'");
    view = finder.findRequiredView(source, R.id.tx_insure_relation_lable, "field 'txInsureRelationLable'");
    target.txInsureRelationLable = finder.castView(view, R.id.tx_insure_relation_lable, "field 'txInsureRelationLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_relation, "field 'txInsureRelation'");
    target.txInsureRelation = finder.castView(view, R.id.tx_insure_relation, "field 'txInsureRelation'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_person_lable, "field 'txInsureForPersonLable'");
    target.txInsureForPersonLable = finder.castView(view, R.id.tx_insure_for_person_lable, "field 'txInsureForPersonLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_person, "field 'txInsureForPerson'");
    target.txInsureForPerson = finder.castView(view, R.id.tx_insure_for_person, "field 'txInsureForPerson'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_personphone_lable, "field 'txInsureForPersonphoneLable'");
    target.txInsureForPersonphoneLable = finder.castView(view, R.id.tx_insure_for_personphone_lable, "field 'txInsureForPersonphoneLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_personphone, "field 'txInsureForPersonphone'");
    target.txInsureForPersonphone = finder.castView(view, R.id.tx_insure_for_personphone, "field 'txInsureForPersonphone'");
    view = finder.findRequiredView(source, R.id.tx_insure_fee_lable, "field 'txInsureFeeLable'");
    target.txInsureFeeLable = finder.castView(view, R.id.tx_insure_fee_lable, "field 'txInsureFeeLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_fee, "field 'txInsureFee'");
    target.txInsureFee = finder.castView(view, R.id.tx_insure_fee, "field 'txInsureFee'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_starttime_lable, "field 'txInsureForStarttimeLable'");
    target.txInsureForStarttimeLable = finder.castView(view, R.id.tx_insure_for_starttime_lable, "field 'txInsureForStarttimeLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_starttime, "field 'txInsureForStarttime'");
    target.txInsureForStarttime = finder.castView(view, R.id.tx_insure_for_starttime, "field 'txInsureForStarttime'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_finishtime_lable, "field 'txInsureForFinishtimeLable'");
    target.txInsureForFinishtimeLable = finder.castView(view, R.id.tx_insure_for_finishtime_lable, "field 'txInsureForFinishtimeLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_finishtime, "field 'txInsureForFinishtime'");
    target.txInsureForFinishtime = finder.castView(view, R.id.tx_insure_for_finishtime, "field 'txInsureForFinishtime'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_sendtime_lable, "field 'txInsureForSendtimeLable'");
    target.txInsureForSendtimeLable = finder.castView(view, R.id.tx_insure_for_sendtime_lable, "field 'txInsureForSendtimeLable'");
    view = finder.findRequiredView(source, R.id.tx_insure_for_sendtime, "field 'txInsureForSendtime'");
    target.txInsureForSendtime = finder.castView(view, R.id.tx_insure_for_sendtime, "field 'txInsureForSendtime'");
    // txInsureIntro has no label field. In onCreate its text comes from the remark after literal
    // \n sequences are turned into line breaks.
    view = finder.findRequiredView(source, R.id.tx_insure_intro, "field 'txInsureIntro'");
    target.txInsureIntro = finder.castView(view, R.id.tx_insure_intro, "field 'txInsureIntro'");
    // The last pair binds the claims button. Its field name keeps the underscore form, so the
    // description string and the unbind line both use tx_apply_insure exactly as written.
    view = finder.findRequiredView(source, R.id.tx_apply_insure, "field 'tx_apply_insure'");
    target.tx_apply_insure = finder.castView(view, R.id.tx_apply_insure, "field 'tx_apply_insure'");
  }

  /**
   * Sets each field that bind assigns back to null, so the activity no longer holds references to
   * the views. Nothing is looked up here, and setting a field that is already null to null again
   * changes nothing.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.ticketQueryCompany = null;
    target.txTextStyle = null;
    target.txLeftTitle = null;
    target.imgTitle = null;
    target.txRightTitle = null;
    target.linearTitle = null;
    target.ivTel = null;
    target.mainpageBtn = null;
    target.sharepageBtn = null;
    target.searchListBtn = null;
    target.refreshListBtn = null;
    target.rightTv = null;
    target.relaIncludeTitle = null;
    target.txInsureName = null;
    target.txInsureStatusLable = null;
    target.txInsureStatus = null;
    target.txInsureNumLable = null;
    target.txInsureNum = null;
    target.txInsurePersonLable = null;
    target.txInsurePerson = null;
    target.txInsurePersonphoneLable = null;
    target.txInsurePersonphone = null;
    target.txInsureRelationLable = null;
    target.txInsureRelation = null;
    target.txInsureForPersonLable = null;
    target.txInsureForPerson = null;
    target.txInsureForPersonphoneLable = null;
    target.txInsureForPersonphone = null;
    target.txInsureFeeLable = null;
    target.txInsureFee = null;
    target.txInsureForStarttimeLable = null;
    target.txInsureForStarttime = null;
    target.txInsureForFinishtimeLable = null;
    target.txInsureForFinishtime = null;
    target.txInsureForSendtimeLable = null;
    target.txInsureForSendtime = null;
    target.txInsureIntro = null;
    // Clearing tx_apply_insure drops only the field's reference. The click listeners set in
    // onCreate belong to the views themselves, not to these fields.
    target.tx_apply_insure = null;
  }
}
