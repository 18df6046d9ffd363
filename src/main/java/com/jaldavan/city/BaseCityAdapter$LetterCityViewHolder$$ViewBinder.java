/*
 * A ButterKnife binder for LetterCityViewHolder. bind finds the required tv_city_capital view in
 * the source, casts it and stores it in tvCityCapital, and unbind sets that field back to null.
 */
package com.jaldavan.city;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BaseCityAdapter$LetterCityViewHolder$$ViewBinder<T extends BaseCityAdapter.LetterCityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        // findRequiredView raises an error naming this field if the layout has no such view.
        view = finder.findRequiredView(source, R.id.tv_city_capital, "field 'tvCityCapital'");
        target.tvCityCapital = (TextView) finder.castView(view, R.id.tv_city_capital, "field 'tvCityCapital'");
    }

    @Override
    public void unbind(final T target) {
        target.tvCityCapital = null;
    }
}
