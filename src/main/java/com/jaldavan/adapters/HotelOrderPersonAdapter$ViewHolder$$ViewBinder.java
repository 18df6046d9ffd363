/*
 * Binds the row holder of the hotel guest adapter to the views of one inflated row, and releases
 * them again. Butter Knife calls bind when the holder is built and unbind to drop the references.
 * Each field is looked up by its id with findRequiredView, which fails with the quoted field
 * description if the row layout lacks that id. castView then converts the found view to the
 * declared field type.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

// Generated code from Butter Knife. Do not modify!
public class HotelOrderPersonAdapter$ViewHolder$$ViewBinder<T extends HotelOrderPersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view in source by id and stores it on the holder. Every field must
   * exist in the inflated layout, or binding fails at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_room_num, "field 'txRoomNum'");
    target.txRoomNum = finder.castView(view, R.id.tx_room_num, "field 'txRoomNum'");
    view = finder.findRequiredView(source, R.id.tx_hotel_people, "field 'txHotelPeople'");
    target.txHotelPeople = finder.castView(view, R.id.tx_hotel_people, "field 'txHotelPeople'");
    view = finder.findRequiredView(source, R.id.edit_hotel_inPeople_name, "field 'editHotelInPeopleName'");
    target.editHotelInPeopleName = finder.castView(view, R.id.edit_hotel_inPeople_name, "field 'editHotelInPeopleName'");
    view = finder.findRequiredView(source, R.id.img_in_peo_add_1, "field 'imgInPeoAdd1'");
    target.imgInPeoAdd1 = finder.castView(view, R.id.img_in_peo_add_1, "field 'imgInPeoAdd1'");
    view = finder.findRequiredView(source, R.id.rela_add_person_1, "field 'relaAddPerson1'");
    target.relaAddPerson1 = finder.castView(view, R.id.rela_add_person_1, "field 'relaAddPerson1'");
    view = finder.findRequiredView(source, R.id.layout_hotel_person, "field 'layout_hotel_person'");
    target.layout_hotel_person = finder.castView(view, R.id.layout_hotel_person, "field 'layout_hotel_person'");
    view = finder.findRequiredView(source, R.id.img_in_peo_delete, "field 'imgInPeoDelete'");
    target.imgInPeoDelete = finder.castView(view, R.id.img_in_peo_delete, "field 'imgInPeoDelete'");
    view = finder.findRequiredView(source, R.id.ll_hotel_people, "field 'llHotelPeople'");
    // The field is declared as a plain View, so no castView call is needed here.
    target.llHotelPeople = view;
  }

  /**
   * Nulls the same eight fields that bind set, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override public void unbind(T target) {
    target.txRoomNum = null;
    target.txHotelPeople = null;
    target.editHotelInPeopleName = null;
    target.imgInPeoAdd1 = null;
    target.relaAddPerson1 = null;
    target.layout_hotel_person = null;
    target.imgInPeoDelete = null;
    target.llHotelPeople = null;
  }
}
