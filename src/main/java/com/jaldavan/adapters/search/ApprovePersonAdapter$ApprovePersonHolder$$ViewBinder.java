/*
 * Fills the four view fields of an ApprovePersonAdapter.ApprovePersonHolder from its row view and
 * clears them again. ButterKnife looks this class up by name when the holder's constructor calls
 * ButterKnife.bind, and unbind nulls the same fields that bind set.
 */
package com.jaldavan.adapters.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.CircleBgTextView;
import com.jaldavan.widget.CircleImageView;

public class ApprovePersonAdapter$ApprovePersonHolder$$ViewBinder<T extends ApprovePersonAdapter.ApprovePersonHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the quoted field when the id is missing
        // from the row, and castView fails when the view has another type.
        target.tvPersonNameHead = (CircleBgTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_name_head, "field 'tvPersonNameHead'"), R.id.tv_person_name_head, "field 'tvPersonNameHead'");
        target.ivPersonHead = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_head, "field 'ivPersonHead'"), R.id.iv_person_head, "field 'ivPersonHead'");
        // viewHeadPlaceHold is kept as a plain View, so no cast step is needed.
        target.viewHeadPlaceHold = (View) finder.findRequiredView(source, R.id.view_head_place_hold, "field 'viewHeadPlaceHold'");
        target.tvPersonName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName'"), R.id.tv_person_name, "field 'tvPersonName'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any use of these fields throws a NullPointerException until bind runs
        // again.
        target.tvPersonNameHead = null;
        target.ivPersonHead = null;
        target.viewHeadPlaceHold = null;
        target.tvPersonName = null;
    }
}
