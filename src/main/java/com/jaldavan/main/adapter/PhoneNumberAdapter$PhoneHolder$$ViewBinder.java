/*
 * Fills a PhoneHolder's five view fields from its item view and clears them again. bind looks up
 * each view by id as a required view and casts it to the field's type. It passes a field
 * description that the finder can use in its error message. unbind sets the same five fields back
 * to null.
 */
package com.jaldavan.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class PhoneNumberAdapter$PhoneHolder$$ViewBinder<T extends com.jaldavan.main.adapter.PhoneNumberAdapter.PhoneHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_description, "field 'mImgDescription'");
        target.mImgDescription = (ImageView) finder.castView(view, R.id.img_description, "field 'mImgDescription'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'");
        target.mTvPhoneTitle = (TextView) finder.castView(view, R.id.tv_phone_title, "field 'mTvPhoneTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone_desc, "field 'mTvPhoneDesc'");
        target.mTvPhoneDesc = (TextView) finder.castView(view, R.id.tv_phone_desc, "field 'mTvPhoneDesc'");
        view = (View) finder.findRequiredView(source, R.id.ll_call_phone, "field 'll_call_phone'");
        target.ll_call_phone = (LinearLayout) finder.castView(view, R.id.ll_call_phone, "field 'll_call_phone'");
        view = (View) finder.findRequiredView(source, R.id.ll_online_customer, "field 'll_online_customer'");
        target.ll_online_customer = (LinearLayout) finder.castView(view, R.id.ll_online_customer, "field 'll_online_customer'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the holder's view fields stay null until bind is called again.
        target.mImgDescription = null;
        target.mTvPhoneTitle = null;
        target.mTvPhoneDesc = null;
        target.ll_call_phone = null;
        target.ll_online_customer = null;
    }
}
