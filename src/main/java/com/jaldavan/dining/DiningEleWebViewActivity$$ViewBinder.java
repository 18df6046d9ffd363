/*
 * Connects the views of DiningEleWebViewActivity to its fields and click handler. bind finds each
 * view by resource id in source through the finder, casts it to the field's type and stores it on
 * the target. For the back, close and try-again buttons, bind also attaches a debouncing listener
 * that forwards the click to target.click, which tells the buttons apart by view id. unbind nulls
 * the same seven fields, so bind has to run after the layout is set and before any bound field is
 * read.
 */
package com.jaldavan.dining;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class DiningEleWebViewActivity$$ViewBinder<T extends DiningEleWebViewActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.container_webView,
				"field 'mContainerWebView'");
		target.mContainerWebView = finder.castView(view,
				R.id.container_webView, "field 'mContainerWebView'");

		// The field's type is plain View, so the found view is stored as is and needs no cast.
		view = (View) finder.findRequiredView(source, R.id.network_fail,
				"field 'networkFail'");
		target.networkFail = view;

		view = (View) finder.findRequiredView(source, R.id.btn_back,
				"field 'mBtnBack' and method 'click'");
		target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not call click twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title,
				"field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

		view = (View) finder.findRequiredView(source, R.id.btn_close,
				"field 'mBtnClose' and method 'click'");
		target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.couponTitleMainView,
				"field 'couponTitleMainView'");
		target.couponTitleMainView = finder.castView(view, R.id.couponTitleMainView,
				"field 'couponTitleMainView'");

		view = (View) finder.findRequiredView(source,
				R.id.fl_coupon_main_view_parent, "field 'flCouponMainViewParent'");
		target.flCouponMainViewParent = finder.castView(view,
				R.id.fl_coupon_main_view_parent, "field 'flCouponMainViewParent'");

		// The try-again button gets only a listener and no field, which is why unbind has nothing
		// to clear for it.
		view = (View) finder.findRequiredView(source, R.id.btn_try_again,
				"method 'click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});

	}

	/**
	 * Only the field references are cleared; the click listeners stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.mContainerWebView = null;
		target.networkFail = null;
		target.mBtnBack = null;
		target.mTvTitle = null;
		target.mBtnClose = null;
		target.couponTitleMainView = null;
		target.flCouponMainViewParent = null;

	}

}
