/*
 * Binds BookingApprovalFragment's tab strip and pager fields to the views with those ids in
 * source, and clears both fields again on unbind.
 */
package com.jaldavan.bookingapproval;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.google.android.material.tabs.TabLayout;

public class BookingApprovalFragment$$ViewBinder<T extends com.jaldavan.bookingapproval.BookingApprovalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain both views before either cast can assign them.
    view = finder.findRequiredView(source, R.id.booking_approval_tabs, "field 'bookingApprovalTabs'");
    target.bookingApprovalTabs = finder.castView(view, R.id.booking_approval_tabs, "field 'bookingApprovalTabs'");
    view = finder.findRequiredView(source, R.id.booking_approval_pages, "field 'bookingApprovalPages'");
    target.bookingApprovalPages = finder.castView(view, R.id.booking_approval_pages, "field 'bookingApprovalPages'");
  }

  @Override
  public void unbind(T target) {
    target.bookingApprovalTabs = null;
    target.bookingApprovalPages = null;
  }
}
