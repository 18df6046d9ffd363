/*
 * Connects DiningPersonalInfoActivity's four EditText fields to views by id and routes taps on the
 * save button to target.click through a debounced listener; the button itself has no field. unbind
 * nulls the four fields and leaves the listener on the button.
 */
package com.jaldavan.dining;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class DiningPersonalInfoActivity$$ViewBinder<T extends DiningPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_chinese_name, "field 'mTvChineseName'");
        target.mTvChineseName = finder.castView(view, R.id.tv_chinese_name, "field 'mTvChineseName'");
        view = finder.findRequiredView(source, R.id.tv_xing_py, "field 'mTvXingPy'");
        target.mTvXingPy = finder.castView(view, R.id.tv_xing_py, "field 'mTvXingPy'");
        view = finder.findRequiredView(source, R.id.tv_ming_py, "field 'mTvMingPy'");
        target.mTvMingPy = finder.castView(view, R.id.tv_ming_py, "field 'mTvMingPy'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        // Looked up only so the listener can be attached; findRequiredView still fails with the
        // quoted text if btn_save is missing, so click is never left unwired without notice.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvChineseName = null;
        target.mTvXingPy = null;
        target.mTvMingPy = null;
        target.mTvPhone = null;
    }
}
