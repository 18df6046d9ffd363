/*
 * Binds the collection screen's views from a source (found through ButterKnife's Finder) into the
 * activity's fields, and clears them again. bind looks up each of the ten views by resource id
 * and, apart from back and emptyView, casts it to the field's declared type. unbind sets the same
 * ten fields to null. The ids and field names here must stay in step with the @Bind fields in
 * HotelCollectionActivity.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotelCollectionActivity$$ViewBinder<T extends HotelCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats each view as mandatory, and the quoted field name identifies the
    // failing field when an id is absent from the layout.
    view = finder.findRequiredView(source, R.id.recy_collections, "field 'recyCollections'");
    target.recyCollections = finder.castView(view, R.id.recy_collections, "field 'recyCollections'");
    view = finder.findRequiredView(source, R.id.tx_all_select, "field 'txAllSelect'");
    target.txAllSelect = finder.castView(view, R.id.tx_all_select, "field 'txAllSelect'");
    view = finder.findRequiredView(source, R.id.tx_delete, "field 'txDelete'");
    target.txDelete = finder.castView(view, R.id.tx_delete, "field 'txDelete'");
    view = finder.findRequiredView(source, R.id.select_operate, "field 'llSelectOperate'");
    target.llSelectOperate = finder.castView(view, R.id.select_operate, "field 'llSelectOperate'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // back is declared as a plain View, so the found view is assigned without a cast; emptyView
    // below works the same way.
    target.back = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tx_hint, "field 'tvEmptyHint'");
    target.tvEmptyHint = finder.castView(view, R.id.tx_hint, "field 'tvEmptyHint'");
  }

  /**
   * Drops every bound reference so the views are no longer reachable through the target; after
   * this, the target's view fields are all null.
   */
  @Override public void unbind(T target) {
    target.recyCollections = null;
    target.txAllSelect = null;
    target.txDelete = null;
    target.llSelectOperate = null;
    target.refreshLayout = null;
    target.tvRight = null;
    target.back = null;
    target.tvTitle = null;
    target.emptyView = null;
    target.tvEmptyHint = null;
  }
}
