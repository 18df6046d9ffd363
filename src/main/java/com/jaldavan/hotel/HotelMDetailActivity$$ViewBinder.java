/*
 * Connects HotelMDetailActivity's view fields to the inflated layout. bind looks up each id in the
 * given source through the Finder, casts the view to the field's type and stores it on the target;
 * unbind clears those fields again. Three views also get debounced click listeners: the hotel
 * image, the address row and the date row. All three forward to the target's single onClick, which
 * switches on the view id. bind can only succeed once the layout holding these ids has been
 * inflated into the source.
 */
package com.jaldavan.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.widget.AutoScaleTextView;
import com.jaldavan.widget.recycleview.pinned.PinnedHeaderRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

/**
 * Typed on any T that extends the activity, so it writes the activity's package-visible fields
 * directly and calls its public onClick.
 */
public class HotelMDetailActivity$$ViewBinder<T extends com.jaldavan.hotel.HotelMDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch variable for the three views that need a click listener; it is reassigned before
        // each setOnClickListener, so the listener always lands on the view just looked up.
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // looked up here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.rela_hotelFashing, "field 'rela_hotelFashing'");
        target.rela_hotelFashing = view;
        // hotel_image is both a field and a click source, so one lookup feeds both the cast and
        // the listener.
        view = finder.findRequiredView(source, R.id.hotel_image, "field 'hotel_image' and method 'onClick'");
        target.hotel_image = finder.castView(view, R.id.hotel_image, "field 'hotel_image'");
        // The debouncing listener drops taps that arrive while an earlier click is still being
        // dispatched, then hands the view to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tx_hotelFishingMsg = finder.castView(finder.findRequiredView(source, R.id.tx_hotelFishingMsg, "field 'tx_hotelFishingMsg'"), R.id.tx_hotelFishingMsg, "field 'tx_hotelFishingMsg'");
        target.tx_hotelAddressQueryMap = finder.castView(finder.findRequiredView(source, R.id.tx_hotelAddressQueryMap, "field 'tx_hotelAddressQueryMap'"), R.id.tx_hotelAddressQueryMap, "field 'tx_hotelAddressQueryMap'");
        target.tx_hotelName = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_name, "field 'tx_hotelName'"), R.id.tx_hotel_name, "field 'tx_hotelName'");
        target.tx_no_room = finder.castView(finder.findRequiredView(source, R.id.tx_no_room, "field 'tx_no_room'"), R.id.tx_no_room, "field 'tx_no_room'");
        target.tx_hotelImageNum = finder.castView(finder.findRequiredView(source, R.id.tx_hotelImageNum, "field 'tx_hotelImageNum'"), R.id.tx_hotelImageNum, "field 'tx_hotelImageNum'");
        target.tx_hotelFashingImg = finder.castView(finder.findRequiredView(source, R.id.tx_hotelFashingImg, "field 'tx_hotelFashingImg'"), R.id.tx_hotelFashingImg, "field 'tx_hotelFashingImg'");
        target.tx_in_room_date = finder.castView(finder.findRequiredView(source, R.id.tx_in_room_date, "field 'tx_in_room_date'"), R.id.tx_in_room_date, "field 'tx_in_room_date'");
        target.tx_out_room_date = finder.castView(finder.findRequiredView(source, R.id.tx_out_room_date, "field 'tx_out_room_date'"), R.id.tx_out_room_date, "field 'tx_out_room_date'");
        target.ivCollect = finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'"), R.id.iv_collect, "field 'ivCollect'");
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbar_layout, "field 'appBarLayout'"), R.id.appbar_layout, "field 'appBarLayout'");
        target.tx_hotelCheckInTime_day = finder.castView(finder.findRequiredView(source, R.id.tx_hotelCheckInTime_day, "field 'tx_hotelCheckInTime_day'"), R.id.tx_hotelCheckInTime_day, "field 'tx_hotelCheckInTime_day'");
        target.recyclerView_select = finder.castView(finder.findRequiredView(source, R.id.select, "field 'recyclerView_select'"), R.id.select, "field 'recyclerView_select'");
        target.hotelMRecycleView = finder.castView(finder.findRequiredView(source, R.id.hotel_m_recyclerview, "field 'hotelMRecycleView'"), R.id.hotel_m_recyclerview, "field 'hotelMRecycleView'");
        // Kept as a plain View with no cast, matching the field's declared type; loading and
        // llHotelNameAndStarParent below are bound the same way.
        target.hotelMDetailTitle = finder.findRequiredView(source, R.id.rl_hotel_m_detail_title, "field 'hotelMDetailTitle'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.toolbarDetail = finder.castView(finder.findRequiredView(source, R.id.toolbaredetail, "field 'toolbarDetail'"), R.id.toolbaredetail, "field 'toolbarDetail'");
        target.llHotelStarParent = finder.castView(finder.findRequiredView(source, R.id.ll_hotel_m_detail_star_parent, "field 'llHotelStarParent'"), R.id.ll_hotel_m_detail_star_parent, "field 'llHotelStarParent'");
        target.llHotelNameAndStarParent = finder.findRequiredView(source, R.id.ll_hotel_name_and_star_parent, "field 'llHotelNameAndStarParent'");
        target.banner = finder.castView(finder.findRequiredView(source, R.id.hotel_m_detail_banner, "field 'banner'"), R.id.hotel_m_detail_banner, "field 'banner'");
        target.loading = finder.findRequiredView(source, R.id.rl_loading, "field 'loading'");
        target.ivLoading = finder.castView(finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'"), R.id.iv_loading, "field 'ivLoading'");
        // The address and date rows are looked up only to attach click handling; no field keeps
        // them.
        view = finder.findRequiredView(source, R.id.rela_hotelAddress, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rela_time_hotel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind so the activity stops holding its views; the click
        // listeners set in bind stay on the views.
        target.rela_hotelFashing = null;
        target.hotel_image = null;
        target.tx_hotelFishingMsg = null;
        target.tx_hotelAddressQueryMap = null;
        target.tx_hotelName = null;
        target.tx_no_room = null;
        target.tx_hotelImageNum = null;
        target.tx_hotelFashingImg = null;
        target.tx_in_room_date = null;
        target.tx_out_room_date = null;
        target.ivCollect = null;
        target.ivBack = null;
        target.appBarLayout = null;
        target.tx_hotelCheckInTime_day = null;
        target.recyclerView_select = null;
        target.hotelMRecycleView = null;
        target.hotelMDetailTitle = null;
        target.tvTitle = null;
        target.toolbarDetail = null;
        target.llHotelStarParent = null;
        target.llHotelNameAndStarParent = null;
        target.banner = null;
        target.loading = null;
        target.ivLoading = null;
    }
}
