/*
 * Binds UsedCardActivity's recyclerView and deleteTextView fields to the list_card and
 * tx_delete_activity views, and sets both back to null in unbind.
 */
package com.jaldavan.activities.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class UsedCardActivity$$ViewBinder<T extends UsedCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so a missing view surfaces at
    // bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.list_card, "field 'recyclerView'");
    activity.recyclerView = (RecyclerView) finder.castView(view, R.id.list_card, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tx_delete_activity, "field 'deleteTextView'");
    activity.deleteTextView = (TextView) finder.castView(view, R.id.tx_delete_activity, "field 'deleteTextView'");
  }

  @Override
  public void unbind(T activity) {
    activity.recyclerView = null;
    activity.deleteTextView = null;
  }
}
