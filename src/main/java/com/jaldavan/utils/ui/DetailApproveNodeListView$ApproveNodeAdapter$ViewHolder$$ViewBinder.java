/*
 * Wires the four views of one approval-node row into the adapter's ViewHolder when
 * ButterKnife.bind runs in its constructor, and clears them again on unbind. Every lookup goes
 * through findRequiredView, so a row layout missing any of these ids fails during binding instead
 * of leaving a null field. The quoted field names are the labels used in that failure's message.
 */
package com.jaldavan.utils.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NodeView;

public class DetailApproveNodeListView$ApproveNodeAdapter$ViewHolder$$ViewBinder<T extends DetailApproveNodeListView.ApproveNodeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's declared type (NodeView or TextView).
   * The id is passed again so a wrong type can be reported against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.node_view, "field 'nodeView'");
    target.nodeView = finder.castView(view, R.id.node_view, "field 'nodeView'");
    view = finder.findRequiredView(source, R.id.tv_approver_person_name, "field 'tvApproverPersonName'");
    target.tvApproverPersonName = finder.castView(view, R.id.tv_approver_person_name, "field 'tvApproverPersonName'");
    view = finder.findRequiredView(source, R.id.tv_approve_status, "field 'tvApproveStatus'");
    target.tvApproveStatus = finder.castView(view, R.id.tv_approve_status, "field 'tvApproveStatus'");
    view = finder.findRequiredView(source, R.id.tv_approve_time, "field 'tvApproveTime'");
    target.tvApproveTime = finder.castView(view, R.id.tv_approve_time, "field 'tvApproveTime'");
  }

  /**
   * Nulling all four fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.nodeView = null;
    target.tvApproverPersonName = null;
    target.tvApproveStatus = null;
    target.tvApproveTime = null;
  }
}
