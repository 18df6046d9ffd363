/*
 * Connects the twelve annotated fields of a BusinessCallActivity to views in its layout. bind
 * resolves each id through the ButterKnife finder, which fails if a required view is absent. It
 * then casts the view to the field's declared type, for example the SwitchButton behind
 * txCallOnTime. unbind nulls the same twelve fields. bind has to run after the content view is
 * set, since every lookup searches the source's current view tree.
 */
package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BusinessCallActivity$$ViewBinder<T extends com.jaldavan.activities.business.BusinessCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view only until it is cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
        target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
        view = finder.findRequiredView(source, R.id.tx_sure, "field 'txSure'");
        target.txSure = finder.castView(view, R.id.tx_sure, "field 'txSure'");
        view = finder.findRequiredView(source, R.id.call_name, "field 'callName'");
        target.callName = finder.castView(view, R.id.call_name, "field 'callName'");
        view = finder.findRequiredView(source, R.id.tx_call_name, "field 'txCallName'");
        target.txCallName = finder.castView(view, R.id.tx_call_name, "field 'txCallName'");
        view = finder.findRequiredView(source, R.id.call_type, "field 'callType'");
        target.callType = finder.castView(view, R.id.call_type, "field 'callType'");
        view = finder.findRequiredView(source, R.id.tx_call_type, "field 'txCallType'");
        target.txCallType = finder.castView(view, R.id.tx_call_type, "field 'txCallType'");
        view = finder.findRequiredView(source, R.id.rela_bussinessEndCity, "field 'relaBussinessEndCity'");
        target.relaBussinessEndCity = finder.castView(view, R.id.rela_bussinessEndCity, "field 'relaBussinessEndCity'");
        // The cast type comes from the field, so the view with id tx_call_on_time must be a
        // SwitchButton, or the cast fails with the label "field 'txCallOnTime'".
        view = finder.findRequiredView(source, R.id.call_on_time, "field 'callOnTime'");
        target.callOnTime = finder.castView(view, R.id.call_on_time, "field 'callOnTime'");
        view = finder.findRequiredView(source, R.id.tx_call_on_time, "field 'txCallOnTime'");
        target.txCallOnTime = finder.castView(view, R.id.tx_call_on_time, "field 'txCallOnTime'");
        view = finder.findRequiredView(source, R.id.call_time, "field 'callTime'");
        target.callTime = finder.castView(view, R.id.call_time, "field 'callTime'");
        view = finder.findRequiredView(source, R.id.tx_call_time, "field 'txCallTime'");
        target.txCallTime = finder.castView(view, R.id.tx_call_time, "field 'txCallTime'");
        view = finder.findRequiredView(source, R.id.rela_time, "field 'relaTime'");
        target.relaTime = finder.castView(view, R.id.rela_time, "field 'relaTime'");
    }

    /**
     * Every field set in bind is cleared here; keep the two lists in step when a bound view is
     * added or removed.
     */
    @Override
    public void unbind(T target) {
        target.txExit = null;
        target.txSure = null;
        target.callName = null;
        target.txCallName = null;
        target.callType = null;
        target.txCallType = null;
        target.relaBussinessEndCity = null;
        target.callOnTime = null;
        target.txCallOnTime = null;
        target.callTime = null;
        target.txCallTime = null;
        target.relaTime = null;
    }
}
