/*
 * A Butter Knife binder for the subway list activity. It looks up the line list and the station
 * list by id, casts them into the activity's two fields and fails when either view is missing;
 * unbind sets both fields back to null.
 */
package com.jaldavan.hotel;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelSearchSubWayListAcitivity$$ViewBinder<T extends HotelSearchSubWayListAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.listPopSubwayLable = finder.castView(finder.findRequiredView(source, R.id.list_pop_subway_lable, "field 'listPopSubwayLable'"), R.id.list_pop_subway_lable, "field 'listPopSubwayLable'");
    target.listPopSubwayStation = finder.castView(finder.findRequiredView(source, R.id.list_pop_subway_station, "field 'listPopSubwayStation'"), R.id.list_pop_subway_station, "field 'listPopSubwayStation'");
  }

  @Override
  public void unbind(T target) {
    target.listPopSubwayLable = null;
    target.listPopSubwayStation = null;
  }
}
