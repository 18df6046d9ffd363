/*
 * Fills an AllOrderViewHolder's image, text and container fields from its item view when the
 * holder's constructor calls ButterKnife.bind, and nulls them on unbind. Each lookup goes through
 * findRequiredView, so an item layout lacking any of the three ids fails at bind time rather than
 * leaving a null field for onBindViewHolder to hit.
 */
package com.jaldavan.activities.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class AllOrderActivity$AllOrderAdapter$AllOrderViewHolder$$ViewBinder<T extends AllOrderActivity.AllOrderAdapter.AllOrderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'mImageView'"), R.id.img, "field 'mImageView'");
        target.mTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'mTextView'"), R.id.text, "field 'mTextView'");
        target.ll_all = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_all, "field 'll_all'"), R.id.ll_all, "field 'll_all'");
    }

    @Override
    public void unbind(T target) {
        target.mImageView = null;
        target.mTextView = null;
        target.ll_all = null;
    }
}
