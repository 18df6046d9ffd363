/*
 * Binds CardListActivity's viewPagerCard field to the viewPager_card view in bind and clears it in
 * unbind.
 */
package com.jaldavan.activities.card;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.viewPager_card, "field 'viewPagerCard'");
    activity.viewPagerCard = (ViewPager) finder.castView(view, R.id.viewPager_card, "field 'viewPagerCard'");
  }

  @Override
  public void unbind(T activity) {
    activity.viewPagerCard = null;
  }
}
