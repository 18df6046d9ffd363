/*
 * Fills the view fields of a FlightZhijiActivity from its inflated layout and clears them again,
 * acting as the ButterKnife binder for that class. bind looks up each id through the Finder, casts
 * the view to the field's declared type and stores it. unbind sets the same fifteen fields back to
 * null. The two methods must stay in step, so a field added to one needs a matching line in the
 * other, and bind has to run before the activity touches any of these fields.
 */
package com.jaldavan.activities.fly;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type bound T lets this binder serve FlightZhijiActivity and any subclass. It only writes
 * fields declared on FlightZhijiActivity, which are package-private and so reachable from this
 * class in the same package.
 */
public class FlightZhijiActivity$$ViewBinder<T extends FlightZhijiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the quoted field when the id is missing from
        // source, and castView does the same when the view has the wrong type. A layout change
        // therefore fails at bind time rather than leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
        target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
        view = finder.findRequiredView(source, R.id.tx_bussiness_remark_icon, "field 'txBussinessRemarkIcon'");
        target.txBussinessRemarkIcon = finder.castView(view, R.id.tx_bussiness_remark_icon, "field 'txBussinessRemarkIcon'");
        view = finder.findRequiredView(source, R.id.edit_bussiness_remark, "field 'editBussinessRemark'");
        target.editBussinessRemark = finder.castView(view, R.id.edit_bussiness_remark, "field 'editBussinessRemark'");
        view = finder.findRequiredView(source, R.id.tx_conpy_idcard, "field 'txConpyIdcard'");
        target.txConpyIdcard = finder.castView(view, R.id.tx_conpy_idcard, "field 'txConpyIdcard'");
        view = finder.findRequiredView(source, R.id.rela_bussiness_remark, "field 'relaBussinessRemark'");
        target.relaBussinessRemark = finder.castView(view, R.id.rela_bussiness_remark, "field 'relaBussinessRemark'");
        view = finder.findRequiredView(source, R.id.tx_zhiji_num, "field 'txZhijiNum'");
        target.txZhijiNum = finder.castView(view, R.id.tx_zhiji_num, "field 'txZhijiNum'");
        view = finder.findRequiredView(source, R.id.tx_zhiji_num_info, "field 'txZhijiNumInfo'");
        target.txZhijiNumInfo = finder.castView(view, R.id.tx_zhiji_num_info, "field 'txZhijiNumInfo'");
        view = finder.findRequiredView(source, R.id.tx_conpy_num, "field 'txConpyNum'");
        target.txConpyNum = finder.castView(view, R.id.tx_conpy_num, "field 'txConpyNum'");
        view = finder.findRequiredView(source, R.id.tx_zhiji_phone, "field 'txZhijiPhone'");
        target.txZhijiPhone = finder.castView(view, R.id.tx_zhiji_phone, "field 'txZhijiPhone'");
        view = finder.findRequiredView(source, R.id.tx_zhiji_phone_info, "field 'txZhijiPhoneInfo'");
        target.txZhijiPhoneInfo = finder.castView(view, R.id.tx_zhiji_phone_info, "field 'txZhijiPhoneInfo'");
        view = finder.findRequiredView(source, R.id.tx_conpy_phone, "field 'txConpyPhone'");
        target.txConpyPhone = finder.castView(view, R.id.tx_conpy_phone, "field 'txConpyPhone'");
        view = finder.findRequiredView(source, R.id.webview_zhiji, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview_zhiji, "field 'webview'");
        view = finder.findRequiredView(source, R.id.rela_guid_zhiji, "field 'rela_guid_zhiji'");
        target.rela_guid_zhiji = finder.castView(view, R.id.rela_guid_zhiji, "field 'rela_guid_zhiji'");
        view = finder.findRequiredView(source, R.id.flight_zhiji_show_gray, "field 'flight_zhiji_show_gray'");
        target.flight_zhiji_show_gray = finder.castView(view, R.id.flight_zhiji_show_gray, "field 'flight_zhiji_show_gray'");
        view = finder.findRequiredView(source, R.id.btn_next_flight_zhiji, "field 'btn_next_flight_zhiji'");
        target.btn_next_flight_zhiji = finder.castView(view, R.id.btn_next_flight_zhiji, "field 'btn_next_flight_zhiji'");
    }

    /**
     * Drops every reference taken in bind, so the activity no longer holds its views; after this
     * call any access to these fields gives null.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.txBussinessRemarkIcon = null;
        target.editBussinessRemark = null;
        target.txConpyIdcard = null;
        target.relaBussinessRemark = null;
        target.txZhijiNum = null;
        target.txZhijiNumInfo = null;
        target.txConpyNum = null;
        target.txZhijiPhone = null;
        target.txZhijiPhoneInfo = null;
        target.txConpyPhone = null;
        target.webview = null;
        target.rela_guid_zhiji = null;
        target.flight_zhiji_show_gray = null;
        target.btn_next_flight_zhiji = null;
    }
}
