/*
 * Connects BusinessInputActivity's view fields to the widgets of its layout, and later disconnects
 * them. bind looks up every view by resource id in the given source, checks its type and stores it
 * in the matching field of the target. unbind sets the same fields back to null. The activity
 * calls ButterKnife.bind(this) right after setContentView, so the layout is already inflated when
 * bind runs. The activity's fields must not be private, because this class assigns them directly
 * from the same package.
 */
package com.jaldavan.activities.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * T is the activity type, so each assignment below is checked against BusinessInputActivity's
 * field types at compile time.
 */
public class BusinessInputActivity$$ViewBinder<T extends BusinessInputActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife creates the binder reflectively, which needs this public no-argument
     * constructor.
     */
    public BusinessInputActivity$$ViewBinder() {
    }

    /**
     * Every lookup uses findRequiredView, so if the layout lacks any one of these ids, binding
     * fails with an exception that names the field from the quoted description. castView then
     * fails the same way if the view found is not of the field's type. For activity binding, the
     * source is the activity itself.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This and several other title-bar fields use the id_7f09… names that public.xml pins, so
        // their values stay the same in every build.
        target.back = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'"), R.id.id_7f09009f, "field 'back'"));
        // Fields are filled one at a time in this order; if one lookup throws, the fields after it
        // stay unassigned.
        target.ticketQueryCompany = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'"), R.id.id_7f0909c2, "field 'ticketQueryCompany'"));
        target.txTextStyle = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'"), R.id.tx_text_style, "field 'txTextStyle'"));
        target.txLeftTitle = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f090f50, "field 'txLeftTitle'"), R.id.id_7f090f50, "field 'txLeftTitle'"));
        target.imgTitle = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f090386, "field 'imgTitle'"), R.id.id_7f090386, "field 'imgTitle'"));
        target.txRightTitle = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f090ff9, "field 'txRightTitle'"), R.id.id_7f090ff9, "field 'txRightTitle'"));
        target.linearTitle = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.id_7f09055e, "field 'linearTitle'"), R.id.id_7f09055e, "field 'linearTitle'"));
        target.ivTel = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'"), R.id.iv_tel, "field 'ivTel'"));
        target.mainpageBtn = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainpageBtn'"), R.id.id_7f0906a9, "field 'mainpageBtn'"));
        target.rightTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_7f090895, "field 'rightTv'"), R.id.id_7f090895, "field 'rightTv'"));
        target.txInland = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_inland, "field 'txInland'"), R.id.tx_inland, "field 'txInland'"));
        target.imgInland = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_inland, "field 'imgInland'"), R.id.img_inland, "field 'imgInland'"));
        target.txOutland = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_outland, "field 'txOutland'"), R.id.tx_outland, "field 'txOutland'"));
        target.imgOutland = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_outland, "field 'imgOutland'"), R.id.img_outland, "field 'imgOutland'"));
        target.txBussinessIcon = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_bussiness_icon, "field 'txBussinessIcon'"), R.id.tx_bussiness_icon, "field 'txBussinessIcon'"));
        target.txBussinessReason = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_bussiness_reason, "field 'txBussinessReason'"), R.id.tx_bussiness_reason, "field 'txBussinessReason'"));
        target.relaBusinessReason = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_business_reason, "field 'relaBusinessReason'"), R.id.rela_business_reason, "field 'relaBusinessReason'"));
        target.txAddTraffic = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_add_traffic, "field 'txAddTraffic'"), R.id.tx_add_traffic, "field 'txAddTraffic'"));
        target.relaBussinessTool = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_bussinessTool, "field 'relaBussinessTool'"), R.id.rela_bussinessTool, "field 'relaBussinessTool'"));
        target.relaHotelQueryCity2 = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_hotelQueryCity2, "field 'relaHotelQueryCity2'"), R.id.rela_hotelQueryCity2, "field 'relaHotelQueryCity2'"));
        // Both list fields are cast to the app's NoScrollListView, so the views with these ids
        // must be declared with that class in the layout, not as a plain ListView.
        target.listChooseTraffic = (NoScrollListView)((NoScrollListView)finder.castView((View)finder.findRequiredView(source, R.id.list_choose_traffic, "field 'listChooseTraffic'"), R.id.list_choose_traffic, "field 'listChooseTraffic'"));
        target.txBussinessTotalPrice = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_bussiness_total_price, "field 'txBussinessTotalPrice'"), R.id.tx_bussiness_total_price, "field 'txBussinessTotalPrice'"));
        target.txBussinessRemarkIcon = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_bussiness_remark_icon, "field 'txBussinessRemarkIcon'"), R.id.tx_bussiness_remark_icon, "field 'txBussinessRemarkIcon'"));
        target.editBussinessRemark = (EditText)((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_bussiness_remark, "field 'editBussinessRemark'"), R.id.edit_bussiness_remark, "field 'editBussinessRemark'"));
        target.relaBussinessRemark = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_bussiness_remark, "field 'relaBussinessRemark'"), R.id.rela_bussiness_remark, "field 'relaBussinessRemark'"));
        target.btnHotelSearch = (Button)((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_hotelSearch, "field 'btnHotelSearch'"), R.id.btn_hotelSearch, "field 'btnHotelSearch'"));
        target.relaBusinessTotalPrice = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_business_total_price, "field 'relaBusinessTotalPrice'"), R.id.rela_business_total_price, "field 'relaBusinessTotalPrice'"));
        target.list_trip_input = (NoScrollListView)((NoScrollListView)finder.castView((View)finder.findRequiredView(source, R.id.list_trip_input, "field 'list_trip_input'"), R.id.list_trip_input, "field 'list_trip_input'"));
        target.rela_trip = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_trip, "field 'rela_trip'"), R.id.rela_trip, "field 'rela_trip'"));
        // The ids recycle_with_name, recycle_copy_name and recycle_apply_name go into personView,
        // copyView and applyView. The activity pairs these with the partner, copy-recipient and
        // approver adapters, so the id names do not match the field names one for one.
        target.personView = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_with_name, "field 'personView'"), R.id.recycle_with_name, "field 'personView'"));
        target.copyView = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_copy_name, "field 'copyView'"), R.id.recycle_copy_name, "field 'copyView'"));
        target.applyView = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_apply_name, "field 'applyView'"), R.id.recycle_apply_name, "field 'applyView'"));
        target.txAddTrap = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_add_trap, "field 'txAddTrap'"), R.id.tx_add_trap, "field 'txAddTrap'"));
        target.relaBussinessTrap = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_bussiness_trap, "field 'relaBussinessTrap'"), R.id.rela_bussiness_trap, "field 'relaBussinessTrap'"));
        // The two alert texts bound here are made visible by the activity only after at least one
        // fellow traveller has been picked.
        target.tx_fly_trian_alert = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_fly_trian_alert, "field 'tx_fly_trian_alert'"), R.id.tx_fly_trian_alert, "field 'tx_fly_trian_alert'"));
        target.tx_hotel_alert = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_hotel_alert, "field 'tx_hotel_alert'"), R.id.tx_hotel_alert, "field 'tx_hotel_alert'"));
        // relaBussinessApply is the approver row, which the activity hides or shows once its
        // approver configuration request answers.
        target.relaBussinessApply = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rela_bussiness_apply, "field 'relaBussinessApply'"), R.id.rela_bussiness_apply, "field 'relaBussinessApply'"));
    }

    /**
     * Clears exactly the fields that bind assigned, releasing the references to the old widget
     * tree; code that reads these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.ticketQueryCompany = null;
        target.txTextStyle = null;
        target.txLeftTitle = null;
        target.imgTitle = null;
        target.txRightTitle = null;
        target.linearTitle = null;
        target.ivTel = null;
        target.mainpageBtn = null;
        target.rightTv = null;
        target.txInland = null;
        target.imgInland = null;
        target.txOutland = null;
        target.imgOutland = null;
        target.txBussinessIcon = null;
        target.txBussinessReason = null;
        target.relaBusinessReason = null;
        target.txAddTraffic = null;
        target.relaBussinessTool = null;
        target.relaHotelQueryCity2 = null;
        target.listChooseTraffic = null;
        target.txBussinessTotalPrice = null;
        target.txBussinessRemarkIcon = null;
        target.editBussinessRemark = null;
        target.relaBussinessRemark = null;
        target.btnHotelSearch = null;
        target.relaBusinessTotalPrice = null;
        target.list_trip_input = null;
        target.rela_trip = null;
        target.personView = null;
        target.copyView = null;
        target.applyView = null;
        target.txAddTrap = null;
        target.relaBussinessTrap = null;
        target.tx_fly_trian_alert = null;
        target.tx_hotel_alert = null;
        target.relaBussinessApply = null;
    }
}
