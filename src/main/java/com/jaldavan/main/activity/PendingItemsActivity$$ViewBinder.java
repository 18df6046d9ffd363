/*
 * Attaches the pending-items screen's title TextView and RecyclerView to its fields and wires the
 * back area to onViewClicked. unbind clears only the two fields; the click listener stays on the
 * view.
 */
package com.jaldavan.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

// Generated code from Butter Knife. Do not modify!
public class PendingItemsActivity$$ViewBinder<T extends com.jaldavan.main.activity.PendingItemsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ticket_query_company, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_ticket_query_company, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rec_pending_items, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rec_pending_items, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rel_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
