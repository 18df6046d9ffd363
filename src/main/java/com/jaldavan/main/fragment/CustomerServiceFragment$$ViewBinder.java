/*
 * Binds the four CustomerServiceFragment view fields by id, casting each to its declared type;
 * fakeStatusBar stays a plain View, and a missing required id fails the bind.
 */
package com.jaldavan.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CustomerServiceFragment$$ViewBinder<T extends CustomerServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.recycler_phone_numbers, "field 'mRecyclerPhoneNumbers'");
    target.mRecyclerPhoneNumbers = finder.castView(view, R.id.recycler_phone_numbers, "field 'mRecyclerPhoneNumbers'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.fakeStatusBar = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be collected after the fragment calls unbind in
    // onDestroyView.
    target.mTvUserName = null;
    target.mTvDescription = null;
    target.mRecyclerPhoneNumbers = null;
    target.fakeStatusBar = null;
  }
}
