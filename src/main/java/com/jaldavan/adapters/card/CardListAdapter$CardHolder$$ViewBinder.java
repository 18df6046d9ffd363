/*
 * Connects a CardListAdapter.CardHolder to its layout: it finds the card name, card number and
 * card container views by id and casts each one into the matching holder field. The quoted
 * description names the field in the error ButterKnife raises when a view is missing. unbind sets
 * the same three fields to null, so the holder keeps no references to the views.
 */
package com.jaldavan.adapters.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CardListAdapter$CardHolder$$ViewBinder<T extends CardListAdapter.CardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_card_name, "field 'txCardName'");
    target.txCardName = finder.castView(view, R.id.tx_card_name, "field 'txCardName'");
    view = finder.findRequiredView(source, R.id.tx_card_no, "field 'txCardNo'");
    target.txCardNo = finder.castView(view, R.id.tx_card_no, "field 'txCardNo'");
    view = finder.findRequiredView(source, R.id.relative_card, "field 'relativeCard'");
    target.relativeCard = finder.castView(view, R.id.relative_card, "field 'relativeCard'");
  }

  @Override public void unbind(T target) {
    target.txCardName = null;
    target.txCardNo = null;
    target.relativeCard = null;
  }
}
