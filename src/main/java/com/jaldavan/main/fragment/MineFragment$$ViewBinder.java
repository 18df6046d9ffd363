/*
 * Wires MineFragment's views and click handling to the inflated layout. bind looks up each
 * required view by resource id and casts it to the field's declared type when that type is
 * narrower than View, then stores it on the target. For clickable ids it also attaches a
 * debouncing listener that forwards to the target's single click(View) method. unbind later clears
 * the stored field references. bind must run before any of those fields are read, which
 * MineFragment ensures by calling ButterKnife.bind in initView, and unbind is reached through
 * ButterKnife.unbind in onDestroy.
 */
package com.jaldavan.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

/**
 * Generic over T so the same binder accepts any subclass of MineFragment, since it only touches
 * fields and the click method declared on MineFragment itself.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field or method that needs the view. If the id is
   * absent from the source, findRequiredView fails with that description instead of leaving a null
   * field, so a layout lacking any of these ids stops binding for the whole fragment.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so the
    // reuse does not change which fragment receives the clicks.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
    target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
    target.mCoupon = finder.castView(view, R.id.coupon, "field 'mCoupon'");
    // Views tagged with both a field and 'click' are stored and also wired; the listener is set on
    // the found view, which is the same object as the cast field.
    view = finder.findRequiredView(source, R.id.integral, "field 'mIntegral' and method 'click'");
    target.mIntegral = finder.castView(view, R.id.integral, "field 'mIntegral'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs, so click gets one
    // call per burst; the clicked view is passed through so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Trajectory, "field 'mTrajectory' and method 'click'");
    target.mTrajectory = finder.castView(view, R.id.Trajectory, "field 'mTrajectory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'click'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mLayoutFunc is bound only as a field and gets no listener, so taps on the container itself
    // never reach click.
    view = finder.findRequiredView(source, R.id.layout_func, "field 'mLayoutFunc'");
    target.mLayoutFunc = finder.castView(view, R.id.layout_func, "field 'mLayoutFunc'");
    view = finder.findRequiredView(source, R.id.tv_modify_avatar, "field 'mTvModifyAvatar' and method 'click'");
    target.mTvModifyAvatar = finder.castView(view, R.id.tv_modify_avatar, "field 'mTvModifyAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mIncludeAllOrders is declared as plain View, so the found view is assigned without a cast;
    // viewBg, mStatusBarView, couponRedPoint and viewWorkCoinRedPoint below follow the same rule.
    view = finder.findRequiredView(source, R.id.include_all_orders, "field 'mIncludeAllOrders' and method 'click'");
    target.mIncludeAllOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_passenger, "field 'mCommonPassenger' and method 'click'");
    target.mCommonPassenger = finder.castView(view, R.id.common_passenger, "field 'mCommonPassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info, "field 'mPersonalInfo' and method 'click'");
    target.mPersonalInfo = finder.castView(view, R.id.personal_info, "field 'mPersonalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_password, "field 'mModifyPassword' and method 'click'");
    target.mModifyPassword = finder.castView(view, R.id.modify_password, "field 'mModifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'click'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_check, "field 'mVersionCheck' and method 'click'");
    target.mVersionCheck = finder.castView(view, R.id.version_check, "field 'mVersionCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me, "field 'mAboutMe' and method 'click'");
    target.mAboutMe = finder.castView(view, R.id.about_me, "field 'mAboutMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two lookups use ids from library R classes instead of the app's R, so the layout must
    // contain views carrying exactly those resource ids or binding fails here.
    view = finder.findRequiredView(source, com.google.android.material.R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, com.google.android.material.R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, androidx.media.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, androidx.media.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.view_background_blue, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.status_bar_placeholder_view, "field 'mStatusBarView'");
    target.mStatusBarView = view;
    view = finder.findRequiredView(source, R.id.ti_email, "field 'tiEmail'");
    target.tiEmail = finder.castView(view, R.id.ti_email, "field 'tiEmail'");
    view = finder.findRequiredView(source, R.id.view_coupon_red_point, "field 'couponRedPoint'");
    target.couponRedPoint = view;
    // flWorkCoinContainer is both stored and clickable: loadScore hides or shows it through the
    // field, and taps on it reach click, which opens the work-coin screen.
    view = finder.findRequiredView(source, R.id.fl_work_coin_container, "field 'flWorkCoinContainer' and method 'click'");
    target.flWorkCoinContainer = finder.castView(view, R.id.fl_work_coin_container, "field 'flWorkCoinContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dt_work_coin, "field 'dtWorkCoin'");
    target.dtWorkCoin = finder.castView(view, R.id.dt_work_coin, "field 'dtWorkCoin'");
    view = finder.findRequiredView(source, R.id.view_work_coin_red_point, "field 'viewWorkCoinRedPoint'");
    target.viewWorkCoinRedPoint = view;
    // From here on the ids carry only the click handler and have no field, so nothing is cast or
    // stored and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.coupon_parent, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_service_agreement, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_private_agreement, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_call_phone, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_un_register, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls each field that bind stored so the fragment no longer holds the destroyed views;
   * listeners attached in bind stay on the views themselves, and any code reading these fields
   * after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.mTvUserName = null;
    target.mTvCompany = null;
    target.mTvRole = null;
    target.mCoupon = null;
    target.mIntegral = null;
    target.mTrajectory = null;
    target.mImgAvatar = null;
    target.mLayoutFunc = null;
    target.mTvModifyAvatar = null;
    target.mIncludeAllOrders = null;
    target.mCommonPassenger = null;
    target.mPersonalInfo = null;
    target.mModifyPassword = null;
    target.mShare = null;
    target.mVersionCheck = null;
    target.mAboutMe = null;
    target.mContainer = null;
    target.mTitle = null;
    target.viewBg = null;
    target.mStatusBarView = null;
    target.tiEmail = null;
    target.couponRedPoint = null;
    target.flWorkCoinContainer = null;
    target.dtWorkCoin = null;
    target.viewWorkCoinRedPoint = null;
  }
}
