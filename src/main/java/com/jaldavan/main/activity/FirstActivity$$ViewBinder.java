/*
 * Implements ButterKnife binding for FirstActivity. bind looks up the ad ImageView and the
 * countdown view by id, failing through findRequiredView if either is absent, and casts them into
 * the activity's fields. unbind sets both fields back to null.
 */
package com.jaldavan.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FirstActivity$$ViewBinder<T extends FirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_show_ad, "field 'adversingImg'");
    target.adversingImg = finder.castView(view, R.id.img_show_ad, "field 'adversingImg'");
    view = finder.findRequiredView(source, R.id.pb_count_down, "field 'pbCountDown'");
    target.pbCountDown = finder.castView(view, R.id.pb_count_down, "field 'pbCountDown'");
  }

  @Override
  public void unbind(T target) {
    target.adversingImg = null;
    target.pbCountDown = null;
  }
}
