/*
 * Wires ExperienceActivity's views to its fields and click handler. bind looks up each required
 * view in the source by id and casts the ones held in fields. It also gives five views a
 * debouncing click listener that forwards to target.onClick, which tells them apart by view id.
 * unbind clears the six view fields so the activity stops referencing those views; the click
 * listeners set in bind stay on the views.
 */
package com.jaldavan.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class ExperienceActivity$$ViewBinder<T extends ExperienceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The send-code button is both kept in a field and made clickable, so one lookup serves
        // both uses; the description string names both for the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.code_btn, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.castView(view, R.id.code_btn, "field 'btnGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phoneText = finder.castView(finder.findRequiredView(source, R.id.activate_phone, "field 'phoneText'"), R.id.activate_phone, "field 'phoneText'");
        target.verification_code = finder.castView(finder.findRequiredView(source, R.id.verification_code, "field 'verification_code'"), R.id.verification_code, "field 'verification_code'");
        target.edit_in_password = finder.castView(finder.findRequiredView(source, R.id.edit_in_password, "field 'edit_in_password'"), R.id.edit_in_password, "field 'edit_in_password'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.top_title_text, "field 'tvTitle'"), R.id.top_title_text, "field 'tvTitle'");
        target.cbAgreement = finder.castView(finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'"), R.id.cb_agreement, "field 'cbAgreement'");
        // The remaining four views are looked up only for their click listeners and are not stored
        // on the target.
        view = finder.findRequiredView(source, R.id.activate_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.left_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_service_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_privacy_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind; views used only for clicks have no field to
     * clear.
     */
    @Override
    public void unbind(T target) {
        target.btnGetCode = null;
        target.phoneText = null;
        target.verification_code = null;
        target.edit_in_password = null;
        target.tvTitle = null;
        target.cbAgreement = null;
    }
}
